/*
 * Draws a non-negative integer as a row of digit images, optionally led by an "x" image. setValue
 * splits the value into digits, least significant first, and updateNumbersCount rebuilds the row
 * when the digit count changes. It then assigns each cell its digit image and plays a
 * spin-and-pulse animation. Values of zero or below show a single "0" cell.
 */
package com.talvoro.spider_catch.view;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvoro.spider_catch.Assets;

import java.util.ArrayList;
import java.util.List;

public class ScoreNumber extends Table {

    /**
     * This is the side length in pixels of every cell, for the "x" and for each digit alike.
     */
    private int mCellSize = 30;
    private boolean mDrawX = true;
    private Image mXImage;
    /**
     * Starting at -1 makes the constructor's setValue(0) differ from the stored value, so the
     * first row is always built.
     */
    private int mValue = -1;
    private List<Image> mImages = new ArrayList<Image>();
    /**
     * This holds the digits of mValue, least significant first. It is empty for zero or negative
     * values.
     */
    private List<Integer> mList;

    public ScoreNumber(int size) {
        super(Assets.MAINSKIN);
        this.mCellSize = size;
        mList = new ArrayList<Integer>();
        setValue(0);
    }

    public ScoreNumber(int size, boolean drawx) {
        super(Assets.MAINSKIN);
        this.mCellSize = size;
        mList = new ArrayList<Integer>();
        this.mDrawX = drawx;
        setValue(0);
    }

    private void updateNumbersCount(int count) {
        // The row is rebuilt only when the number of digit cells must change, or when nothing has
        // been built yet.
        if (mImages.size() != count || getChildren().size == 0) {
            // One cell is kept for the lone "0". For a zero value mImages then has size 1 while
            // count is 0, so each later zero-digit call rebuilds again.
            if (count == 0) count = 1;

            clear();
            mImages.clear();

            if (mDrawX) {
                mXImage = new Image();
                mXImage.setSize(mCellSize, mCellSize);
                mXImage.setDrawable(Assets.MAINSKIN.getDrawable("x_num"));

                add(mXImage);
            }
            // The width counts the digit cells plus one more cell for the "x". For example, 3
            // digits at size 30 with the "x" give 120 by 30.
            setSize(count * mCellSize + (mDrawX ? mCellSize : 0), mCellSize);

            for (int i = 0; i < count; i++) {
                Image image = new Image();
                image.setSize(mCellSize, mCellSize);
                mImages.add(image);
                add(image);
            }
            row();
        }
        if (mList.isEmpty()) {
            mImages.get(0).setDrawable(Assets.IMAGE_NUMBERS[0]);
        } else {
            for (int i = 0; i < count; i++) {
                // The index is reversed so the most significant digit lands leftmost. For 307 the
                // list is [7,0,3], and cells 0, 1 and 2 get 3, 0 and 7.
                mImages.get(i).setDrawable(Assets.IMAGE_NUMBERS[mList.get(count - i - 1)]);
                // Each cell does a full 360-degree turn over 0.5 s. During that turn it shrinks to
                // 10% and grows back, taking 0.25 s for each step.
                mImages.get(i).addAction(Actions.parallel(Actions.rotateBy(360, 0.5f),Actions.sequence(
                        Actions.scaleTo(0.1f, 0.1f, 0.25f, Interpolation.fade),
                        Actions.scaleTo(1.0f, 1.0f, 0.25f, Interpolation.fade))));
            }
        }
    }

    public ScoreNumber() {
        this(40);
    }

    /**
     * An unchanged value returns at once, so it neither rebuilds nor replays the animation.
     */
    public void setValue(int value) {
        if (mValue != value) {
            mValue = value;
            mList.clear();
            int temp = value;
            // Repeated mod and divide by 10 peel off the digits. A value of zero or below never
            // enters the loop.
            while (temp > 0) {
                mList.add(temp % 10);
                temp = temp / 10;
            }
            updateNumbersCount(mList.size());
        }
    }
}
