/*
 * Runs the item shop, where saved score is spent on three consumables. The constructor caches the
 * shared score values and saver. onShow builds a header with a back button and the score, plus a
 * scrolling list of item cards. onRender copies the current score and item counts into their
 * labels every frame, so any change to ScoreValues shows up without the click handlers touching
 * the UI. Each purchase checks the score, deducts the price, increments the item counter and saves
 * at once.
 */
package com.talvoro.spider_catch.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.talvoro.spider_catch.Assets;
import com.talvoro.spider_catch.Saver;
import com.talvoro.spider_catch.SpiderHookGame;
import com.talvoro.spider_catch.objects.ScoreValues;
import com.talvoro.spider_catch.view.LabelWithShadow;
import com.talvoro.spider_catch.view.OffsetButton;

public class ShopMenu extends BaseHookMenuSceen {
    private Texture mBG;
    private ScoreValues mScoreValues;
    private Saver mSaver;
    private LabelWithShadow mScorePanel;
    private LabelWithShadow mBhCount;
    private LabelWithShadow mMoreCount;
    private LabelWithShadow mPureCount;
    private float mFlyCounterTime;
    private static final int BUTTON_SIZE = 30;

    public ShopMenu(SpiderHookGame game) {
        super(game);
        // These are fetched once in the constructor and stay fixed for the lifetime of the screen.
        mScoreValues = game.getSaver().scorevalues;
        mSaver = game.getSaver();
    }

    @Override
    protected void onRender(float delta) {
        // The labels are only created in onShow, so this relies on onShow having run first;
        // refreshing every frame also picks up changes made by the key shortcut.
        mBhCount.setText(""+mScoreValues.item_blackhole);
        mPureCount.setText(""+mScoreValues.item_purify);
        mMoreCount.setText(""+mScoreValues.item_more);
        mScorePanel.setText(""+mScoreValues.score);
    }

    @Override
    protected void onShow() {
        mBG = new Texture(Gdx.files.internal("ui/fon_guest.png"));
        Image bg_image = new Image(mBG);
        bg_image.setSize(UI_WIDTH, UI_HEIGHT);
        stage.addActor(bg_image);

        final OffsetButton mainmenu = new OffsetButton("back", BUTTON_SIZE, BUTTON_SIZE);
        mainmenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.startMainMenu();
            }
        });

        Table main = new Table();
        mScorePanel = new LabelWithShadow("");
        main.add(mainmenu).height(80).width(80);
        // The score label takes the rest of the header width beside the 80-wide back button.
        main.add(mScorePanel).height(80).width(UI_WIDTH-80).align(Align.center).center().expandX();
        main.row();

        Table items = new Table();

        mBhCount = new LabelWithShadow("",true);
        addShopItem(items, "BlackHole", "black_hole", "500", mBhCount, "Instant catch all flies", new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // With too little score the click does nothing. For example, a score of 650 buys a
                // BlackHole and leaves 150, after which a 200-point Clean is refused. The amount
                // checked here is separate from the "500" string shown on the card, so both must
                // be changed together.
                if (mScoreValues.score >= 500) {
                    mScoreValues.score -= 500;
                    mScoreValues.item_blackhole++;
                    // Saving right after each purchase keeps the stored score and item count in
                    // step.
                    mSaver.saveData();
                }
            }
        });

        mMoreCount = new LabelWithShadow("",true);
        addShopItem(items, "Bite", "more", "500", mMoreCount, "Increase flies activity", new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mScoreValues.score >= 500) {
                    mScoreValues.score -= 500;
                    mScoreValues.item_more++;
                    mSaver.saveData();
                }
            }
        });

        mPureCount = new LabelWithShadow("");
        addShopItem(items, "Clean", "purify", "200", mPureCount, "Clean debuffs and bad flies", new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mScoreValues.score >= 200) {
                    mScoreValues.score -= 200;
                    mScoreValues.item_purify++;
                    mSaver.saveData();
                }
            }
        });

        ScrollPane scroller = new ScrollPane(items);
        main.add(scroller).colspan(2);
        main.row();
        main.setSize(UI_WIDTH, UI_HEIGHT);
        main.setPosition(0,0);
        stage.addActor(main);
    }

    /**
     * Builds one bordered card with four columns: a title spanning all four, then icon, price,
     * plus button and owned count, then a wrapped description spanning all four. The caller keeps
     * the count label so onRender can update it, and the listener is attached only to the plus
     * button.
     */
    private void addShopItem(Table container, String name, String image, String pricevalue, LabelWithShadow count, String desc, ClickListener listener) {
        Table tab = new Table();

        LabelWithShadow title = new LabelWithShadow(name);
        tab.add(title).colspan(4).height(60);
        tab.row();
        tab.setBackground(Assets.MAINSKIN.getDrawable("ramka"));

        Image pure = new Image(Assets.MAINSKIN.getDrawable(image));
        tab.add(pure).width(60).height(60);
        OffsetButton plus = new OffsetButton("plus", 60, 60);
        plus.addListener(listener);


        LabelWithShadow price = new LabelWithShadow(pricevalue, true);

        tab.add(price).expandX().height(60);
        tab.add(plus).width(60).height(60);

        tab.add(count).width(60).height(60);
        tab.row();
        LabelWithShadow info = new LabelWithShadow(desc,true);
        // Wrapping together with fill lets a long description break across lines inside the card's
        // width instead of widening the card.
        info.setWrap(true);
        info.setAlignment(Align.center);
        tab.add(info).colspan(4).fill();
        // Each card is a fixed 400 wide and gets its own row, so the cards stack vertically in the
        // scroller.
        container.add(tab).expandX().width(400).pad(10);
        container.row();
    }


    @Override
    protected void onDispose() {
        mBG.dispose();
    }

    @Override
    protected void onKeyDown(int keyCode) {
        if ((keyCode == Input.Keys.ESCAPE) || (Input.Keys.BACK == keyCode)) {
            mGame.startMainMenu();
        }
        // shortcut that grants extra score
        if (keyCode == Input.Keys.M) {
            // The added score is saved at once and appears in the header on the next render.
            mScoreValues.score += 500;
            mSaver.saveData();
        }
    }
}
