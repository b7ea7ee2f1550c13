/*
 * Loads and holds, in static fields, the textures, atlases, skin and fly animations the game draws
 * with. loadTextures builds the shared MAINSKIN first and then merges atlas regions and loose
 * textures into it, so name lookups on the skin only succeed after the matching regions have been
 * added. loadFlyAnimations also adds its regions to MAINSKIN, so it needs loadTextures to have run
 * first. Both loaders wrap their work in load(true) and load(false) calls on the optional
 * listener, and dispose and disposeFly release what each loader created.
 */
package com.talvoro.spider_catch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.talvoro.spider_catch.objects.Fly;

import java.util.HashMap;

public class Assets {

	public static Skin   MAINSKIN;
	private static TextureAtlas FLY_ATLAS;
	public static TextureAtlas NUMBERS_ATLAS;
	private static TextureAtlas BUTTON_ATLAS;
	private static TextureAtlas UI_ATLAS;
	public static TextureAtlas SPIDER_ATLAS;
	public static Texture BARRIER;
	public static Texture HOOK;
	public static Texture FLY_NORMAL_IMG;
	
	/**
	 * Indexed by digit value: slot d holds the drawable for digit d, so 7 reads IMAGE_NUMBERS[7];
	 * the slots stay null until loadTextures fills them.
	 */
	public static Drawable[] IMAGE_NUMBERS = new Drawable[10];
	
	/**
	 * Seconds per animation frame; with four frames per fly animation, one wing cycle lasts 0.2
	 * seconds.
	 */
	private static float mAnimTime = 0.05f;
	

	public static Animation FLY_NORMAL;
	public static Animation FLY_WHITE;
	public static Animation FLY_RED;
	public static Animation FLY_MAGNETO;
	public static Animation FLY_YELLOW;
	public static Animation FLY_PURPLE;
	public static Animation FLY_GREEN;
	public static Animation FLY_BLACK;
	public static Animation FLY_ORANGE;
	public static Animation FLY_BLUE;
	
	/**
	 * Maps each fly type to its animation; a new map is built on every loadFlyAnimations call, and
	 * disposeFly empties it, after which get returns null for every type.
	 */
	public static HashMap<Fly.FlyType, Animation> FLY_ANIMATION_LIST;
	
	
	/**
	 * Told true when a loader starts and false when it finishes, so a caller can show and hide a
	 * busy indicator.
	 */
	public interface OnLoadListener {
		public void load(boolean load);
	}
	
	public static OnLoadListener mListener;
	public static void setListener(OnLoadListener listener) {
		mListener = listener;
	}
	
	/**
	 * Needs loadTextures to have run, since every field here is dereferenced without a null check;
	 * the fly atlas is released separately by disposeFly.
	 */
	public static void dispose() {
		MAINSKIN.dispose();
		NUMBERS_ATLAS.dispose();
		UI_ATLAS.dispose();
		HOOK.dispose();
		BARRIER.dispose();
		FLY_NORMAL_IMG.dispose();
		BUTTON_ATLAS.dispose();
		SPIDER_ATLAS.dispose();
	}
	
	public static void loadTextures() {
		
		if (mListener != null)
			mListener.load(true);
		
		MAINSKIN = new Skin(Gdx.files.internal("iskin.json"));
		
		NUMBERS_ATLAS = new TextureAtlas(Gdx.files.internal("ui/numbers.atlas"));
		
		UI_ATLAS = new TextureAtlas(Gdx.files.internal("ui/ui_catch.atlas"));
		
		// The getDrawable lookups further down only find names whose regions are already in the
		// skin, so these additions must come before them.
		MAINSKIN.addRegions(UI_ATLAS);
		MAINSKIN.addRegions(NUMBERS_ATLAS);
		
		BUTTON_ATLAS = new TextureAtlas(Gdx.files.internal("ui/sc_buttons.atlas"));
		
		BARRIER = new Texture(Gdx.files.internal("barrier.png"));
		// Registered under the name "barrier" so UI code can fetch the texture from the skin by
		// that name.
		MAINSKIN.add("barrier", BARRIER);
		
		MAINSKIN.addRegions(BUTTON_ATLAS);
		
		HOOK = new Texture(Gdx.files.internal("hook.png"));
		FLY_NORMAL_IMG = new Texture(Gdx.files.internal("fly_normal.png"));
		MAINSKIN.add("fly", FLY_NORMAL_IMG);
		
		// Skin.getDrawable throws when no region or drawable carries the name, so a missing digit
		// image stops loading here.
		IMAGE_NUMBERS[0] = MAINSKIN.getDrawable("zero_num");
		IMAGE_NUMBERS[1] = MAINSKIN.getDrawable("one_num");
		IMAGE_NUMBERS[2] = MAINSKIN.getDrawable("two_num");
		IMAGE_NUMBERS[3] = MAINSKIN.getDrawable("three_num");
		IMAGE_NUMBERS[4] = MAINSKIN.getDrawable("four_num");
		IMAGE_NUMBERS[5] = MAINSKIN.getDrawable("five_num");
		IMAGE_NUMBERS[6] = MAINSKIN.getDrawable("six_num");
		IMAGE_NUMBERS[7] = MAINSKIN.getDrawable("seven_num");
		IMAGE_NUMBERS[8] = MAINSKIN.getDrawable("eight_num");
		IMAGE_NUMBERS[9] = MAINSKIN.getDrawable("nine_num");
		
		SPIDER_ATLAS = new TextureAtlas(Gdx.files.internal("spiders/new_spider.atlas"));
		MAINSKIN.addRegions(SPIDER_ATLAS);
		
		// These three textures are reachable only through the skin under their names; no static
		// field keeps them.
		Texture fly_more = new Texture(Gdx.files.internal("more.png"));
		MAINSKIN.add("more", fly_more);
		
		Texture black_hole = new Texture(Gdx.files.internal("black_hole.png"));
		MAINSKIN.add("black_hole", black_hole);
		
		Texture purify = new Texture(Gdx.files.internal("purify.png"));
		MAINSKIN.add("purify", purify);
		

		
		if (mListener != null)
			mListener.load(false);
	}
	
	/**
	 * Needs loadFlyAnimations to have run first; the FLY_* fields keep pointing at animations
	 * whose regions came from the released atlas, so call loadFlyAnimations again before drawing
	 * flies.
	 */
	public static void disposeFly() {
		FLY_ATLAS.dispose();
		FLY_ANIMATION_LIST.clear();
	}
	
	public static void loadFlyAnimations() {

		if (mListener != null)
			mListener.load(true);
		
		FLY_ATLAS = new TextureAtlas(Gdx.files.internal("ui/flyes.atlas"));
		
		FLY_ANIMATION_LIST = new HashMap<Fly.FlyType, Animation>();
		
		MAINSKIN.addRegions(FLY_ATLAS);
		
		// Frames play in the order 1, 2, 3, 2, so a looping animation moves back to frame 1
		// through frame 2 instead of jumping straight from 3 to 1.
		FLY_NORMAL = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1w"),
				FLY_ATLAS.findRegion("fly_2w"), FLY_ATLAS.findRegion("fly_3w"), FLY_ATLAS.findRegion("fly_2w"));
		
		// Each colour is stored under its fly type so drawing code can pick an animation from a
		// fly's type.
		FLY_ANIMATION_LIST.put(Fly.FlyType.NORMAL, FLY_NORMAL);
		
		FLY_WHITE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1wh"),
				FLY_ATLAS.findRegion("fly_2wh"), FLY_ATLAS.findRegion("fly_3wh"), FLY_ATLAS.findRegion("fly_2wh"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.WHITE, FLY_WHITE);
		
		FLY_RED = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1r"),
				FLY_ATLAS.findRegion("fly_2r"), FLY_ATLAS.findRegion("fly_3r"), FLY_ATLAS.findRegion("fly_2r"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.RED, FLY_RED);
		
		FLY_MAGNETO = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1mag"),
				FLY_ATLAS.findRegion("fly_2mag"), FLY_ATLAS.findRegion("fly_3mag"), FLY_ATLAS.findRegion("fly_2mag"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.MAGNETO, FLY_MAGNETO);
		
		FLY_YELLOW = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1y"),
				FLY_ATLAS.findRegion("fly_2y"), FLY_ATLAS.findRegion("fly_3y"), FLY_ATLAS.findRegion("fly_2y"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.YELLOW, FLY_YELLOW);
		
		FLY_PURPLE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1p"),
				FLY_ATLAS.findRegion("fly_2p"), FLY_ATLAS.findRegion("fly_3p"), FLY_ATLAS.findRegion("fly_2p"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.PURPLE, FLY_PURPLE);
		
		FLY_GREEN = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1g"),
				FLY_ATLAS.findRegion("fly_2g"), FLY_ATLAS.findRegion("fly_3g"), FLY_ATLAS.findRegion("fly_2g"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.GREEN, FLY_GREEN);
		
		FLY_BLACK = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1bl"),
				FLY_ATLAS.findRegion("fly_2bl"), FLY_ATLAS.findRegion("fly_3bl"), FLY_ATLAS.findRegion("fly_2bl"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.BLACK, FLY_BLACK);
		
		FLY_ORANGE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1o"),
				FLY_ATLAS.findRegion("fly_2o"), FLY_ATLAS.findRegion("fly_3o"), FLY_ATLAS.findRegion("fly_2o"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.ORANGE, FLY_ORANGE);
		
		FLY_BLUE = new Animation(mAnimTime, FLY_ATLAS.findRegion("fly_1b"),
				FLY_ATLAS.findRegion("fly_2b"), FLY_ATLAS.findRegion("fly_3b"), FLY_ATLAS.findRegion("fly_2b"));
		
		FLY_ANIMATION_LIST.put(Fly.FlyType.BLUE, FLY_BLUE);
		
		if (mListener != null)
			mListener.load(false);
	}
}
