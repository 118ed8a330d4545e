/*
 * Lets ScrrenLightActivity's animated close be handed to a handler or view and run later as a
 * posted task.
 */
package com.zendanex.ledflashlight;

/**
 * Runs closeWithAnimation on the activity when posted.
 */
final class ScreenCloseRunnable implements Runnable {
    final ScrrenLightActivity activity;

    ScreenCloseRunnable(ScrrenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public final void run() {
        this.activity.closeWithAnimation();
    }
}
