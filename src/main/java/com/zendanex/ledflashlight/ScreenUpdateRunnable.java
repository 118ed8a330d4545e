package com.zendanex.ledflashlight;

/**
 * Runs closeWithAnimation on the activity when posted.
 */
final class ScreenUpdateRunnable implements Runnable {
    final ScrrenLightActivity activity;

    ScreenUpdateRunnable(ScrrenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public final void run() {
        this.activity.closeWithAnimation();
    }
}
