/*
 * Saves the blink slider value in blinkProgress and restarts the cycle, so the next tick runs 100
 * ms after each change with the new delay.
 */
package com.zendanex.ledflashlight;

import android.widget.SeekBar;

final class ScreenProgressListener implements SeekBar.OnSeekBarChangeListener {
    final ScrrenLightActivity activity;

    ScreenProgressListener(ScrrenLightActivity screenLightActivity) {
        this.activity = screenLightActivity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.blinkProgress = progress;
        // A drag fires many changes; removing the queued tick first keeps them from queueing many
        // ticks.
        this.activity.handler.removeCallbacks(this.activity.timerRunnable);
        this.activity.handler.postDelayed(this.activity.timerRunnable, 100L);
    }
}
