/*
 * Shows four 50-pixel fly-type icons in a row, each a buff indicator whose visibility is set by
 * its alpha. The order is blue, red, black, then yellow. Every icon starts fully transparent.
 * Callers fade one in or out through its setter.
 */
package com.talvoro.spider_catch.view;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.objects.Fly;

public class BuffBar extends Table {

    /**
     * Each icon uses the first frame of its fly type. The setter names differ from these fields:
     * setBlue drives mFrezz and setDoube drives mDoubleScore.
     */
    private Image mFrezz = new Image(Assets.MAINSKIN.getDrawable(Fly.FlyType.BLUE.getFirst()));
    private Image mRed = new Image(Assets.MAINSKIN.getDrawable(Fly.FlyType.RED.getFirst()));
    private Image mBlackHole = new Image(Assets.MAINSKIN.getDrawable(Fly.FlyType.BLACK.getFirst()));
    private Image mDoubleScore = new Image(Assets.MAINSKIN.getDrawable(Fly.FlyType.YELLOW.getFirst()));


    public BuffBar() {
        add(mFrezz).height(50).width(50);
        add(mRed).height(50).width(50);
        add(mBlackHole).height(50).width(50);
        add(mDoubleScore).height(50).width(50);
        setSize(200,50);
        // All four indicators start at zero alpha, so the bar is invisible until a buff is
        // reported.
        setRed(0.0f);
        setBlue(0.0f);
        setBlack(0.0f);
        setDoube(0.0f);
    }

    public void setRed(float value) {
        // A pending alpha action from an earlier call is dropped first, so the newest value wins.
        // With no duration, the new alpha is applied on the stage's next act rather than at once.
        mRed.clearActions();
        mRed.addAction(Actions.alpha(value));
    }

    public void setBlue(float value) {
        mFrezz.clearActions();
        mFrezz.addAction(Actions.alpha(value));
    }

    public void setBlack(float value) {
        mBlackHole.clearActions();
        mBlackHole.addAction(Actions.alpha(value));
    }

    public void setDoube(float value) {
        mDoubleScore.clearActions();
        mDoubleScore.addAction(Actions.alpha(value));
    }
}
