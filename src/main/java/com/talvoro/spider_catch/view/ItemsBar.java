/*
 * Shows three consumable-item buttons (black hole, more, purify), each overlaid with its remaining
 * count. A click on an item with stock decrements that stock in the shared Saver and bumps its
 * usage counter. It then persists the data, fires the matching OnUseItemListener callback and
 * redraws the counts. setItems supplies the Saver and setListener the callback target. Both must
 * run before any click, since the handlers read mSaver and mListener directly.
 */
package com.talvoro.spider_catch.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvoro.spider_catch.Saver;

public class ItemsBar extends Table {

    private static final int buttonSize = 80;
    private static final int textSize = 30;

    /**
     * These are count readouts without the leading "x" image, drawn centred inside each button.
     */
    private ScoreNumber mCatcher;
    private ScoreNumber mMore;
    private ScoreNumber mPurify;

    /**
     * This is the Saver last passed to setItems. Clicks change its scorevalues in place, so other
     * holders of the same Saver see the change.
     */
    private Saver mSaver;
    /**
     * Each button calls one method here: black hole calls onCatchAll, more calls onMore, and
     * purify calls onPurify.
     */
    private OnUseItemListener mListener;

    public interface OnUseItemListener {
        public void onCatchAll();

        public void onMore();

        public void onPurify();
    }


    public ItemsBar() {

        final OffsetButton catcher = new OffsetButton("black_hole", buttonSize, buttonSize);
        catcher.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A zero count makes the click do nothing; the count is lowered, the use counted
                // and both saved before the effect runs.
                if (mSaver.scorevalues.item_blackhole > 0) {
                    mSaver.scorevalues.item_blackhole--;
                    mSaver.scorevalues.use_blackhole++;
                    mSaver.saveData();
                    mListener.onCatchAll();
                    // Re-reading the Saver after the callback refreshes the digits. For example, 3
                    // black holes become 2, and because the value changed the readout rebuilds and
                    // animates.
                    setItems(mSaver);
                }
            }
        });
        mCatcher = new ScoreNumber(textSize, false);
        // The count is added as a cell inside the button itself, so it is laid out over the button
        // and moves with it.
        catcher.add(mCatcher).center().height(textSize).width(textSize);
        add(catcher).width(buttonSize).height(buttonSize);

        OffsetButton more = new OffsetButton("more", buttonSize, buttonSize);
        more.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mSaver.scorevalues.item_more > 0) {
                    mSaver.scorevalues.item_more--;
                    mSaver.scorevalues.use_more++;
                    mSaver.saveData();
                    mListener.onMore();
                    setItems(mSaver);
                }
            }
        });
        mMore = new ScoreNumber(textSize, false);
        more.add(mMore).center().height(textSize).width(textSize);
        add(more).width(buttonSize).height(buttonSize);

        OffsetButton purify = new OffsetButton("purify", buttonSize, buttonSize);
        purify.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (mSaver.scorevalues.item_purify > 0) {
                    mSaver.scorevalues.item_purify--;
                    mSaver.scorevalues.use_purify++;
                    mSaver.saveData();
                    mListener.onPurify();
                    setItems(mSaver);
                }
            }
        });
        mPurify = new ScoreNumber(textSize, false);
        purify.add(mPurify).center().height(textSize).width(textSize);
        add(purify).width(buttonSize).height(buttonSize);

        // Three 80-pixel buttons give the fixed 240 by 80 size.
        setSize(240, 80);
    }

    public void setListener(OnUseItemListener listener) {
        mListener = listener;
    }

    /**
     * The Saver is only stored and read here. A value equal to what a readout already shows leaves
     * that readout untouched, because ScoreNumber skips unchanged values.
     */
    public void setItems(Saver saver) {
        mSaver = saver;
        mCatcher.setValue(saver.scorevalues.item_blackhole);
        mMore.setValue(saver.scorevalues.item_more);
        mPurify.setValue(saver.scorevalues.item_purify);
    }
}
