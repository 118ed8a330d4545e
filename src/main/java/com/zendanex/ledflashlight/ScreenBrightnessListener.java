/*
 * Forwards every brightness slider change, whether from the user or from code, to
 * setBrightnessFromProgress; the touch-tracking callbacks do nothing.
 */
package com.zendanex.ledflashlight;

import android.widget.SeekBar;

final class ScreenBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final ScrrenLightActivity activity;

    ScreenBrightnessListener(ScrrenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.setBrightnessFromProgress(progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
