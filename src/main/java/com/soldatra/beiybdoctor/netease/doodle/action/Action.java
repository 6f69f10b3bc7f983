/*
 * Abstract base for a drawing stroke that records start and stop points, color and size.
 * Subclasses render it in onDraw and extend it in onMove; by default onStart does nothing and
 * isSequentialAction returns false.
 */
package com.soldatra.beiybdoctor.netease.doodle.action;

import android.graphics.Canvas;
import android.graphics.Color;

public abstract class Action {
    protected float startX;
    protected float startY;
    protected float stopX;
    protected float stopY;
    protected int color = Color.BLACK;
    protected int size;

    /**
     * The start and stop points both begin at the touch point, so a stroke that never moves has
     * zero length.
     */
    Action(float x, float y, int color, int size) {
        this.startX = x;
        this.startY = y;
        this.stopX = x;
        this.stopY = y;

        this.color = color;
        this.size = size;
    }

    public abstract void onDraw(Canvas canvas);

    public abstract void onMove(float x, float y);

    public void onStart(Canvas canvas) {
    }

    public boolean isSequentialAction() {
        return false;
    }
}
