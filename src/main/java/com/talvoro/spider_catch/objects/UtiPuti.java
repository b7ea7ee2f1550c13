package com.talvoro.spider_catch.objects;

import com.badlogic.gdx.math.Rectangle;

/**
 * Small geometry helpers.
 */
public class UtiPuti {

    /**
     * Whether the point lies in the rectangle, its edges included.
     */
    public static boolean pointInRectangle(Rectangle rectangle, float x, float y) {
        // The test includes the edges, so a zero-size rectangle still contains its own corner.
        return rectangle.contains(x, y);
    }
}
