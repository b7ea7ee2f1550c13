/*
 * A message popup holding wrapped text and an "off" button that closes it. Callers set the text
 * with setLabel and then show it on a stage. As in the confirm dialog, isShow is flipped by the
 * show and hide overrides.
 */
package com.talvoro.spider_catch.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.SpiderHookGame;

public class InfoDialog extends Dialog {

    public boolean isShow;

    private final LabelWithShadow mLabel;

    public InfoDialog() {
        super("", Assets.MAINSKIN);
        setBackground(Assets.MAINSKIN.getDrawable("ramka"));
        Table tab2 = new Table(Assets.MAINSKIN);
        // The empty label is created final here. setLabel later only changes its text, so the
        // layout is built just once.
        mLabel = new LabelWithShadow("");
        mLabel.setWrap(true);
        // Wrapping needs a fixed width, so long messages break across lines inside the 300-pixel
        // cell.
        tab2.add(mLabel).width(300).align(Align.center);
        tab2.row();
        OffsetButton power = new OffsetButton("off");
        power.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This runs the overridden hide, so isShow is cleared as well.
                hide();
            }
        });
        tab2.add(power).width(100).height(100).pad(20);
        tab2.row();
        add(tab2);
        // Only the width is fixed, to the game's UI width. The height comes from the wrapped text.
        setWidth(SpiderHookGame.UI_WIDTH);
    }

    public void setLabel(String label) {
        mLabel.setText(label);
    }

    @Override
    public Dialog show(Stage stage) {
        isShow = true;
        return super.show(stage);
    }

    @Override
    public void hide() {
        isShow = false;
        super.hide();
    }
}
