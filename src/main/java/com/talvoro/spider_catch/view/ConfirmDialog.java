/*
 * A pause-style popup with two 100-pixel buttons, "off" and "back", framed by the "ramka" skin
 * drawable. Each button only forwards its click to the ConfirmInterface given at construction. The
 * dialog never hides itself, so the callback owner must do that. The isShow flag mirrors the show
 * and hide calls, so callers can test whether the dialog is up.
 */
package com.talvoro.spider_catch.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvoro.spider_catch.Assets;

public class ConfirmDialog extends Dialog {

    /**
     * Set only by show and hide, so it stays wrong if the dialog is added to or removed from a
     * stage some other way.
     */
    public boolean isShow;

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

    /**
     * onMainMenu is fired by the "off" button and onResume by the "back" button.
     */
    public interface ConfirmInterface {
        public void onResume();
        public void onMainMenu();
    }

    public ConfirmDialog(final ConfirmInterface inter) {
        super("", Assets.MAINSKIN);
        setBackground(Assets.MAINSKIN.getDrawable("ramka"));
        Table tab2 = new Table(Assets.MAINSKIN);
        OffsetButton power = new OffsetButton("off");
        power.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                inter.onMainMenu();
            }
        });
        OffsetButton back = new OffsetButton("back");
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                inter.onResume();
            }
        });
        tab2.add(power).width(100).height(100).pad(20);
        tab2.add(back).width(100).height(100).pad(20);
        tab2.row();
        add(tab2);
        // The 240 by 140 size is set after the content is added, so it replaces the size the table
        // would compute for two padded buttons.
        setSize(240,140);
    }
}
