/*
 * Pooled enemy fly that init respawns from a play-time value: it picks a colour type and speed,
 * may roll one of four bad behaviours, and places the fly at a random field corner with a heading
 * into the field. Each frame the owner calls updatePosition to move it along that fixed heading,
 * slowed by a freeze factor or sped to a flat rate in fear mode, while LAZY and FEAR flies spin or
 * pulse. updateBlackHole pulls it toward a point instead. Position, type and heading survive
 * reset, so init is what gives a reused fly fresh ones.
 */
package com.talvoro.spider_catch.objects;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.talvoro.spider_catch.menu.GameScreen;

public class FFly extends Fly implements Pool.Poolable {

    /**
     * Caps the level passed to getRandomFly, so picked indexes stop at 6 and only NORMAL through
     * BLACK come from there.
     */
    private static final int flyNumbers = 7;

    public enum BadFlyType {
        LAZY, TIMEKILLER, FEAR, BLOCK
    }

    public boolean isDraged;

    public BadFlyType badType;

    private int mSpeed;
    private boolean mFlip;

    private double mCos;
    private double mSin;
    private double mSizeScale;

    private int mLevel;

    /**
     * Picks uniformly among the first level types: level 3 gives index 0, 1 or 2, that is NORMAL,
     * PURPLE or RED; levels above 7 are clamped to 7.
     */
    public static Fly.FlyType getRandomFly(int level) {
        if (level > flyNumbers) {
            level = flyNumbers;
        }
        int flynum = (int) (Math.random() * level);
        return Fly.FlyType.values()[flynum];
    }

    /**
     * Subtracting mLevel shifts the roll down; only results 0 to 3 pick a bad type by ordinal, and
     * anything else, negatives included, leaves a normal fly. It must run after createSprite,
     * because the tint goes on the new sprite.
     */
    private void rollBadType() {
        int bad = (int) ((Math.random() * 50) - mLevel);
        switch (bad) {
            case 0:
            case 1:
            case 2:
            case 3:
                badType = BadFlyType.values()[bad];
                break;
            default:
                badType = null;
        }
        if (badType == BadFlyType.TIMEKILLER) {
            mSprite.setColor(0.3f, 0.3f, 0.3f, 0.3f);
        }
        if (badType == BadFlyType.BLOCK) {
            mSprite.setColor(1f, 1f, 1f, 0.5f);
        }
    }

    /**
     * Builds through Fly with difficulty 10 at the origin; init later replaces the type, sprite
     * and position.
     */
    public FFly(int number) {
        super(0, 0, number, 10, false);
    }

    public void changeType(Fly.FlyType ftype) {
        type = ftype;
        createSprite(type);
    }

    public void init(float time) {
        // Level rises by one every 20 time units starting from 3: time 50 gives 3 + 2.5, truncated
        // to 5.
        mLevel = (int) (3 + time / 20);
        type = getRandomFly(mLevel);
        // Speed doubles with ordinal: RED (ordinal 2) gets 6.
        mSpeed = (type.ordinal() + 1) * 2;
        createSprite(type);
        // Clearing mTime restarts both the animation and the FEAR pulse.
        mTime = 0;
        isDie = false;
        isDraged = false;
        rollBadType();
        // One of the four corners, 0 to 3.
        int postype = (int) (Math.random() * 4);
        // Each corner sits on the field edge, and the top ones sit 10 below LEVEL_HEIGHT.
        switch (postype) {
            case 0:
                position.set(0, 0);
                mFlip = false;
                break;
            case 1:
                position.set(GameScreen.LEVEL_WIDTH, 0);
                mFlip = true;
                break;
            case 2:
                position.set(GameScreen.LEVEL_WIDTH, GameScreen.LEVEL_HEIGHT - 10);
                mFlip = true;
                break;
            case 3:
                position.set(0, GameScreen.LEVEL_HEIGHT - 10);
                mFlip = false;
                break;
        }
        // Each corner gets a 90 degree arc of headings starting at postype times 90 degrees.
        double angle = (postype * 90) + (Math.random() * 90);
        // Trace: corner 2 at the top right gets 180 to 270 degrees, so cos and sin are both
        // negative and the fly heads down and left into the field.
        mCos = Math.cos(angle * MathUtils.degreesToRadians);
        mSin = Math.sin(angle * MathUtils.degreesToRadians);
        mSprite.setFlip(false, false);
        mSprite.flip(false, false);
    }

    /**
     * Called when the fly goes back to its pool; only the flags and the clock are cleared.
     */
    @Override
    public void reset() {
        isDie = false;
        mTime = 0;
        isDraged = false;
    }

    /**
     * Moves a fixed step per call, not scaled by delta, that shrinks with distance: power 100 at
     * distance 5 gives bhpower 50, so 2 units along x and a doubled 4 along y toward center.
     */
    public void updateBlackHole(int power, Vector2 center) {
        float bhpower = (center.dst(position)) * 10;
        position.x += center.x > position.x ? power / bhpower : -power / bhpower;
        position.y += (center.y > position.y ? power / bhpower : -power / bhpower) * 2;
    }

    /**
     * Normal speed is (mSpeed + 5) times (1.2 - freezKoef/9): mSpeed 6 with freezKoef 0 moves 13.2
     * units per second, and freezKoef 9 cuts that to 2.2. Fear ignores both and uses a flat 40 on
     * the same heading.
     */
    public void updatePosition(float delta, int freezKoef, boolean fear) {
        if (!fear) {
            position.x += (float) (mCos * delta * (mSpeed + 5)) * (1.2 - (freezKoef / 9f));
            position.y += (float) (mSin * delta * (mSpeed + 5)) * (1.2 - (freezKoef / 9f));
        } else {
            position.x += mCos * delta * 40;
            position.y += mSin * delta * 40;
        }

        if (badType != null && badType == BadFlyType.LAZY) {
            // LAZY flies spin one full turn per second.
            mSprite.rotate(360f * delta);
        }
        if (badType != null && badType == BadFlyType.FEAR) {
            // FEAR flies pulse between 0.7 and 1.3 scale; mTime only advances through Fly.update,
            // so without that call the size stays fixed.
            mSizeScale = (1 + (Math.sin(mTime * 10) * 0.3));
            mSprite.setScale((float) mSizeScale);
        }
        mSprite.setFlip(false, false);
        mSprite.flip(false, false);
    }

}
