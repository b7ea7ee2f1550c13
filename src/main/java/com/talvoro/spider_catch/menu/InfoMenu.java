/*
 * Builds a read-only statistics screen from the saved score values. onShow lays out a header row
 * with a back button and title, then a scrolling two-column list of counters, then a share button
 * at the bottom, all over a full-screen background. Each list row comes from one of two addView
 * overloads, which differ only in whether the left cell is a text label or a skin image. Tapping
 * the left cell of any row opens one shared InfoDialog showing that row's description. Escape,
 * Back or the back button return to the main menu.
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
import com.talvoro.spider_catch.SpiderHookGame;
import com.talvoro.spider_catch.objects.ScoreValues;
import com.talvoro.spider_catch.view.InfoDialog;
import com.talvoro.spider_catch.view.LabelWithShadow;
import com.talvoro.spider_catch.view.OffsetButton;

public class InfoMenu extends BaseHookMenuSceen {
    private ScoreValues mScoreValues;
    private Texture mBG;
    private InfoDialog mInfoDialog;

    public InfoMenu(SpiderHookGame game) {
        super(game);
    }

    @Override
    protected void onRender(float delta) {

    }

    @Override
    protected void onShow() {
        // Values are read on each show, so the list shows the saved state at the moment the screen
        // opens and does not change while it stays open.
        mScoreValues = mGame.getSaver().scorevalues;

        Table main = new Table();
        mBG = new Texture(Gdx.files.internal("ui/fon_guest.png"));
        Image bg_image = new Image(mBG);
        bg_image.setSize(UI_WIDTH, UI_HEIGHT);
        // The background goes onto the stage before the layout table, so it is drawn underneath
        // it.
        stage.addActor(bg_image);

        final OffsetButton mainmenubutton = new OffsetButton("back");
        mainmenubutton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.startMainMenu();
            }
        });

        main.add(mainmenubutton).width(80).height(80);
        LabelWithShadow lws = new LabelWithShadow("SCORE");
        // With the 80-wide back button this row spans UI_WIDTH minus 80; for example, with
        // UI_WIDTH 480 the title cell gets 320.
        main.add(lws).height(80).width(UI_WIDTH-160);
        final OffsetButton sharebtn = new OffsetButton("fb");
        sharebtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mGame.shareRecords();
            }
        });
        // The share button was created above but is only added after the list row, so it sits
        // centred under the scroller across both columns.
        main.row();
        Table list = new Table();
        initInfos(list);
        ScrollPane scroller = new ScrollPane(list);
        main.add(scroller).colspan(2).width(UI_WIDTH).expand();
        main.setSize(UI_WIDTH, UI_HEIGHT);
        main.row();
        main.add(sharebtn).height(80).width(80).center().colspan(2);
        stage.addActor(main);
        // The dialog is created after the rows are built, but the row listeners only read
        // mInfoDialog when clicked, which is after onShow has returned.
        mInfoDialog = new InfoDialog();
    }

    /**
     * Rows appear in call order: the first twelve use text labels and the last seven use fly
     * images, looked up by drawable name.
     */
    private void initInfos(Table list) {
        addView(list, mScoreValues.score, "Score", "Current score");
        addView(list, mScoreValues.totalscore, "Total score", "All time played score");
        addView(list, mScoreValues.totaltime, "Total time", "Full played time");
        addView(list, mScoreValues.record_score, "Record score", "Max score for game");
        addView(list, mScoreValues.record_time, "Record time", "Longest game");
        addView(list, mScoreValues.lazy, "Lazy", "Catch Lazy flies");
        addView(list, mScoreValues.timekillers, "Timekillers", "Catch Timekillers");
        addView(list, mScoreValues.fear, "Fears", "Catch Fears");
        addView(list, mScoreValues.maxcombo, "Record combo", "Max combo in game");
        addView(list, mScoreValues.use_blackhole, "Use Blackhole", "Use Blackhole items");
        addView(list, mScoreValues.use_more, "Use Bite", "Use Bite items");
        addView(list, mScoreValues.use_purify, "Use Clean", "Use Clean items");
        addView(list, "fly_1w", mScoreValues.normal, "Base fly, no bonuses");
        addView(list, "fly_1r", mScoreValues.red, "Increase hook speed");
        addView(list, "fly_1b", mScoreValues.blue, "Slow flies");
        addView(list, "fly_1g", mScoreValues.green, "Add more time");
        addView(list, "fly_1y", mScoreValues.yellow, "Add multiply score");
        addView(list, "fly_1p", mScoreValues.purple, "Change type of flies");
        addView(list, "fly_1bl", mScoreValues.black, "Dragged flies to spider");
    }

    /**
     * The image row needs the drawable named by image to exist in Assets.MAINSKIN. The value is
     * turned into text by string concatenation, so 0 shows as "0" and a negative value keeps its
     * sign.
     */
    private void addView(Table conteiner, final String image, int value, final String info) {
        Image ima = new Image(Assets.MAINSKIN.getDrawable(image));
        conteiner.add(ima).height(80).width(80).pad(10);
        ima.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mInfoDialog.setLabel(info);
                mInfoDialog.show(stage);
            }
        });
        LabelWithShadow ls = new LabelWithShadow(""+value, true);

        conteiner.add(ls).height(80).align(Align.right).right().pad(10);
        conteiner.row();
    }

    /**
     * The text row has the same two-cell layout as the image overload, with the label on the left.
     * Each call ends the table row, so the list keeps exactly two columns.
     */
    private void addView(Table conteiner, int value, String text, final String info) {
        LabelWithShadow tex = new LabelWithShadow(text, true);
        conteiner.add(tex).height(80).align(Align.left).pad(10);
        tex.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mInfoDialog.setLabel(info);
                mInfoDialog.show(stage);
            }
        });
        LabelWithShadow ls = new LabelWithShadow(""+value, true);

        conteiner.add(ls).height(80).align(Align.right).right().pad(10);
        conteiner.row();
    }

    @Override
    protected void onDispose() {
        // onShow must have run first, since mBG is only assigned there.
        mBG.dispose();
    }

    @Override
    protected void onKeyDown(int keyCode) {
        // Both the desktop Escape key and the Android Back key leave this screen the same way.
        if ((keyCode == Input.Keys.ESCAPE) || (Input.Keys.BACK == keyCode)) {
            mGame.startMainMenu();
        }
    }
}
