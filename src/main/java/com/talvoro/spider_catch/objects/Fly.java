/*
 * Base fly with a world position, a colour type from FlyType and a looping animated sprite drawn
 * centred on that position. Constructors either take a type or roll one from a difficulty, and
 * each ends in createSprite, which fetches the type's animation from Assets and makes a fresh
 * sprite with a random tilt. The owner calls update to advance the animation clock and drawThis to
 * render the current frame while the fly is alive.
 */
package com.talvoro.spider_catch.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.talvoro.spider_catch.Assets;

public class Fly {

    public Vector2 position;
    public int number;
    public boolean isDie;
    public FlyType type;
    public boolean isSF;
    public boolean isMagneto;

    protected float mTime;
    private Animation<TextureRegion> mAnimation;
    protected Sprite mSprite;

    /**
     * Each constant carries two strings read back through getInfo and getFirst; ordinal order
     * matters, since FFly indexes values() and derives speed from it.
     */
    public enum FlyType {
        NORMAL("basic", "fly_1w"), 
        PURPLE("heath", "fly_1p"), 
        RED("burn", "fly_1r"), 
        BLUE("ice", "fly_1b"), 
        YELLOW("gold", "fly_1y"), 
        GREEN("acid", "fly_1g"), 
        BLACK("dark", "fly_1bl"), 
        ORANGE("ymmy", "fly_1o"), 
        WHITE("net", "fly_1wh"), 
        MAGNETO("mag", "fly_1mag");
        private String mInfo;
        private String mFirst;

        FlyType(String info, String first) {
            mInfo = info;
            mFirst = first;
        }

        public String getInfo() {
            return mInfo;
        }

        public String getFirst() {
            return mFirst;
        }
    }

    public Fly() {

    }

    /**
     * Copies position into a new vector, plus number and type; isSF and the other flags keep their
     * defaults, so the copy's sprite gets the 4-unit size.
     */
    public Fly(Fly fly) {
        this.position = new Vector2(fly.position.x, fly.position.y);
        this.number = fly.number;
        this.type = fly.type;
        createSprite(this.type);
    }

    public Fly(float x, float y, int n, FlyType flytype, boolean sf) {
        // isSF is set before createSprite because it decides the sprite size.
        this.isSF = sf;
        this.position = new Vector2(x, y);
        this.number = n;
        this.type = flytype;
        createSprite(flytype);
    }

    public Fly(float x, float y, int n, int diff, boolean sf) {
        this(x, y, n, getRandomFlyType(diff), sf);
    }

    /**
     * Buckets one roll: above 0.85 is BLACK, above 0.7 GREEN, then 5-point bands for ORANGE, RED,
     * MAGNETO, BLUE and YELLOW, each needing diff above its own threshold (7 down to 1) or falling
     * back to NORMAL. PURPLE and WHITE need no diff, and 0.35 or below is NORMAL. With diff 10,
     * NORMAL comes out 35 percent of the time; with diff 3, a roll of 0.52 gives BLUE but 0.57
     * gives NORMAL.
     */
    protected static FlyType getRandomFlyType(int diff) {
        double ver = Math.random();
        FlyType ty = FlyType.NORMAL;
        if (ver > 0.85) {
            if (diff > 7) {
                ty = FlyType.BLACK;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (ver > 0.7) {
            if (diff > 6) {
                ty = FlyType.GREEN;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (ver > 0.65) {
            if (diff > 5) {
                ty = FlyType.ORANGE;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (ver > 0.6) {
            if (diff > 4) {
                ty = FlyType.RED;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (ver > 0.55) {
            if (diff > 3) {
                ty = FlyType.MAGNETO;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (ver > 0.5) {
            if (diff > 2) {
                ty = FlyType.BLUE;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (ver > 0.45) {
            if (diff > 1) {
                ty = FlyType.YELLOW;
            } else {
                ty = FlyType.NORMAL;
            }
        } else if (ver > 0.4) {
            ty = FlyType.PURPLE;
        } else if (ver > 0.35) {
            ty = FlyType.WHITE;
        }
        return ty;
    }

    protected void createSprite(FlyType type) {
        // SF flies are drawn at 8 units, others at 4.
        final int size = isSF ? 8 : 4;
        mAnimation = Assets.FLY_ANIMATION_LIST.get(type);
        mAnimation.setPlayMode(Animation.PlayMode.LOOP);
        mSprite = new Sprite();
        mSprite.setSize(size, size);
        // Random tilt between -45 and 45 degrees.
        mSprite.setRotation((float) (45 - Math.random() * 90));
        // Centre origin, so rotation and scaling happen about the middle.
        mSprite.setOrigin(size / 2, size / 2);
    }

    public void update(float delta) {
        // mTime drives both the animation frame and, in FFly, the FEAR pulse.
        mTime += delta;
    }

    public void drawThis(SpriteBatch spriteBatch) {
        if (!isDie) {
            // Offsets by half the size so that position marks the sprite's centre; dead flies are
            // skipped entirely.
            mSprite.setRegion(mAnimation.getKeyFrame(mTime));
            mSprite.setPosition(position.x - (mSprite.getWidth() / 2),
                    position.y - (mSprite.getHeight() / 2));
            mSprite.draw(spriteBatch);
        }
    }

}
