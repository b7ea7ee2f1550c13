/*
 * Hook projectile that pushHook launches from a start point along an angle in radians. Each
 * updatePosition step grows with the total time since launch, so the hook speeds up the longer it
 * flies. getHookSize scales the size with distance from the start, and drawThis draws at whatever
 * size was last computed, rotated to the heading.
 */
package com.talvoro.spider_catch.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talvoro.spider_catch.Assets;

public class Hook {

    private int BASE_HOOKSIZE = 3;
    public float HOOKSIZE;
    public int SPEED = 10;

    public boolean isDie = false;
    private Vector2 mStartPosition;
    public Vector2 position;
    public double pAngle;
    private double mCos;
    private double mSin;
    private float time;

    private Sprite mSprite;

    public Hook() {
        mSprite = new Sprite(Assets.HOOK);
        position = new Vector2();
        mStartPosition = new Vector2();
        HOOKSIZE = BASE_HOOKSIZE;
    }

    public void updatePosition(float delta) {
        time += delta;
        // time accumulates, so steps grow linearly: with delta 0.1 and SPEED 10 the moves are 1,
        // 2, then 3 units, giving quadratic travel.
        position.x += mCos * time * SPEED;
        position.y += mSin * time * SPEED;
    }

    public float getHookSize(float net_lenght) {
        // Size is 0.5 of base at the start and grows with distance over net_lenght: at a distance
        // equal to net_lenght it is 3 times 1.5, or 4.5.
        HOOKSIZE = BASE_HOOKSIZE * (0.5f + (position.dst(mStartPosition) / (net_lenght)));
        return HOOKSIZE;
    }

    public void pushHook(double angle, Vector2 pos) {
        isDie = false;
        pAngle = angle;
        this.mCos = Math.cos(angle);
        this.mSin = Math.sin(angle);
        // The start keeps the caller's vector itself while position gets its own copy, so the
        // start moves if the caller changes that vector.
        this.mStartPosition = pos;
        position = new Vector2(pos);
        time = 0;
    }

    public void drawThis(SpriteBatch spriteBatch) {
        mSprite.setSize(HOOKSIZE, HOOKSIZE);
        mSprite.setOrigin(mSprite.getWidth() / 2, mSprite.getHeight() / 2);
        mSprite.setPosition(position.x - mSprite.getWidth() / 2, position.y - mSprite.getHeight()
                / 2);
        // Subtracting 90 means a heading straight up (90 degrees) draws unrotated.
        mSprite.setRotation((float) Math.toDegrees(pAngle) - 90);
        mSprite.draw(spriteBatch);
    }

}
