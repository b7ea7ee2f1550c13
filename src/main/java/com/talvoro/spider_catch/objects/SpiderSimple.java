/*
 * Spider figure with a centred 6-unit sprite that plays one of two looping animations. drawThis
 * advances its own clock by the given time and shows the fly frames when blocked is true,
 * otherwise the con frames. Rotation is applied through setRotation, about the sprite centre.
 */
package com.talvoro.spider_catch.objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.talvoro.spider_catch.Assets;

public class SpiderSimple {

    public Vector2 position = new Vector2();
    public Sprite sprite = new Sprite();

    private Animation<TextureRegion> conAnimate;
    private Animation<TextureRegion> flyAnimate;

    private float mTimeWorld;
    private float mNewAngle;

    public SpiderSimple() {
        sprite.setSize(6, 6);
        sprite.setOrigin(3, 3);
        // Frames 1, 2, 3, 2 at 0.25 seconds each make a back-and-forth cycle of one second.
        conAnimate = new Animation(0.25f, Assets.SPIDER_ATLAS.findRegion("spider_1con"),
                Assets.SPIDER_ATLAS.findRegion("spider_2con"),
                Assets.SPIDER_ATLAS.findRegion("spider_3con"),
                Assets.SPIDER_ATLAS.findRegion("spider_2con"));
        flyAnimate = new Animation(0.25f, Assets.SPIDER_ATLAS.findRegion("spider_1fly"),
                Assets.SPIDER_ATLAS.findRegion("spider_2fly"),
                Assets.SPIDER_ATLAS.findRegion("spider_3fly"),
                Assets.SPIDER_ATLAS.findRegion("spider_2fly"));
        conAnimate.setPlayMode(Animation.PlayMode.LOOP);
        flyAnimate.setPlayMode(Animation.PlayMode.LOOP);
    }

    public void updatePostion() {
    }

    public void drawThis(SpriteBatch batch, float time, boolean blocked) {
        // The clock only advances here, so the animation moves only while the spider is drawn.
        mTimeWorld += time;
        sprite.setRegion(blocked ? flyAnimate.getKeyFrame(mTimeWorld) : conAnimate.getKeyFrame(mTimeWorld));
        // Subtracting the origin (3, 3) centres the sprite on position.
        sprite.setPosition(position.x - sprite.getOriginX(), position.y - sprite.getOriginY());
        sprite.draw(batch);
    }

    public void setRotation(float newAngle) {
        this.mNewAngle = newAngle;
        sprite.setRotation(newAngle);
    }

}
