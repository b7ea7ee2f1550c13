/*
 * Headless tests of the end-of-run menu. endRun sets the current score and time, opens the menu
 * with a fly pool and the shared fly list, and returns the screen. The tests check what the run
 * adds to the save, the digits shown, and the share, restart and back actions.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.talvoro.spider_catch.Saver;
import com.talvoro.spider_catch.objects.FFly;
import com.talvoro.spider_catch.view.ScoreNumber;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EndGameMenuTest extends GameTestBase {

    private final Array<FFly> flies = new Array<FFly>();

    private EndGameMenu endRun(int score, int time) {
        values().current_score = score;
        values().timeplayed = time;
        game.startEndMenu(new Pool<FFly>() {
            @Override
            protected FFly newObject() {
                return new FFly(0);
            }
        }, flies);
        return (EndGameMenu) game.getScreen();
    }

    @Test
    public void runIsBankedIntoTotalsAndRecordsSavedAndShownAsDigits() throws Exception {
        values().score = 100;
        values().record_score = 10;
        values().record_time = 50;
        values().totaltime = 30;
        // Expected totals: score 100 + 25 = 125, total time 30 + 12 = 42, and record score rises
        // from 10 to 25. Record time stays 50 because 12 is lower.
        EndGameMenu menu = endRun(25, 12);
        Saver saved = new Saver();
        assertEquals(125, saved.scorevalues.score);
        assertEquals(25, saved.scorevalues.totalscore);
        assertEquals(42, saved.scorevalues.totaltime);
        assertEquals(25, saved.scorevalues.record_score);
        assertEquals(50, saved.scorevalues.record_time);
        List<Integer> shown = new ArrayList<Integer>();
        // Collects every ScoreNumber inside the stage's top-level tables, in child order, so the
        // score is expected before the time.
        for (Actor actor : menu.stage.getActors())
            if (actor instanceof Table)
                for (Actor cell : ((Table) actor).getChildren())
                    if (cell instanceof ScoreNumber) shown.add((Integer) get(cell, "mValue"));
        assertEquals("[25, 12]", shown.toString());
    }

    @Test
    public void restartCarriesTheFliesBackShareSendsTheResultAndBackOpensMainMenu() throws Exception {
        EndGameMenu menu = endRun(7, 3);
        click(button(menu.stage.getRoot(), "fb"));
        assertTrue(shared.get(shared.size() - 1).contains("Score : 7"));
        click(button(menu.stage.getRoot(), "r"));
        // Restart hands the very same fly list to the new game screen.
        assertSame(flies, get(game.getScreen(), "activeFly"));
        // A second end menu is opened so that the escape key goes to a fresh stage.
        endRun(0, 0);
        key(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MainMenu);
    }
}
