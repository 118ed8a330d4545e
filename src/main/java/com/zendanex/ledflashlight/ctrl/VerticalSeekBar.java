/*
 * Turns a horizontal seek bar into a vertical one: measuring and size changes swap width and
 * height, drawing rotates the canvas, and touches are mapped from Y to progress here. The top of
 * the bar is the maximum and the bottom is zero.
 */
package com.zendanex.ledflashlight.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onDraw(Canvas c) {
        // Rotating by -90 degrees turns the bar's axis upward, and shifting by -height along it
        // moves the start to the bottom edge, so the bar fills the view from the bottom up.
        c.rotate(-90.0F);
        c.translate(-this.getHeight(), 0.0F);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are swapped because the bar is drawn rotated.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured as a horizontal bar, the long side is the width, and reporting it as the height
        // makes the view tall.
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        this.setMeasuredDimension(height, width);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sizes are passed on swapped, so the superclass lays out the track along the rotated
        // length.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    int max = this.getMax();
                    float scale = this.getMax();
                    float y = event.getY();
                    // The value is inverted because Y grows downward: with max 100 and height 400,
                    // a touch at y = 100 gives 100 - 25 = 75. setProgress clamps touches outside
                    // the bar to 0..max.
                    this.setProgress(max - (int) (scale * y / this.getHeight()));
                    int width = this.getWidth();
                    int height = this.getHeight();
                    // Reruns the size handling at the current size so the drawn thumb follows the
                    // new progress.
                    this.onSizeChanged(width, height, 0, 0);
                    break;
                default:
            }

            // Every event on an enabled bar is consumed, including actions not handled above.
            return true;
        }
    }

    // Intentionally does nothing.
    public static void noOp() {}
}
