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
        // 0 is ACTION_DOWN; isPlaySound stays set, so every press plays a sound.
        if (motionEvent.getAction() == 0 && this.activity.isPlaySound) {
            this.activity.soundManager.playSound();
        }
        return false;
    }
}
