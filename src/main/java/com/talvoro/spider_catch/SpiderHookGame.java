/*
 * libGDX entry point that loads assets, fonts and save data on create and then shows the main
 * menu; the start methods switch between freshly built screens. It owns the Saver and the shared
 * fonts that screens reach through it, and passes loading and share requests to the
 * AndroidListener given by the host. Asset loading is wired to that listener in the constructor,
 * so the busy indicator follows Assets' load calls.
 */
package com.talvoro.spider_catch;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.talvoro.spider_catch.menu.EndGameMenu;
import com.talvoro.spider_catch.menu.GameScreen;
import com.talvoro.spider_catch.menu.InfoMenu;
import com.talvoro.spider_catch.menu.MainMenu;
import com.talvoro.spider_catch.menu.ShopMenu;
import com.talvoro.spider_catch.objects.FFly;

public class SpiderHookGame extends Game {

	/**
	 * Virtual UI size that font sizes are derived from.
	 */
	public static float UI_WIDTH = 480;
	public static float UI_HEIGHT = 700;
	
	/**
	 * Each is one tenth of the matching UI size: 700 / 10 = 70 and 480 / 10 = 48.
	 */
	public static int LEVEL_HEIGHT = 70;
	public static int LEVEL_WIDTH = 48;
	
	private static final float SCREEN_STANDART = 1.67f;
	
	private Saver mSaver;
	
	public static BitmapFont smallFont;
	public static BitmapFont textFont;

	
	public interface AndroidListener {
		public void setLoading(boolean loading);
		public void sendRecordToFB(String value);
		public void sendResultToFB(String value);
	}
	
	private AndroidListener mListener;
	
	/**
	 * With this constructor mListener stays null and no Assets listener is set, so loading shows
	 * no indicator and the share methods do nothing.
	 */
	public SpiderHookGame() {
		super();
	}
	
	public SpiderHookGame(AndroidListener listener) {
		super();
		mListener = listener;
		// Shows the busy indicator while Assets loads.
		Assets.setListener(new Assets.OnLoadListener() {
			@Override
			public void load(boolean load) {
				mListener.setLoading(load);
			}
		});

	}
	
	
	private void createFonts() {
		
		FileHandle fontFile = Gdx.files.internal("fonts/ComickBook_Simple.ttf");
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);

		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// 700 / 20 gives a 35 pixel font; the next size is 700 / 16 = 43.75, cut to 43 by the int
		// cast.
		parameter.size =  (int)(SpiderHookGame.UI_HEIGHT/20f);
		smallFont = generator.generateFont(parameter);
		
		parameter.size =  (int)(SpiderHookGame.UI_HEIGHT/16f);
		textFont = generator.generateFont(parameter);
		
		// Fonts already generated stay usable after the generator is released.
		generator.dispose();
		
	}
	
	/**
	 * Saves first so the session's counters reach save.json before the app closes.
	 */
	public void exit() {
		mSaver.saveData();
		Gdx.app.exit();
	}
	
	@Override
	public void create() {
		// The back key is caught so the system does not close the app on back and screens can
		// handle it.
		Gdx.input.setCatchBackKey(true);
		
		// Textures must load before fly animations, which add regions to MAINSKIN; fonts and the
		// Saver must exist before MainMenu is built.
		Assets.loadTextures();
		Assets.loadFlyAnimations();
		createFonts();
		mSaver = new Saver();
		setScreen(new MainMenu(this));
	}

	@Override
	public void setScreen(Screen screen) {
		// The current screen is captured before super replaces it.
		final Screen left = getScreen();
		super.setScreen(screen);
		// Every screen is built anew when it is opened, so the one left is released once the frame
		// that left it has finished.
		if (left != null)
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					left.dispose();
				}
			});
	}

	public Saver getSaver() {
		return mSaver;
	}
	
	public void startMainMenu() {
		setScreen(new MainMenu(this));
	}
	
	public void startGame() {
		setScreen(new GameScreen(this));
	}
	
	/**
	 * The fly pool and active flies are handed to the new screen so they carry over instead of
	 * being built again.
	 */
	public void startGame(Pool<FFly> flypool, Array<FFly> activefly) {
		setScreen(new GameScreen(this, flypool, activefly));
	}
	
	public void startEndMenu(Pool<FFly>flypool, Array<FFly> activefly) {
		setScreen(new EndGameMenu(this, flypool, activefly));
	}
	
	public void startShopMenu() {
		setScreen(new ShopMenu(this));
	}
	
	public void startInfo() {
		setScreen(new InfoMenu(this));
	}
	
	public void shareRecords() {
		if (mListener != null)
			mListener.sendRecordToFB(mSaver.getRecords());
	}
	
	public void shareGameResult(String result) {
		if (mListener != null)
			mListener.sendResultToFB(result);
	}
	


}
