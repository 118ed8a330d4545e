/*
 * Plays a sound on the first press of the attached view, then clears soundEnabled so later presses
 * stay silent until it is set again.
 */
package com.zendanex.ledflashlight;

import android.view.MotionEvent;
import android.view.View;

final class LightTouchListener implements View.OnTouchListener {
    final LightActivity activity;

    LightTouchListener(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final boolean onTouch(View view,
                                 MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN
                && this.activity.soundEnabled) {

            this.activity.soundEnabled = false;
            this.activity.mSoundManager.playSound();
        }

        // Returning false leaves the event to the view's own handling.
        return false;
    }

}
