/*
 * Forwards every broadcast it receives to closeActivity on the LightActivity2 that created it,
 * ignoring the intent's contents.
 */
package com.zendanex.ledflashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by LightActivity2 for its close action: receiving it closes the light.
 */
final class CloseStateReceiver extends BroadcastReceiver {
    /**
     * Set once in the constructor; every onReceive goes to this instance.
     */
    final LightActivity2 activity;

    CloseStateReceiver(LightActivity2 lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.closeActivity();
    }
}
