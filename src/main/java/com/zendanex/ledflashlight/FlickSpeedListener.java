/*
 * Turns slider moves into a new flick speed on LightActivity. Each change stores the clamped
 * progress in the activity's flickProgress and reschedules the activity's flickRunnable on its
 * handler, so a quick drag takes effect once the slider rests. Touch start and stop are ignored.
 */
package com.zendanex.ledflashlight;

import android.widget.SeekBar;

final class FlickSpeedListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Shared state: the listener writes into this activity's fields and posts on its handler.
     */
    final LightActivity activity;

    FlickSpeedListener(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar,
                                        int progress, boolean fromUser) {
        // The raw progress is stored first and then clamped in place in the same field.
        this.activity.flickProgress = progress;
        // Clamps flickProgress to 0..100, so 130 becomes 100 and -5 becomes 0.
        this.activity.flickProgress = Math.min(Math.max(0, this.activity.flickProgress), 100);
        // Removing first keeps only one flickRunnable pending, which runs 100 ms after the latest
        // change.
        this.activity.handler.removeCallbacks(this.activity.flickRunnable);
        this.activity.handler.postDelayed(this.activity.flickRunnable, 100L);
    }
}
