/*
 * Headless tests of the playing screen that drive frames, taps, keys and button clicks, and read
 * private fields by reflection. startRun renders 120 frames so the spider finishes lowering, then
 * empties the fly list. fly builds a fly of a chosen type and bad type with mCos and mSin set to 0
 * and adds it to the list. eat passes such a fly straight to onEatFly. The cases cover a hook
 * catch, running out of time, pause, combo scoring, each fly effect, bad flies and the item
 * buttons.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.talvoro.spider_catch.Saver;
import com.talvoro.spider_catch.objects.FFly;
import com.talvoro.spider_catch.objects.Fly;
import com.talvoro.spider_catch.objects.HookCatch;
import com.talvoro.spider_catch.objects.SpiderSimple;
import com.talvoro.spider_catch.view.ConfirmDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameScreenTest extends GameTestBase {

    private GameScreen screen;
    private Array<FFly> flies;

    /** Starts a run and lets the spider lower to the centre, with no flies left on screen. */
    private void startRun() throws Exception {
        game.startGame();
        screen = (GameScreen) game.getScreen();
        // At 1/60 s a frame this is two seconds, by which point the first test finds mStartGame
        // true.
        render(120);
        flies = get(screen, "activeFly");
        flies.clear();
    }

    private FFly fly(Fly.FlyType type, FFly.BadFlyType bad) throws Exception {
        FFly fly = new FFly(0);
        fly.init(0);
        fly.changeType(type);
        fly.badType = bad;
        set(fly, "mCos", 0.0);
        set(fly, "mSin", 0.0);
        flies.add(fly);
        return fly;
    }

    private void eat(Fly.FlyType type, FFly.BadFlyType bad) throws Exception {
        call(screen, "onEatFly", fly(type, bad), true);
    }

    private float time() throws Exception {
        return get(screen, "mSpentTime");
    }

    @Test
    public void spiderLowersThenTapThrowsHookThatCatchesAFlyAndTimeOutOpensEndMenu() throws Exception {
        game.startGame();
        screen = (GameScreen) game.getScreen();
        SpiderSimple spider = get(screen, "mSpider");
        render(10);
        assertFalse((Boolean) get(screen, "mStartGame"));
        assertTrue(spider.position.y < 70 && spider.position.y > 36);
        assertEquals(60f, time(), 0);
        render(110);
        assertTrue((Boolean) get(screen, "mStartGame"));
        assertEquals(35, spider.position.y, 1.01);
        assertTrue(time() < 60);
        flies = get(screen, "activeFly");
        flies.clear();
        FFly fly = fly(Fly.FlyType.NORMAL, null);
        fly.position.set(spider.position.x + 10, spider.position.y);
        // Turns the spider's level position into screen pixels as x*10+150 and 700-y*10. The y is
        // flipped because touch y grows downward.
        tap((int) (spider.position.x * 10 + 150), (int) (700 - spider.position.y * 10));
        HookCatch hook = get(screen, "mHook");
        assertFalse(hook.isDie);
        render(12);
        assertTrue(fly.isDraged);
        assertTrue(hook.isHookBack);
        render(5);
        assertNull(get(screen, "mDragedFly"));
        assertEquals(1, (int) get(screen, "mScore"));
        assertEquals(Fly.FlyType.NORMAL, get(screen, "mLastType"));
        assertEquals(1, values().normal);

        // A banked score of 100 and almost no time left, so the next frames end the run and the
        // end menu adds this run on top.
        values().score = 100;
        set(screen, "mSpentTime", 0.01f);
        render(10);
        assertTrue((Boolean) get(screen, "mEndGame"));
        render(120);
        assertTrue(game.getScreen() instanceof EndGameMenu);
        // the end menu banks the run once: the earlier bank stays and the totals count it once
        int score = get(screen, "mScore");
        assertEquals(100 + score, values().score);
        assertEquals(score, values().totalscore);
        assertEquals(score, values().record_score);
    }

    @Test
    public void aFlyLeavingTheLevelIsDroppedWithoutSkippingTheNextOne() throws Exception {
        startRun();
        FFly gone = fly(Fly.FlyType.NORMAL, null);
        gone.position.set(-10, 10);
        FFly next = fly(Fly.FlyType.NORMAL, null);
        next.position.set(10, 10);
        set(next, "mCos", 1.0);
        // gone, at x -10, is outside the level and removed in this frame. next, with mCos 1, must
        // still move in the same frame, which shows that removing one fly does not skip the one
        // after it.
        render(1);
        assertFalse(flies.contains(gone, true));
        assertTrue(next.position.x > 10);
    }

    @Test
    public void pauseByKeyOrButtonStopsTheClockAndOffEndsTheRun() throws Exception {
        startRun();
        ConfirmDialog dialog = get(screen, "mPauseDialog");
        key(Keys.ESCAPE);
        assertTrue((Boolean) get(screen, "mPause"));
        float time = time();
        // While paused, the remaining time must not move.
        render(30);
        assertEquals(time, time(), 0);
        click(button(dialog, "back"));
        assertFalse((Boolean) get(screen, "mPause"));
        render(30);
        // A tap at pixel 30,30 near the top left opens the pause dialog too.
        tap(30, 30);
        assertTrue(dialog.isShow);
        click(button(dialog, "back"));
        assertFalse(dialog.isShow);
        render(30);
        key(Keys.B);
        assertEquals(20, (int) get(screen, "mBlackHolePower"));
        set(screen, "mScore", 5);
        key(Keys.ESCAPE);
        // off ends the run at once; the end menu adds the 5 points to a score that started at 0 in
        // the fresh save.
        click(button(dialog, "off"));
        assertTrue(game.getScreen() instanceof EndGameMenu);
        assertEquals(5, values().score);
    }

    @Test
    public void sameTypeInARowRaisesComboScoreAndBonusTimeUpToTheBudget() throws Exception {
        startRun();
        set(screen, "mSpentTime", 50f);
        eat(Fly.FlyType.NORMAL, null);
        eat(Fly.FlyType.NORMAL, null);
        eat(Fly.FlyType.NORMAL, null);
        assertEquals(3, (int) get(screen, "mCombo"));
        assertEquals(1 + 2 + 3, (int) get(screen, "mScore"));
        assertEquals(53f, time(), 0.001);
        assertEquals(3, values().maxcombo);
        // A different type resets the combo to 1 and adds 1 point, making 7.
        eat(Fly.FlyType.RED, null);
        assertEquals(1, (int) get(screen, "mCombo"));
        assertEquals(7, (int) get(screen, "mScore"));
        set(screen, "mSpentTime", 59.9f);
        eat(Fly.FlyType.RED, null);
        assertEquals(60f, time(), 0);
        // With false as the last argument, the combo stays at 2 and only 1 point is added,
        // reaching 10.
        call(screen, "onEatFly", fly(Fly.FlyType.RED, null), false);
        assertEquals(2, (int) get(screen, "mCombo"));
        assertEquals(10, (int) get(screen, "mScore"));
    }

    @Test
    public void eachFlyTypeRunsItsEffect() throws Exception {
        startRun();
        eat(Fly.FlyType.BLUE, null);
        eat(Fly.FlyType.BLUE, null);
        assertEquals(2, (int) get(screen, "mFreezKoef"));
        eat(Fly.FlyType.RED, null);
        assertEquals(5, (int) get(screen, "mSpeedBonus"));
        eat(Fly.FlyType.BLACK, null);
        eat(Fly.FlyType.BLACK, null);
        assertEquals(2, (int) get(screen, "mBlackHolePower"));
        eat(Fly.FlyType.YELLOW, null);
        eat(Fly.FlyType.YELLOW, null);
        assertEquals(2, (int) get(screen, "mDoubleScore"));
        int score = get(screen, "mScore");
        // After the yellow flies, a normal fly starts a new combo of 1, and the doubled score
        // makes it worth 2.
        eat(Fly.FlyType.NORMAL, null);
        assertEquals(score + 2, (int) get(screen, "mScore"));
        set(screen, "mSpentTime", 10f);
        eat(Fly.FlyType.GREEN, null);
        assertEquals(11f, time(), 0.001);
        assertEquals(2, values().blue);
        assertEquals(1, values().green);
        // 400 frames, about 6.7 s, let the timed effects run out.
        render(400);
        assertEquals(1, (int) get(screen, "mDoubleScore"));
        assertEquals(0, (int) get(screen, "mFreezKoef"));
    }

    @Test
    public void purpleAtComboRetypesEveryFlyWhenThereAreFewerThanTwiceTheCombo() throws Exception {
        startRun();
        eat(Fly.FlyType.PURPLE, null);
        flies.clear();
        fly(Fly.FlyType.BLACK, FFly.BadFlyType.LAZY);
        fly(Fly.FlyType.BLACK, null);
        fly(Fly.FlyType.BLACK, FFly.BadFlyType.FEAR);
        FFly purple = fly(Fly.FlyType.PURPLE, null);
        // The purple fly is removed from the list, so only the three others are checked.
        flies.removeValue(purple, true);
        // A second purple fly in a row gives combo 2. Three flies are fewer than 2×2, so every one
        // is given the same type, none black, and its bad type is cleared.
        call(screen, "onEatFly", purple, true);
        for (FFly fly : flies) {
            assertEquals(flies.get(0).type, fly.type);
            assertTrue(fly.type != Fly.FlyType.BLACK);
            assertNull(fly.badType);
        }
    }

    @Test
    public void badFliesLazyTimekillerFearAndBlock() throws Exception {
        startRun();
        set(screen, "mSpentTime", 30f);
        eat(Fly.FlyType.NORMAL, FFly.BadFlyType.TIMEKILLER);
        // Here a time-killer fly takes the clock from 30 to 27.5.
        assertEquals(27.5f, time(), 0.001);
        eat(Fly.FlyType.RED, FFly.BadFlyType.LAZY);
        eat(Fly.FlyType.BLUE, FFly.BadFlyType.FEAR);
        fly(Fly.FlyType.NORMAL, null);
        eat(Fly.FlyType.GREEN, FFly.BadFlyType.BLOCK);
        assertTrue((Boolean) get(screen, "mLazy"));
        assertTrue((Boolean) get(screen, "mFear"));
        assertTrue((Boolean) get(screen, "mBlock"));
        assertEquals(4, values().timekillers + values().lazy + values().fear + values().block);
        HookCatch hook = get(screen, "mHook");
        // With mBlock set, a tap leaves the hook dead, whereas in the first test a tap made isDie
        // false.
        tap(400, 350);
        assertTrue(hook.isDie);
        render(400);
        assertFalse((Boolean) get(screen, "mLazy"));
        assertFalse((Boolean) get(screen, "mBlock"));
    }

    @Test
    public void itemButtonsUseOneOwnedItemSaveItAndRunTheEffect() throws Exception {
        values().item_blackhole = 1;
        values().item_more = 1;
        values().item_purify = 1;
        startRun();
        Stage stage = get(screen, "stage");
        click(button(stage.getRoot(), "black_hole"));
        assertEquals(500, (int) get(screen, "mBlackHolePower"));
        click(button(stage.getRoot(), "more"));
        assertTrue((Boolean) get(screen, "mMoreBonus"));
        FFly bad = fly(Fly.FlyType.NORMAL, FFly.BadFlyType.FEAR);
        set(screen, "mLazy", true);
        click(button(stage.getRoot(), "purify"));
        assertFalse((Boolean) get(screen, "mLazy"));
        assertNull(bad.badType);
        // A fresh Saver is read to check the stored counts: each item went from 1 to 0 and each
        // use count to 1.
        Saver saved = new Saver();
        assertEquals(0, saved.scorevalues.item_blackhole + saved.scorevalues.item_more + saved.scorevalues.item_purify);
        assertEquals(1, saved.scorevalues.use_blackhole);
        assertEquals(1, saved.scorevalues.use_more);
        assertEquals(1, saved.scorevalues.use_purify);
    }

    @Test
    public void itemButtonsDoNothingWithNoneOwned() throws Exception {
        startRun();
        Stage stage = get(screen, "stage");
        click(button(stage.getRoot(), "black_hole"));
        click(button(stage.getRoot(), "more"));
        assertEquals(0, (int) get(screen, "mBlackHolePower"));
        assertFalse((Boolean) get(screen, "mMoreBonus"));
        assertEquals(0, values().use_blackhole + values().use_more);
        // With nothing owned, nothing is saved, so save.json, deleted before each test, is still
        // absent.
        assertFalse(Gdx.files.local("save.json").exists());
    }
}
