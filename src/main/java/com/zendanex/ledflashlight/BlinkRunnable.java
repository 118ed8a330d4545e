package com.zendanex.ledflashlight;

final class BlinkRunnable implements Runnable {
    final LightActivity activity;

    BlinkRunnable(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void run() {
        // The interval comes from the current flickProgress, so slider changes take effect on the
        // next tick.
        int delay = LightActivity.getFlickInterval(this.activity, this.activity.flickProgress);

        this.activity.flickModeActive = !this.activity.flickModeActive;
        this.activity.handleTurnLed(this.activity.flickModeActive);

        // Keeps only one tick pending.
        this.activity.handler.removeCallbacks(this.activity.flickRunnable);
        this.activity.handler.postDelayed(this.activity.flickRunnable,
                delay);
    }
}
