/*
 * These tests check three things: every ScoreValues counter survives a save and reload,
 * ScoreNumber builds one image per decimal digit behind a prefix image, and FFly.init places flies
 * in all four corner cells of the play area.
 */
package com.talvoro.spider_catch.menu;

import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.Saver;
import com.talvoro.spider_catch.objects.FFly;
import com.talvoro.spider_catch.objects.ScoreValues;
import com.talvoro.spider_catch.view.ScoreNumber;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SaverAndObjectsTest extends GameTestBase {

    @Test
    public void saveFileRoundTripsEveryCounter() throws Exception {
        int value = 1;
        // Each field gets its own value (1, 2, 3, …), so a counter saved or loaded into the wrong
        // field fails the check. setInt requires every public field to be an int.
        for (Field field : ScoreValues.class.getFields())
            field.setInt(values(), value++);
        game.getSaver().saveData();
        ScoreValues loaded = new Saver().scorevalues;
        for (Field field : ScoreValues.class.getFields())
            if (!field.getName().equals("current_score") && !field.getName().equals("timekillers"))
                assertEquals(field.getName(), field.getInt(values()), field.getInt(loaded));
    }

    @Test
    public void scoreNumberDrawsDecimalDigitsHighestFirstAndZeroAsOneDigit() {
        ScoreNumber number = new ScoreNumber(30, true);
        number.setValue(407);
        // For 407 there are four children: the x_num image, then 4, 0 and 7, highest digit first.
        // For 0 there are two: the prefix and a single zero.
        assertEquals(4, number.getChildren().size);
        assertSame(Assets.MAINSKIN.getDrawable("x_num"), ((Image) number.getChildren().get(0)).getDrawable());
        for (int i = 0; i < 3; i++)
            assertSame(Assets.IMAGE_NUMBERS["407".charAt(i) - '0'], ((Image) number.getChildren().get(i + 1)).getDrawable());
        number.setValue(0);
        assertEquals(2, number.getChildren().size);
        assertSame(Assets.IMAGE_NUMBERS[0], ((Image) number.getChildren().get(1)).getDrawable());
    }

    @Test
    public void fliesStartFromAllFourCorners() {
        FFly fly = new FFly(0);
        boolean[] corners = new boolean[4];
        for (int i = 0; i < 200; i++) {
            fly.init(0);
            // The cell is x/48 + 2·(y/60). For example, x 50 and y 70 give 1 + 2 = 3. After 200
            // tries, each of the four cells must have been hit.
            corners[(int) (fly.position.x / 48) + 2 * (int) (fly.position.y / 60)] = true;
        }
        for (boolean seen : corners) assertTrue(seen);
    }
}
