/*
 * Runs one timed round of the spider game. Each frame, render advances the play clock and expires
 * timed effects in gamePerfomance, then draws the background, spider, hook, flies and web, moves
 * the spider and hook, and spawns flies from the pool. updateFly moves each active fly and returns
 * flies that leave the level or reach the spider to the pool; it also latches a fly onto the hook
 * when the fly comes within reach. onEatFly then adds points, refills the round timer and starts
 * effects whose end times are compared against mCurrentTime. Touches aim the hook or toggle pause,
 * and item-bar callbacks start bonuses; show must run before render, because it creates the
 * batches, cameras, stage and spider.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.SpiderHookGame;
import com.talvoro.spider_catch.objects.FFly;
import com.talvoro.spider_catch.objects.Fly;
import com.talvoro.spider_catch.objects.HookCatch;
import com.talvoro.spider_catch.objects.ScoreValues;
import com.talvoro.spider_catch.objects.SpiderSimple;
import com.talvoro.spider_catch.objects.UtiPuti;
import com.talvoro.spider_catch.view.BonusPanel;
import com.talvoro.spider_catch.view.BuffBar;
import com.talvoro.spider_catch.view.ConfirmDialog;
import com.talvoro.spider_catch.view.ItemsBar;
import com.talvoro.spider_catch.view.ScoreNumber;

/**
 * основной геймплей
 */
public class GameScreen implements InputProcessor, Screen, ConfirmDialog.ConfirmInterface, ItemsBar.OnUseItemListener {
  /**
   * Number of segments used to draw the web curve from the top of the level down to the spider.
   */
  private static final int NET_LENGHT = 20;
  public static final int LEVEL_HEIGHT = SpiderHookGame.LEVEL_HEIGHT;
  public static final int LEVEL_WIDTH = SpiderHookGame.LEVEL_WIDTH;
  public static final float UI_WIDTH = SpiderHookGame.UI_WIDTH;
  public static final float UI_HEIGHT = SpiderHookGame.UI_HEIGHT;
  private ShapeRenderer shapeRenderer;
  private SpiderSimple mSpider;
  private ParticleEffect mParticlee;
  private boolean mPause = false;
  private OrthographicCamera camera, uiCamera;
  private HookCatch mHook;
  private Matrix4 mUiMatrix;
  /**
   * Absolute end times, in seconds of mCurrentTime, of each timed effect; gamePerfomance compares
   * them every frame and clears the effect once its time has passed.
   */
  private double mLazyEnd, mBlockEnd, mDoubleScoreEnd,
      mFreezEnd, mSpeedBonusEnd, mBlackHoleEnd,mMoreBonusEnd, mFearEnd;
  private float mLastAngle;
  /**
   * mStartGame turns true once the spider has descended to the centre; until then the clock does
   * not run and touches are ignored. mEndGame turns true when mSpentTime drops below zero.
   */
  private boolean mBlock, mLazy, mFear, mEndGame, mStartGame, mMoreBonus;
  private float mFlyCounterTime;
  /**
   * Effect strengths: mDoubleScore multiplies points and resets to 1, while the others reset to 0.
   * gamePerfomance only counts these down and clears them while they are above 1.
   */
  private int mScore, mDoubleScore = 1, mFreezKoef, mSpeedBonus, mBlackHolePower;
  /**
   * The fly currently held by the hook; it is set in updateFly on contact and cleared when that
   * same fly reaches the spider.
   */
  private FFly mDragedFly;
  /**
   * Type of the last hooked fly that was eaten; consecutive hooked flies of the same type raise
   * mCombo.
   */
  private Fly.FlyType mLastType;
  /**
   * Centre of the level: the spider's resting point, the hook's initial position, the particle
   * position and the black-hole pull target.
   */
  private Vector2 CENTER = new Vector2(LEVEL_WIDTH / 2, LEVEL_HEIGHT / 2);
  private Vector3 testPoint, touchPoint;
  private Array<FFly> activeFly = new Array<FFly>();
  /**
   * Recycles flies so they are not reallocated on every spawn; the second constructor can replace
   * both this pool and activeFly with the caller's instances.
   */
  private Pool<FFly> flyPool = new Pool<FFly>() {
    @Override
    protected FFly newObject() {
      return new FFly(0);
    }
  };
  private SpiderHookGame mGame;
  private InputMultiplexer plex;
  private Texture mBG;
  private SpriteBatch mSpriteBatch;
  protected int mCounter;
  /**
   * Seconds of unpaused play since the spider reached the centre; all effect end times and the
   * spawn interval are based on it.
   */
  private double mCurrentTime;
  protected ConfirmDialog mPauseDialog;
  /**
   * Distance the spider has descended from the top; it grows by 20 per second, both at the start
   * and at the end.
   */
  private float mSpiderY;
  private Rectangle mPauseRect;
  private Sprite mPauseBtnSprite;
  private Stage stage;
  private ScoreNumber mScorePanel;
  /**
   * Remaining round time in seconds; it starts at 60, drops by delta, rises when flies are eaten
   * and is capped at 60.
   */
  private float mSpentTime;
  /**
   * Length of the current run of hooked flies of the same type; the bonus panel shows it when it
   * is above 1.
   */
  private int mCombo;
  private BuffBar mBuffBar;
  private ItemsBar mItemBar;
  private BonusPanel mBonusView;
  /**
   * Statistics object taken from the saver at the end of each render; onEatFly increments its
   * counters and the end paths write the final score and time into it.
   */
  private ScoreValues mScoreValues;


  /**
   * Takes over the caller's pool and active-fly list, so flies already in that list keep being
   * updated and drawn here.
   */
  public GameScreen(SpiderHookGame game, Pool<FFly> flypool, Array<FFly> activefly) {
    mGame = game;
    flyPool = flypool;
    activeFly = activefly;
  }

  public GameScreen(SpiderHookGame game) {
    mGame = game;
  }


  @Override
  public void render(float delta) {

    // The clock and the round timer only advance while the game is unpaused and after the spider
    // has reached the centre; the round ends on the first frame the timer drops below zero.
    if (!mPause && mStartGame) {
      mCurrentTime += delta;
      mSpentTime -= delta;
      if (mSpentTime < 0) {
        mEndGame = true;
      }
    }
    gamePerfomance();
    // The input processor is set on every frame, so the multiplexer (stage first, then this
    // screen) receives input whenever this screen renders.
    Gdx.input.setInputProcessor(plex);
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    Gdx.gl.glLineWidth(2f);
    camera.update();
    mSpriteBatch.setProjectionMatrix(camera.combined);
    mSpriteBatch.begin();

    mSpriteBatch.draw(mBG, 0, 0, LEVEL_WIDTH, LEVEL_HEIGHT);
    mSpider.drawThis(mSpriteBatch, delta, mBlock);
    if (!mHook.isDie) mHook.drawThis(mSpriteBatch);

    // updateFly runs between the batch begin and end calls because it also draws each surviving
    // fly.
    updateFly(delta);

    mParticlee.draw(mSpriteBatch, delta);
    mSpriteBatch.end();

    // The web and hook line are drawn after the batch ends, since the ShapeRenderer needs its own
    // begin/end pass.
    drawNet(delta);

    if (!mPause) {
      moveSpider(delta);
      updateHook(delta);

      if (!mFear) {
        mFlyCounterTime += delta;
        // The spawn interval shrinks with play time: at 100 seconds it is 0.5 - 0.1 = 0.4 s, or
        // 0.25 - 0.1 = 0.15 s while the "more" bonus is active. While fear is active the counter
        // does not grow, so no flies spawn.
        double spawnInterval = mMoreBonus ? 0.25 - mCurrentTime / 1000 : 0.5 - mCurrentTime / 1000;
        if (mFlyCounterTime > spawnInterval) {
          mFlyCounterTime = 0;
          // One fly per interval is taken from the pool, initialised with the current play time
          // and added to the active list.
          FFly ffly = flyPool.obtain();
          ffly.init((float) mCurrentTime);
          activeFly.add(ffly);
        }
      }
    }
    drawUI();

    //draw UI
    mSpriteBatch.setProjectionMatrix(mUiMatrix);
    // This pass uses the fixed orthographic UI matrix, so the pause button is drawn in UI units
    // regardless of the level camera.
    mSpriteBatch.begin();
    mPauseBtnSprite.draw(mSpriteBatch);
    mSpriteBatch.end();
    stage.act(delta);
    stage.draw();

    // The bonus panel appears only for a run of at least two hooked flies of the same type.
    if (mLastType != null && mCombo > 1) {
      mBonusView.setVisible(true);
      mBonusView.setValue(mCombo, mLastType);
    } else {
      mBonusView.setVisible(false);
    }

    mScorePanel.setValue(mScore);
    mScoreValues = mGame.getSaver().scorevalues;

  }

  @Override
  public void show() {
    //create UI
    mStartGame = false;
    // The pause button is a 60x60 square in the top-left corner of UI space; touchDown tests
    // touches against this rectangle.
    mPauseRect = new Rectangle(0, UI_HEIGHT - 60, 60, 60);

    mPauseBtnSprite = Assets.MAINSKIN.getSprite("pause");
    mPauseBtnSprite.setSize(60, 60);
    mPauseBtnSprite.setPosition(mPauseRect.x, mPauseRect.y);
    // The stage uses an ExtendViewport whose camera is replaced by one centred on the UI area.
    stage = new Stage(new ExtendViewport(UI_WIDTH, UI_HEIGHT));
    uiCamera = new OrthographicCamera(UI_WIDTH, UI_HEIGHT);
    uiCamera.position.set(UI_WIDTH / 2, UI_HEIGHT / 2, 0);
    stage.getViewport().setCamera(uiCamera);

    mUiMatrix = new Matrix4();
    mUiMatrix.setToOrtho2D(0, 0, UI_WIDTH, UI_HEIGHT);
    //create level
    mSpentTime = 60;
    mSpriteBatch = new SpriteBatch();
    shapeRenderer = new ShapeRenderer();
    mBG = new Texture(Gdx.files.internal("ui/fon_guest.png"));
    mSpider = new SpiderSimple();
    // The spider starts at the top centre; moveSpider lowers it until it reaches the centre, and
    // that starts the round.
    mSpider.position.set(LEVEL_WIDTH / 2, LEVEL_HEIGHT);

    camera = new OrthographicCamera(LEVEL_WIDTH, LEVEL_HEIGHT);
    camera.setToOrtho(false, LEVEL_WIDTH, LEVEL_HEIGHT);
    camera.position.set(LEVEL_WIDTH / 2, LEVEL_HEIGHT / 2, 0);

    testPoint = new Vector3();
    touchPoint = new Vector3();
    mHook = new HookCatch(LEVEL_WIDTH, LEVEL_HEIGHT);
    // The hook starts inactive at the centre and becomes active only when a touch throws it.
    mHook.isDie = true;
    mHook.position.set(CENTER);

    mPauseDialog = new ConfirmDialog(this);

    plex = new InputMultiplexer();
    // The stage is added before this screen, so UI widgets get touches before touchDown does.
    plex.addProcessor(stage);
    plex.addProcessor(this);

    //создаем главную панель вью
    mScorePanel = new ScoreNumber(50, false);
    mScorePanel.setPosition(0, 30);
    stage.addActor(mScorePanel);
    setParticle();
    mBuffBar = new BuffBar();
    mBuffBar.setPosition(UI_WIDTH - 200, UI_HEIGHT - 50);
    stage.addActor(mBuffBar);
    mItemBar = new ItemsBar();
    mItemBar.setItems(mGame.getSaver());
    mItemBar.setListener(this);
    mItemBar.setPosition(UI_WIDTH - mItemBar.getWidth(), 30);
    stage.addActor(mItemBar);
    mBonusView = new BonusPanel();
    // The item bar sits at the bottom right, and the bonus panel is stacked just above it.
    mBonusView.setPosition(UI_WIDTH - mBonusView.getWidth(), mItemBar.getHeight() + 30);
    stage.addActor(mBonusView);
  }

  /**
   * Loads the eating particle effect and scales the first emitter's x-scale and velocity ranges
   * down to a tenth of the values in the effect file.
   */
  private void setParticle() {

    mParticlee = new ParticleEffect();
    mParticlee.load(Gdx.files.internal("eat.p"), Gdx.files.internal("maps"));
    mParticlee.setPosition(CENTER.x, CENTER.y);
    float scaling;
    float pScale = 0.1f;
    scaling = mParticlee.getEmitters().get(0).getXScale().getHighMax();
    mParticlee.getEmitters().get(0).getXScale().setHigh(scaling*pScale);
    scaling = mParticlee.getEmitters().get(0).getXScale().getLowMax();
    mParticlee.getEmitters().get(0).getXScale().setLow(scaling*pScale);
    scaling = mParticlee.getEmitters().get(0).getVelocity().getHighMax();
    mParticlee.getEmitters().get(0).getVelocity().setHigh(scaling*pScale);
    scaling = mParticlee.getEmitters().get(0).getVelocity().getLowMax();
    mParticlee.getEmitters().get(0).getVelocity().setLow(scaling * pScale);

  }

  /**
   * Before the round starts, it lowers the spider 20 units per second until it is within 1 unit of
   * mid-height. After that the spider circles the centre with radius 1, driven by the play clock,
   * and the hook's start point follows it; for example, at mCurrentTime π/2 the spider sits at
   * CENTER plus (0, 1). It is not called while paused.
   */
  private void moveSpider(float delta) {

    if (!mEndGame) {
      if (Math.abs(mSpider.position.y - LEVEL_HEIGHT / 2) > 1) {
        mSpiderY += 20 * delta;
        mSpider.position.set(LEVEL_WIDTH / 2, LEVEL_HEIGHT - mSpiderY);
      } else {
        mStartGame = true;
        float x = (float) Math.cos(mCurrentTime);
        float y = (float) Math.sin(mCurrentTime);
        mSpider.position.set(CENTER.x + x, CENTER.y + y);
        mHook.startPosition.set(mSpider.position);
      }
    } else {
      // At the end the spider climbs down past the bottom, then the run's score and time are handed
      // to the end menu, which adds them to the saved values.
      if (mSpider.position.y > 0) {
        mSpiderY += 20 * delta;
        mSpider.position.set(LEVEL_WIDTH / 2, LEVEL_HEIGHT - mSpiderY);
      }
      if (mSpider.position.y < 0) {
        mScoreValues.current_score = mScore;
        mScoreValues.timeplayed = (int)mCurrentTime;
        mGame.startEndMenu(flyPool, activeFly);
      }
    }
  }



  private void updateFly(float delta) {

    // The loop iterates by index because flies are removed from the list inside it.
    for (int i = 0; i < activeFly.size; i++) {
      FFly fly = activeFly.get(i);
      // проверка на лишние мухи
      if (!mPause) {

        // A fly is skipped here only when it is both dead and dragged; while paused, flies are
        // only drawn.
        if (!fly.isDie || !fly.isDraged) {
          fly.updatePosition(delta, mFreezKoef, mFear);
          fly.update(delta);
          fly.updateBlackHole(mBlackHolePower,CENTER);
          if (fly.position.x < -5 || fly.position.x > LEVEL_WIDTH + 5 || fly.position.y < -5 || fly.position.y > LEVEL_HEIGHT + 5) {

            // The fly is freed to the pool and removed; the index steps back so the next fly is
            // not skipped, and the freed fly is neither eaten, drawn nor hooked.
            flyPool.free(fly);
            activeFly.removeValue(fly, true);
            i--;
            continue;
          }

          // A fly within 3 units of the spider is eaten. It counts as caught only when it is the
          // fly held by the hook, and in that case mDragedFly is cleared.
          if (fly.position.dst(mSpider.position) <= 3) {
            fly.isDie = true;
            //если муха поймана на хук - засчитываем поимку

            if (mDragedFly != null) {
              if (mDragedFly == fly) {
                onEatFly(fly, true);
                mDragedFly = null;
              } else {
                //другая муха упала в паука во время поимки
                onEatFly(fly, false);
              }
            } else {
              // Выполним что упала в паука и не предназначеалась поймке на хук
              onEatFly(fly, false);
            }
            flyPool.free(fly);
            activeFly.removeValue(fly, true);
            i--;
            continue;
          }
        }
      }
      //рисуем мух кроме съеденных
      if (!fly.isDie) {
        fly.drawThis(mSpriteBatch);
        //проверим не вошла ли муха в дистанцию хука
        if (!(mHook.isDie || mHook.isCatch || mHook.isHookBack)) {
          // A fly is hooked only while the hook is out, not already holding a fly and not
          // returning. Because isCatch is set at once, the first fly in list order that is within
          // reach wins.
          if (fly.position.dst(mHook.position) < mHook.getHookSize(30)) {
            mHook.isCatch = true;
            mHook.isHookBack = true;
            fly.isDraged = true;
            mDragedFly = fly;
          }
        }
      }
    }


  }

  @Override
  public void onCatchAll() {
    // Black hole at strength 500 for half a second; the buff bar value for it is at most 0.5 / 5 =
    // 0.1.
    mBlackHolePower = 500;
    mBlackHoleEnd = mCurrentTime + 0.5;
  }

  @Override
  public void onMore() {
    // Flies spawn from a base interval of 0.25 s instead of 0.5 s for the next 5 seconds.
    mMoreBonus = true;
    mMoreBonusEnd = mCurrentTime + 5;
  }

  @Override
  public void onPurify() {
    //убираем плохие эффекты
    mLazy = false;
    // Lazy, block and fear end at once, and every fly in play loses its bad type; the end times
    // stay set but have no effect until the effects are started again.
    mBlock = false;
    mFear = false;
    for (FFly fly : activeFly) {
      fly.badType = null;
    }
  }

  /**
   * Draws the round-timer bar along the bottom of the level: a black strip 2 units tall with a
   * coloured bar on top. For example, with 30 s left koef is 0.5, so the bar is LEVEL_WIDTH * 0.5
   * - 2 wide and coloured (0.5, 0.5, 0); it shifts from green toward red as time runs out.
   */
  private void drawUI() {
    shapeRenderer.setProjectionMatrix(camera.combined);
    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
    float koef = mSpentTime / 60f;
    if (koef > 1) koef = 1;
    shapeRenderer.setColor(Color.BLACK);

    shapeRenderer.rect(0, 0, LEVEL_WIDTH, 2);
    shapeRenderer.setColor(1 - koef, koef, 0, 1f);
    shapeRenderer.rect(0.5f, 0.5f, LEVEL_WIDTH * koef - 2, 1);
    shapeRenderer.end();
  }

  /**
   * Expires timed effects against mCurrentTime and passes each one's remaining time to the buff
   * bar as a fraction of 5 seconds; for example, 2 s left gives 0.4.
   */
  private void gamePerfomance() {
    //выключим более бонусов
    if (mMoreBonus) {
      if (mCurrentTime > mMoreBonusEnd) {
        mMoreBonus = false;
      }
    }
    //черная дыра
    if (mBlackHolePower > 1) {
      if (mCurrentTime > mBlackHoleEnd) {
        mBlackHolePower = 0;
        mBuffBar.setBlack(0);
      } else {
        mBuffBar.setBlack((float) ((mBlackHoleEnd - mCurrentTime) / 5f));
      }

    }
    // заморозка
    if (mFreezKoef > 1) {
      if (mCurrentTime > mFreezEnd) {
        mFreezKoef = 0;
        mBuffBar.setBlue(0);
      } else {
        mBuffBar.setBlue((float) ((mFreezEnd - mCurrentTime) / 5f));
      }
    }
    //скорость поимки
    if (mSpeedBonus > 1) {
      if (mCurrentTime > mSpeedBonusEnd) {
        mSpeedBonus = 0;
        mBuffBar.setRed(0);
      } else {
        mBuffBar.setRed((float) ((mSpeedBonusEnd - mCurrentTime) / 5f));
      }
    }
    //duble
    if (mDoubleScore > 1) {
      if (mCurrentTime > mDoubleScoreEnd) {
        mDoubleScore = 1;
        mBuffBar.setDoube(0);
      } else {
        mBuffBar.setDoube((float) ((mDoubleScoreEnd - mCurrentTime) / 5f));
      }
    }
    //lazy
    if (mLazy) {
      if (mCurrentTime > mLazyEnd) {
        mLazy = false;
      }
    }
    // The lazy effect spins the spider 5 degrees per frame, and touchDown throws along this stored
    // angle instead of toward the touch.
    if (mLazy) {
      mLastAngle += 5f;
      mSpider.setRotation(mLastAngle + 90);
    }
    // block
    if (mBlock) {
      if (mCurrentTime > mBlockEnd) {
        mBlock = false;
      }
    }
    //fear
    if (mFear) {
      // Fear also ends as soon as no flies remain in play.
      if (activeFly.size == 0 || mFearEnd < mCurrentTime) {
        mFear = false;
      }
    }
  }

  /**
   * Each eaten fly gives a base of 0.5 s of time and 1 point. Flies that fall into the spider
   * without being hooked get only that (times mDoubleScore) and trigger no effects. For example,
   * the third hooked fly of the same type in a row sets mCombo to 3, which gives 1.5 s and 3
   * points; a green fly doubles the time to 3 s, and an active yellow bonus of 2 makes the points
   * 6.
   */
  private void onEatFly(FFly fly, boolean catched) {

    mParticlee.start();
    //обработка набора очков
    double spenttime = 0.5;
    int combo = 1;
    if (catched) {
      if (mLastType == fly.type) {
        mCombo++;
        spenttime = spenttime * mCombo;
        combo = mCombo;
        if(mScoreValues.maxcombo < mCombo) mScoreValues.maxcombo  = mCombo;
      } else {
        // A change of type resets the combo to 1, and the new type becomes the reference for the
        // next catch.
        mCombo = 1;
      }
      mLastType = fly.type;
      // плохие мухи
      if (fly.badType != null) {
        switch (fly.badType) {
          case BLOCK:
            mBlock = true;
            mBlockEnd = mCurrentTime + 3;
            mScoreValues.block++;
            break;
          case FEAR:
            mScoreValues.fear++;
            mFear = true;
            mFearEnd = mCurrentTime + 5;
            break;
          case LAZY:
            mLazy = true;
            mLazyEnd = mCurrentTime + 3;
            mScoreValues.lazy++;
            break;
          case TIMEKILLER:
            mSpentTime -= 3;
            mScoreValues.timekillers++;
            break;
        }
      }
      switch (fly.type) {
        case BLUE:
          mFreezKoef = combo;
          mFreezEnd = mCurrentTime + 5;
          mScoreValues.blue++;
          break;
        case GREEN:
          mScoreValues.green++;
          spenttime = spenttime*2;
          break;
        case PURPLE:
          mScoreValues.purple++;
          if (combo > 1) {
            //при комбо меняем тип первых мух на один случайный
            int size = combo * 2;
            // Changes the first combo*2 flies, or all of them when there are fewer.
            if (size > activeFly.size) size = activeFly.size;
            // The replacement type comes from FFly.getRandomFly, with an argument that starts at 3
            // and grows by one every 20 seconds of play.
            Fly.FlyType ftype = FFly.getRandomFly((int) (3 + mCurrentTime / 20f));
            for (int i = 0; i < size; i++) {
              activeFly.get(i).badType = null;
              activeFly.get(i).changeType(ftype);
            }
          }
          break;
        case BLACK:
          mBlackHolePower = combo;
          mBlackHoleEnd = mCurrentTime + 5;
          mScoreValues.black++;
          break;
        case RED:
          mScoreValues.red++;
          mSpeedBonus = combo * 5;
          mSpeedBonusEnd = mCurrentTime + 5;
          break;
        case YELLOW:
          mDoubleScore = combo;
          mDoubleScoreEnd = mCurrentTime + 5;
          mScoreValues.yellow++;
          break;
        default:
          mScoreValues.normal++;

      }
    }
    // The score multiplier applies to every eaten fly, whether hooked or not.
    combo = combo * mDoubleScore;
    mSpentTime += spenttime;
    if (mSpentTime > 60) mSpentTime = 60;
    mScore = mScore + combo;

  }


  /**
   * Moves the hook using the speed bonus; a held fly is pinned to the hook position each frame, so
   * it travels back with the hook.
   */
  private void updateHook(float delta) {
    mHook.updatePosition(delta, mSpeedBonus);
    if (mHook.isCatch && mDragedFly != null) {
      mDragedFly.position.set(mHook.position);
    }
  }

  /**
   * Toggles pause and shows or hides the dialog on the stage; the pause button, the back or escape
   * key, and the dialog's resume callback all call it.
   */
  private void pauseGame() {
    if (mPause) {
      mPause = false;
      mPauseDialog.hide();
    } else {
      mPause = true;
      mPauseDialog.show(stage);
    }
  }

  @Override
  public void onResume() {
    pauseGame();
  }

  @Override
  public void onMainMenu() {
    // Leaving from the pause dialog hands over the score and the play time reached so far, just as
    // the normal end of the round does.
    mScoreValues.current_score = mScore;
    mScoreValues.timeplayed = (int)mCurrentTime;
    mGame.startEndMenu(flyPool, activeFly);
  }

  @Override
  public boolean keyDown(int keycode) {
    // The isKeyPressed checks mean that any key event arriving while back or escape is held also
    // toggles pause.
    if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE ||
        Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
      pauseGame();
    }

    // The B key adds 20 to the black-hole power and extends it to 10 seconds from now.
    if (keycode == Input.Keys.B) {
      mBlackHolePower += 20;
      mBlackHoleEnd = mCurrentTime + 10;
    }

    return false;
  }

  @Override
  public boolean keyUp(int keycode) {
    return false;
  }

  @Override
  public boolean keyTyped(char character) {
    return false;
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {

    // Touches are ignored while paused, before the round starts and after it ends, so while paused
    // only the dialog reacts to input.
    if (!mPause && mStartGame && !mEndGame) {
      // testPoint is the touch in level coordinates. The pause test instead maps the raw screen
      // position to UI units with y flipped; for example, the top-left pixel maps to (0,
      // UI_HEIGHT), which is inside mPauseRect.
      camera.unproject(testPoint.set(screenX, screenY, 0));
      //проверим нажатие на паузу
      float touchx = Gdx.input.getX();
      touchx = touchx / Gdx.graphics.getWidth();
      float touchy = Gdx.input.getY();
      touchy = touchy / Gdx.graphics.getHeight();
      touchPoint.set(UI_WIDTH * touchx, UI_HEIGHT * (1 - touchy), 0);
      //пауза
      if (UtiPuti.pointInRectangle(mPauseRect, touchPoint.x, touchPoint.y)) {
        pauseGame();
      } else {
        // блок
        if (mBlock) {

        } else {
          //вычисляем угол броска
          double angle;
          if (mLazy) {
            angle = MathUtils.degreesToRadians * mLastAngle;
          } else {
            // atan gives the slope angle in (-π/2, π/2), and adding π (plus another π when the
            // touch is to the right) turns it into the direction from the spider to the touch. For
            // example, a touch level with the spider on its right gives 0 + π + π = 2π, pointing
            // right.
            angle = Math.PI + Math.atan((mSpider.position.y - testPoint.y) / (mSpider.position.x - testPoint.x));
            if (mSpider.position.x < testPoint.x) angle += Math.PI;

          }
          // Converts the throw angle to degrees; the lazy effect later adds 5 to this value every
          // frame and converts it back to radians.
          mLastAngle = (float) (MathUtils.radiansToDegrees * angle);
          // выбрасываем
          if (mHook.isDie) {
            // A throw starts only when the hook is not already out, although the angle above is
            // stored either way; the spider sprite is rotated by the angle plus 90 degrees.
            mSpider.setRotation(mLastAngle + 90);
            mHook.isHookBack = false;
            mHook.pushHook(angle, mSpider.position);
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    return false;
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return false;
  }

  @Override
  public boolean mouseMoved(int screenX, int screenY) {
    return false;
  }

  @Override
  public boolean scrolled(float amountX, float amountY) {
    return false;
  }


  /**
   * Draws the hook line while the hook is out, and the web as a curve from the top centre to the
   * spider whose control points sway by cos(2t). While the black hole is active, it also draws a
   * circle that shrinks and restarts every whole second, with radius (1 - fractional second) *
   * power * 10; for example, power 5 at t = 3.25 gives 0.75 * 5 * 10 = 37.5.
   */
  private void drawNet(float delta) {
    shapeRenderer.setProjectionMatrix(camera.combined);
    shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
    shapeRenderer.setColor(Color.WHITE);
    if (!mHook.isDie) {
      shapeRenderer.line(mSpider.position.x,
                         mSpider.position.y,
                         mHook.position.x,
                         mHook.position.y);
    }
    if (!mEndGame) {
      shapeRenderer.curve(mSpider.position.x, mSpider.position.y,
                          mSpider.position.x + (float) Math.cos(mCurrentTime * 2), mSpider.position.y,
                          LEVEL_WIDTH / 2 + (float) Math.cos(mCurrentTime * 2), LEVEL_HEIGHT / 4 * 3,
                          LEVEL_WIDTH / 2, LEVEL_HEIGHT, NET_LENGHT);
    }
    shapeRenderer.end();
    if(mBlackHolePower>1){
      shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
      shapeRenderer.setColor(Color.BLACK);
      shapeRenderer.circle(mSpider.position.x,mSpider.position.y, (float) ((1-(mCurrentTime-(int)mCurrentTime))*mBlackHolePower*10.0),30);
      shapeRenderer.end();
    }
  }


  @Override
  public void resize(int width, int height) {

  }

  @Override
  public void hide() {

  }

  @Override

  public void pause() {

  }

  @Override
  public void resume() {
  }

  @Override
  public void dispose() {
    // Frees the batch, shape renderer, background texture, stage and particle effect created in
    // show; the fly pool and the active list are not touched.
    mSpriteBatch.dispose();
    shapeRenderer.dispose();
    mBG.dispose();
    stage.dispose();
    mParticlee.dispose();
  }


}
