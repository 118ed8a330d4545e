/*
 * One tick of screen blinking: it flips rlBK between black and the chosen color, then reposts
 * itself on the activity's handler with a delay from blinkProgress, so ticks repeat until the
 * callback is removed.
 */
package com.zendanex.ledflashlight;

import android.graphics.Color;

final class ScreenBlinkRunnable implements Runnable {
    final ScrrenLightActivity activity;

    ScreenBlinkRunnable(ScrrenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public final void run() {
        int delay = ScrrenLightActivity.getTimeDelay(this.activity, this.activity.blinkProgress);

        // colorShown alternates: when it is true the color is showing, so this tick switches to
        // black.
        if (this.activity.colorShown) {
            this.activity.colorShown = false;
            this.activity.rlBK.setBackgroundColor(Color.BLACK);
        } else {
            this.activity.colorShown = true;
            this.activity.applyColorBackground();
        }

        // Removing any queued tick first leaves one pending, so extra posts do not stack into
        // faster blinking.
        this.activity.handler.removeCallbacks(this.activity.timerRunnable);
        this.activity.handler.postDelayed(this.activity.timerRunnable, delay);
    }
}
