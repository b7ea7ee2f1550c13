/*
 * Runs the title screen. Each frame a sprite batch draws the background and a stream of pooled
 * decorative flies, while the stage holds the start, skill-shop and info buttons. onShow must run
 * before onRender, because it creates the camera, batch and texture that the render loop uses.
 * Each button fades itself out over half a second and then asks the game to switch screen; the
 * start button also hands the fly pool and the live fly list to the game. Escape or Back toggles a
 * confirm dialog whose callbacks either exit the game or close the dialog.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.talvoro.spider_catch.SpiderHookGame;
import com.talvoro.spider_catch.objects.FFly;
import com.talvoro.spider_catch.view.ConfirmDialog;
import com.talvoro.spider_catch.view.OffsetButton;

public class MainMenu extends BaseHookMenuSceen implements ConfirmDialog.ConfirmInterface {
    /**
     * This is the side length of the shop and info buttons, and it also places the info button
     * flush with the right edge.
     */
    public static final int BUTTON_SIZE = 100;
    private OrthographicCamera camera;
    private SpriteBatch mSpriteBatch;
    private Texture mBG;
    private OffsetButton mStartBtn;
    private OffsetButton mShopBtn;
    private OffsetButton mInfoBtn;

    private ConfirmDialog mPauseDialog;
    private float mFlyCounterTime;
    /**
     * It goes up by one for each fly the pool newly builds, so each FFly created here gets a
     * distinct constructor argument; recycled flies keep the one they already have.
     */
    protected int mCounter;
    /**
     * The pool only calls newObject when it has no free instance, so flies leaving the screen are
     * reused instead of a new one being built every half second.
     */
    private Pool<FFly> flyPool = new Pool<FFly>() {
        @Override
        protected FFly newObject() {
            return new FFly(mCounter++);
        }
    };
    /**
     * These are the flies currently on screen; each entry came from flyPool and goes back to it
     * once it leaves the level.
     */
    private Array<FFly> activeFly = new Array<FFly>();

    /**
     * Instantiates a new main menu.
     *
     * @param game the game
     */
    public MainMenu(SpiderHookGame game) {
        super(game);
    }

    @Override
    protected void onRender(float delta) {
        camera.update();
        mSpriteBatch.setProjectionMatrix(camera.combined);
        mSpriteBatch.begin();
        // The background is drawn first inside the batch, so the flies drawn by updateFly land on
        // top of it.
        mSpriteBatch.draw(mBG, 0, 0, LEVEL_WIDTH, LEVEL_HEIGHT);
        updateFly(delta);
        mSpriteBatch.end();
        mFlyCounterTime += delta;
        // spawn a decorative fly every half second
        if (mFlyCounterTime > 0.5) {
            // Resetting to zero rather than subtracting 0.5 drops any overshoot; at 60 fps (delta
            // about 0.0167) a fly appears roughly every 30 frames.
            mFlyCounterTime = 0.0f;
            FFly fly = flyPool.obtain();
            fly.init(0.0f);
            activeFly.add(fly);
        }
    }

    private void updateFly(float delta) {
        for (int i = 0; i < activeFly.size; i++) {
            FFly fly = activeFly.get(i);
            fly.updatePosition(delta, 0, false);
            fly.update(delta);
            // A fly is retired only once it is more than 5 units outside the level rectangle, so
            // it vanishes off screen rather than at the visible edge.
            if ((fly.position.x < -5) || (fly.position.x > LEVEL_WIDTH+5) || (fly.position.y < -5) || (fly.position.y > LEVEL_HEIGHT+5)) {
                flyPool.free(fly);
                activeFly.removeValue(fly, true);
                // removeValue shifts later entries down one slot, so the index steps back to visit
                // the fly that moved into slot i; without this, the fly after each removed one
                // would go unupdated and undrawn that frame.
                i--;
                continue;
            }
            fly.drawThis(mSpriteBatch);
        }
    }

    @Override
    protected void onShow() {
        mSpriteBatch = new SpriteBatch();

        camera = new OrthographicCamera(LEVEL_WIDTH, LEVEL_HEIGHT);
        // With yDown false the origin sits at the bottom-left and the view covers the level size,
        // which matches the coordinates the batch draws with.
        camera.setToOrtho(false, LEVEL_WIDTH, LEVEL_HEIGHT);

        mBG = new Texture(Gdx.files.internal("ui/fon_guest.png"));
        Image bg_image = new Image(mBG);
        bg_image.setSize(UI_WIDTH, UI_HEIGHT);
        mPauseDialog = new ConfirmDialog(this);

        mStartBtn = new OffsetButton("start", 300, 200);
        // This centres the 300-wide button horizontally and puts its lower edge 100 below one
        // third of the screen height.
        mStartBtn.setPosition(UI_WIDTH / 2.0f - 150, UI_HEIGHT / 3.0f - 100);
        mStartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Action act = new Action() {
                    @Override
                    public boolean act(float delta) {
                        // The pool and the list of flies already on screen are passed over to the
                        // game together with the start request.
                        mGame.startGame(flyPool, activeFly);
                        return false;
                    }
                };
                // Because the screen switch comes after the fade in a sequence, it runs only once
                // the 0.5 second fade-out has finished.
                mStartBtn.addAction(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.fade), act));
            }
        });
        stage.addActor(mStartBtn);

        mShopBtn = new OffsetButton("skill", BUTTON_SIZE, BUTTON_SIZE);
        mShopBtn.setPosition(0, 0);
        mShopBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Action act = new Action() {
                    @Override
                    public boolean act(float delta) {
                        mGame.startShopMenu();
                        return false;
                    }
                };
                mShopBtn.addAction(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.fade), act));
            }
        });
        stage.addActor(mShopBtn);

        mInfoBtn = new OffsetButton("info", BUTTON_SIZE, BUTTON_SIZE);
        mInfoBtn.setPosition(UI_WIDTH - BUTTON_SIZE, 0);
        mInfoBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Action act = new Action() {
                    @Override
                    public boolean act(float delta) {
                        mGame.startInfo();
                        return false;
                    }
                };
                mInfoBtn.addAction(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.fade), act));
            }
        });
        stage.addActor(mInfoBtn);

    }

    @Override
    protected void onDispose() {
        mSpriteBatch.dispose();
        mBG.dispose();
    }

    @Override
    protected void onKeyDown(int keyCode) {
        if ((keyCode == Input.Keys.ESCAPE) || (Input.Keys.BACK == keyCode)) {
            // The same key both opens and closes the dialog, depending on whether it is currently
            // shown.
            if (mPauseDialog.isShow) {
                mPauseDialog.hide();
            } else {
                mPauseDialog.show(stage);
            }
        }
    }

    @Override
    public void onMainMenu() {
        // On the title screen, confirming in the dialog exits the application instead of
        // navigating anywhere.
        mGame.exit();
    }

    @Override
    public void onResume() {
        mPauseDialog.hide();
    }
}
