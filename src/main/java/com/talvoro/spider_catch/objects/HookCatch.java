/*
 * Throw-and-return hook confined to a level rectangle. pushHook launches it from a start point,
 * and updatePosition moves it outward until it passes 5 units beyond any edge, then back along the
 * same line until it is within 3 units of the start, where isDie is set. Speeds combine the fixed
 * SPEED with a per-call bonus, and drawThis resizes the hook by its distance from the start before
 * drawing.
 */
package com.talvoro.spider_catch.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talvoro.spider_catch.Assets;

public class HookCatch {

    private int BASE_HOOKSIZE = 3;
    public float HOOKSIZE;
    public int SPEED = 60;

    public boolean isDie = false;
    public boolean isCatch = false;
    public Vector2 startPosition;
    public Vector2 position;
    public double pAngle;
    public boolean isHookBack;

    private double mCos;
    private double mSin;
    private float time;

    private Sprite mSprite;

    private int LEVEL_WIDTH;
    private int LEVEL_HEIGHT;

    /**
     * The bounds set here feed the edge test; the no-argument constructor leaves both at 0.
     */
    public HookCatch(int width, int height) {
        this();
        this.LEVEL_WIDTH = width;
        this.LEVEL_HEIGHT = height;
    }

    public HookCatch() {
        mSprite = new Sprite(Assets.HOOK);
        position = new Vector2();
        startPosition = new Vector2();
        HOOKSIZE = BASE_HOOKSIZE;
    }

    public void updatePosition(float delta, int speed) {
        time += delta;
        if (!isDie) {
            if (isHookBack) {
                // Return speed counts the bonus twice: with speed 10 the hook goes out at 70 and
                // back at 80 units per second.
                position.x -= mCos * delta * (SPEED + speed * 2);
                position.y -= mSin * delta * (SPEED + speed * 2);
            } else {
                position.x += mCos * delta * (SPEED + speed);
                position.y += mSin * delta * (SPEED + speed);
            }
            // The 5-unit margin lets the hook leave the visible field before turning around.
            if (position.x < -5 || position.x > LEVEL_WIDTH + 5 || position.y < -5
                    || position.y > LEVEL_HEIGHT + 5) {
                isHookBack = true;
            }
        }
        // Tested only while returning, so the hook does not die at launch when it still sits on
        // the start point.
        if (startPosition.dst(position) < 3 && isHookBack) {
            isDie = true;
        }
    }

    public float getHookSize(float net_lenght) {
        HOOKSIZE = BASE_HOOKSIZE * (0.5f + (position.dst(startPosition) / (net_lenght)));
        return HOOKSIZE;
    }

    public void pushHook(double angle, Vector2 pos) {
        isHookBack = false;
        isCatch = false;
        isDie = false;
        pAngle = angle;
        this.mCos = Math.cos(angle);
        this.mSin = Math.sin(angle);
        // The start keeps the caller's vector itself; position is a copy.
        this.startPosition = pos;
        position = new Vector2(pos);
        time = 0;
    }

    public void drawThis(SpriteBatch spriteBatch) {
        // Uses a fixed length of 30: at the start the size is 1.5, and at 30 units out it is 4.5.
        getHookSize(30);
        mSprite.setSize(HOOKSIZE, HOOKSIZE);
        mSprite.setOrigin(mSprite.getWidth() / 2, mSprite.getHeight() / 2);
        mSprite.setPosition(position.x - mSprite.getWidth() / 2, position.y - mSprite.getHeight()
                / 2);
        mSprite.setRotation((float) Math.toDegrees(pAngle) - 90);
        mSprite.draw(spriteBatch);
    }

}
