/*
 * These tests drive the game through its screens using helpers from GameTestBase. The helpers
 * render frames, press keys, click actors found by their text and read fields by name. Each test
 * follows one flow and checks its result: startup and asset loading, textures and shaders given
 * back after leaving screens, moves out of the main menu, the exit dialog and the save file, shop
 * purchases, and the info screen's stats and sharing.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.Saver;
import com.talvoro.spider_catch.SpiderHookGame;
import com.talvoro.spider_catch.objects.FFly;
import com.talvoro.spider_catch.view.ConfirmDialog;
import com.talvoro.spider_catch.view.InfoDialog;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MenusTest extends GameTestBase {

    @Test
    public void desktopStartLoadsAssetsAndOpensMainMenuWithDriftingFlies() throws Exception {
        // Builds its own game and calls create() directly, so startup itself is what gets checked.
        game = new SpiderHookGame();
        game.create();
        assertEquals(10, Assets.FLY_ANIMATION_LIST.size());
        assertNotNull(SpiderHookGame.textFont);
        assertNotNull(SpiderHookGame.smallFont);
        assertTrue(game.getScreen() instanceof MainMenu);
        render(90);
        // The flies are read after 90 frames, and the test needs at least two of them.
        Array<FFly> flies = get(game.getScreen(), "activeFly");
        assertTrue(flies.size >= 2);
        // Copies the position, because the fly's own vector keeps changing and would always equal
        // itself.
        Vector2 before = new Vector2(flies.get(0).position);
        render(1);
        assertFalse(before.equals(flies.get(0).position));
    }

    @Test
    public void screensThatAreLeftReleaseTheirTexturesAndShaders() throws Exception {
        HeadlessApplication app = (HeadlessApplication) Gdx.app;
        // Queued runnables run before the baseline counts are taken, so pending work does not skew
        // them.
        app.executeRunnables();
        int textures = Texture.getNumManagedTextures();
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        game.startInfo();
        game.startShopMenu();
        game.startGame();
        render(1);
        // Leaves the game screen through its own onMainMenu handler, which is the path a player
        // takes.
        call(game.getScreen(), "onMainMenu");
        game.startMainMenu();
        // Queued work from the screen changes runs before the comparison. Equal counts mean every
        // screen opened in between gave back the textures and shaders it loaded.
        app.executeRunnables();
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
    }

    @Test
    public void startFadesOutAndCarriesTheFliesIntoTheGame() throws Exception {
        MainMenu menu = (MainMenu) game.getScreen();
        render(60);
        Array<FFly> flies = get(menu, "activeFly");
        click(button(menu.stage.getRoot(), "start"));
        // Forty frames give the move to the game screen time to finish before the screen is
        // checked.
        render(40);
        assertTrue(game.getScreen() instanceof GameScreen);
        // assertSame requires the very same Array object, not an equal copy, in the game screen.
        assertSame(flies, get(game.getScreen(), "activeFly"));
    }

    @Test
    public void skillOpensShopAndInfoOpensStats() {
        click(button(((MainMenu) game.getScreen()).stage.getRoot(), "skill"));
        render(40);
        assertTrue(game.getScreen() instanceof ShopMenu);
        // ESCAPE returns from the shop to the main menu, so the cast on the next line holds.
        key(Keys.ESCAPE);
        click(button(((MainMenu) game.getScreen()).stage.getRoot(), "info"));
        render(40);
        assertTrue(game.getScreen() instanceof InfoMenu);
    }

    @Test
    public void backTogglesExitDialogWhoseBackClosesAndOffSavesAndQuits() throws Exception {
        MainMenu menu = (MainMenu) game.getScreen();
        ConfirmDialog dialog = get(menu, "mPauseDialog");
        key(Keys.ESCAPE);
        assertTrue(dialog.isShow);
        key(Keys.BACK);
        assertFalse(dialog.isShow);
        key(Keys.ESCAPE);
        // The dialog's back button closes it without writing anything, which the missing save.json
        // confirms.
        click(button(dialog, "back"));
        assertFalse(dialog.isShow);
        assertFalse(Gdx.files.local("save.json").exists());
        click(button(dialog, "off"));
        assertTrue(Gdx.files.local("save.json").exists());
    }

    @Test
    public void shopSellsFromBankedScoreOnlyWhenItIsEnoughAndMAddsScore() throws Exception {
        values().score = 1000;
        game.startShopMenu();
        ShopMenu shop = (ShopMenu) game.getScreen();
        List<com.badlogic.gdx.scenes.scene2d.ui.Button> plus = buttons(shop.stage.getRoot(), "plus");
        // With 1000 banked, these two purchases spend all of it and leave the score at 0. The two
        // clicks that follow buy nothing, so purify stays 0 and blackhole keeps its one unit.
        click(plus.get(0));
        click(plus.get(1));
        assertEquals(0, values().score);
        click(plus.get(2));
        click(plus.get(0));
        assertEquals(0, values().item_purify);
        assertEquals(1, values().item_blackhole);
        // A fresh Saver reads the file back, which shows each purchase was written at once.
        Saver saved = new Saver();
        assertEquals(1, saved.scorevalues.item_blackhole);
        assertEquals(1, saved.scorevalues.item_more);
        // M adds score. After purify is bought, the saved score is 300.
        key(Keys.M);
        click(plus.get(2));
        assertEquals(300, new Saver().scorevalues.score);
        assertEquals(1, values().item_purify);
        // One frame lets the score label pick up the new value.
        render(1);
        assertEquals("300", ((Label) get(shop, "mScorePanel")).getText().toString());
        key(Keys.BACK);
        assertTrue(game.getScreen() instanceof MainMenu);
    }

    @Test
    public void infoListsStatsOpensDescriptionsAndSharesRecords() throws Exception {
        values().lazy = 3;
        values().record_score = 42;
        game.startInfo();
        InfoMenu info = (InfoMenu) game.getScreen();
        render(1);
        Label name = label(info.stage.getRoot(), "Lazy");
        Array<Actor> row = name.getParent().getChildren();
        // The value label is the sibling right after the name label in its row.
        assertEquals("3", ((Label) row.get(row.indexOf(name, true) + 1)).getText().toString());
        InfoDialog dialog = get(info, "mInfoDialog");
        click(name);
        assertTrue(dialog.isShow);
        assertNotNull(label(dialog, "Catch Lazy flies"));
        click(button(dialog, "off"));
        assertFalse(dialog.isShow);
        click(button(info.stage.getRoot(), "fb"));
        // The fb button hands the saver's records text to the share list the base class keeps.
        assertEquals(game.getSaver().getRecords(), shared.get(shared.size() - 1));
        assertTrue(shared.get(shared.size() - 1).contains("Best score : 42!"));
        key(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MainMenu);
    }

    /**
     * Searches depth-first through nested groups and returns the first Label whose text matches
     * exactly, or null if none does.
     */
    private static Label label(com.badlogic.gdx.scenes.scene2d.Group root, String text) {
        for (Actor actor : root.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
            if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group) {
                Label found = label((com.badlogic.gdx.scenes.scene2d.Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
