/*
 * Shows a bonus as a 50-pixel fly icon beside a 100-pixel score readout, 150 by 50 in all;
 * setValue swaps both together.
 */
package com.talvoro.spider_catch.view;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.objects.Fly;

public class BonusPanel extends Table {

    private Image mImage = new Image();
    private ScoreNumber mScoreView =new ScoreNumber(50);

    public BonusPanel() {
        add(mImage).height(50).width(50);
        add(mScoreView).height(50).width(100);
        setWidth(150);
        setHeight(50);
    }

    /**
     * The icon is the skin drawable named by the fly type's first frame name, so it matches the
     * type that earned the bonus.
     */
    public void setValue(int bonus, Fly.FlyType type) {
        mScoreView.setValue(bonus);
        mImage.setDrawable(Assets.MAINSKIN.getDrawable(type.getFirst()));
    }
}
