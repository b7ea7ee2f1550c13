/*
 * Shows the end-of-round screen. The constructor reads the finished round's score and time from
 * the saver, adds them to the running totals, raises the records when beaten and saves straight
 * away. onShow builds the background, three buttons and a table showing score and time. It also
 * creates the sprite batch and camera that onRender and onDispose rely on, so onShow must run
 * before either. Each frame moves and draws flies from a shared pool and list, spawning one every
 * half second.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.talvoro.spider_catch.SpiderHookGame;
import com.talvoro.spider_catch.objects.FFly;
import com.talvoro.spider_catch.view.LabelWithShadow;
import com.talvoro.spider_catch.view.OffsetButton;
import com.talvoro.spider_catch.view.ScoreNumber;

public class EndGameMenu extends BaseHookMenuSceen {
	private OrthographicCamera camera;

	private Texture mBG;

	private int mScore;
	private double mPlayedTime;

	private static final int BUTTON_SIZE = 125;
	private SpriteBatch mSpriteBatch;

	private float mFlyCounterTime;
	protected int mCounter;
	private Array<FFly> activeFly = new Array<FFly>();
	private Pool<FFly> flyPool = new Pool<FFly>() {
		@Override
		protected FFly newObject() {
			return new FFly(mCounter++);
		}
	};

	/**
	 * Uses the caller's fly pool and active list, so flies carry over between screens; Restart
	 * hands the same pair back to the game.
	 */
	public EndGameMenu(SpiderHookGame game, Pool<FFly> flypool, Array<FFly> activefly) {
		super(game);
		activeFly = activefly;
		flyPool = flypool;

		mScore = game.getSaver().scorevalues.current_score;
		mPlayedTime = game.getSaver().scorevalues.timeplayed;

		// The round's score is added to both score and totalscore, while the time goes only to
		// totaltime.
		game.getSaver().scorevalues.score += mScore;
		game.getSaver().scorevalues.totalscore += mScore;
		game.getSaver().scorevalues.totaltime += mPlayedTime;

		if (mScore > game.getSaver().scorevalues.record_score) {
			game.getSaver().scorevalues.record_score = mScore;
		}

		// The comparison uses the double, but the stored record is truncated, so 42.9 seconds is
		// saved as 42.
		if (mPlayedTime > game.getSaver().scorevalues.record_time) {
			game.getSaver().scorevalues.record_time = (int) mPlayedTime;
		}

		// Saving here commits the totals once for each screen instance, before anything is drawn.
		game.getSaver().saveData();

	}

	@Override
	protected void onRender(float delta) {
		camera.update();
		mSpriteBatch.setProjectionMatrix(camera.combined);
		mSpriteBatch.begin();

		updateFly(delta);

		mSpriteBatch.end();

		mFlyCounterTime += delta;
		if (mFlyCounterTime > .5f) {
			// The timer resets to zero instead of subtracting 0.5, so any overshoot is dropped and
			// at most one fly spawns per frame.
			mFlyCounterTime = 0;
			FFly fly = flyPool.obtain();
			fly.init(0);
			activeFly.add(fly);
		}
	}

	private void updateFly(float delta) {
		for (int i = 0; i < activeFly.size; i++) {
			FFly fly = activeFly.get(i);
			fly.updatePosition(delta, 0, false);
			fly.update(delta);

			// A fly is recycled once it is more than 5 units outside the level on either axis.
			if (fly.position.x < -5 || fly.position.x > LEVEL_WIDTH + 5 || fly.position.y < -5 || fly.position.y > LEVEL_HEIGHT + 5) {
				flyPool.free(fly);
				activeFly.removeValue(fly, true);
				// Removal shifts the next fly into index i, so stepping back keeps that fly from
				// being skipped.
				i--;
				continue;
			}

			fly.drawThis(mSpriteBatch);
		}
	}

	@Override
	protected void onShow() {

		// The batch and camera are built here rather than in the constructor, so rendering before
		// onShow would fail on null.
		mSpriteBatch = new SpriteBatch();

		camera = new OrthographicCamera(LEVEL_WIDTH, LEVEL_HEIGHT);
		camera.setToOrtho(false, LEVEL_WIDTH, LEVEL_HEIGHT);

		mBG = new Texture(Gdx.files.internal("ui/fon_guest.png"));
		Image bg_image = new Image(mBG);
		bg_image.setSize(UI_WIDTH, UI_HEIGHT);

		stage.addActor(bg_image);

		OffsetButton restart = new OffsetButton("r", BUTTON_SIZE, BUTTON_SIZE);
		// Restart sits in the bottom-right corner, main menu in the bottom-left and share between.
		restart.setPosition(UI_WIDTH - BUTTON_SIZE, 0);
		restart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.startGame(flyPool, activeFly);
			}
		});
		stage.addActor(restart);

		OffsetButton mainmenu = new OffsetButton("back", BUTTON_SIZE, BUTTON_SIZE);
		mainmenu.setPosition(0, 0);
		mainmenu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				mGame.startMainMenu();
			}
		});
		stage.addActor(mainmenu);

		OffsetButton sharebtn = new OffsetButton("fb", BUTTON_SIZE, BUTTON_SIZE);
		// Subtracting half the button size centres the share button horizontally.
		sharebtn.setPosition(UI_WIDTH / 2 - BUTTON_SIZE / 2, 0);
		sharebtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The shared text carries the unrounded double time, while the screen shows the
				// truncated integer.
				String result = "My game result" + " \n " + "Score : " + mScore + "\n" + " Played time : " + mPlayedTime;
				mGame.shareGameResult(result);
			}
		});
		stage.addActor(sharebtn);

		Table table = new Table();
		table.setFillParent(true);

		LabelWithShadow score = new LabelWithShadow("SCORE");
		table.add(score);
		table.row();

		ScoreNumber scoreNumber = new ScoreNumber(80, false);
		scoreNumber.setValue(mScore);
		table.add(scoreNumber);
		table.row();

		LabelWithShadow timeplayed = new LabelWithShadow("TIME PLAYED");
		table.add(timeplayed);

		table.row();

		ScoreNumber time = new ScoreNumber(80, false);
		time.setValue((int) mPlayedTime);
		table.add(time);

		stage.addActor(table);

	}

	@Override
	protected void onDispose() {
		mSpriteBatch.dispose();
		mBG.dispose();
	}

	@Override
	protected void onKeyDown(int keyCode) {
		// Escape on desktop and Back on Android both return to the main menu.
		if (keyCode == Keys.ESCAPE || Keys.BACK == keyCode) {
			mGame.startMainMenu();
		}
	}
}
