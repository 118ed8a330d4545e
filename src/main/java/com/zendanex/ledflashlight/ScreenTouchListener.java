/*
 * Plays a sound on each press of the attached view while isPlaySound is set, and returns false so
 * the view still handles the event.
 */
package com.zendanex.ledflashlight;

import android.view.MotionEvent;
import android.view.View;

final class ScreenTouchListener implements View.OnTouchListener {
    final ScrrenLightActivity activity;

    ScreenTouchListener(ScrrenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // isPlaySound stays set, so every press plays a sound.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.activity.isPlaySound) {
            this.activity.soundManager.playSound();
        }
        return false;
    }
}
