/*
 * Forwards every broadcast it receives to destroyActivity on the LightActivity that created it,
 * ignoring the intent's contents.
 */
package com.zendanex.ledflashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by LightActivity for its close action: receiving it closes the light.
 */
final class LightStateReceiver extends BroadcastReceiver {
    /**
     * Set once in the constructor; every onReceive goes to this instance.
     */
    final LightActivity activity;

    LightStateReceiver(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.destroyActivity();
    }
}
