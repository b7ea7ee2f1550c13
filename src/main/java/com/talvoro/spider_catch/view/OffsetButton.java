package com.talvoro.spider_catch.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.talvoro.spider_catch.Assets;

/**
 * Button drawn with the skin drawable of the given name; while held it is tinted grey and its
 * content shifts by the pressed offset.
 */
public class OffsetButton extends Button {

    private static final float PRESSED_OFFSET = 3;

    public OffsetButton(String name) {
        // The pressed look is a grey-tinted copy of the up drawable; there is no checked drawable.
        super(Assets.MAINSKIN.getDrawable(name), Assets.MAINSKIN.newDrawable(name, Color.GRAY), null);
        getStyle().pressedOffsetX = PRESSED_OFFSET;
        // Y grows upward in scene2d, so a negative Y with a positive X shifts the content 3 units
        // down and right.
        getStyle().pressedOffsetY = -PRESSED_OFFSET;
    }

    public OffsetButton(String name, float width, float height) {
        this(name);
        setSize(width, height);
    }
}
