package com.talvoro.spider_catch.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvoro.spider_catch.SpiderHookGame;

/**
 * White label in the game's text font, or the small font, drawn over a dark copy of itself that is
 * shifted down and right.
 */
public class LabelWithShadow extends Label {

    private static final float SHADOW_OFFSET = 2;
    private final Color mColor = new Color();

    public LabelWithShadow(CharSequence text) {
        this(text, false);
    }

    public LabelWithShadow(CharSequence text, boolean small) {
        super(text, new LabelStyle(small ? SpiderHookGame.smallFont : SpiderHookGame.textFont, Color.WHITE));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copied first because the shadow pass overwrites the actor colour; it is put back before
        // the second draw.
        mColor.set(getColor());
        // The shadow keeps 70% of the label's alpha, so at alpha 0.5 it draws at 0.35 and fades
        // with it.
        setColor(0, 0, 0, mColor.a * 0.7f);
        moveBy(SHADOW_OFFSET, -SHADOW_OFFSET);
        super.draw(batch, parentAlpha);
        // Moving back leaves the actor's position unchanged after each frame.
        moveBy(-SHADOW_OFFSET, SHADOW_OFFSET);
        setColor(mColor);
        super.draw(batch, parentAlpha);
    }
}
