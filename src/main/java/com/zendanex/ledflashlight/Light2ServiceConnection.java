/*
 * Links LightActivity2 to the bound service: on connect it takes the CamaraManage from the
 * CameraBinder, resumes the camera if one came back, enables the notification and posts a
 * MoveToBackRunnable 10 ms later.
 */
package com.zendanex.ledflashlight;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Light2ServiceConnection implements ServiceConnection {
    final LightActivity2 activity;

    Light2ServiceConnection(LightActivity2 lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The null check covers a connection that never delivered a manager; the camera is stopped
        // before the field is cleared.
        if (this.activity.camera != null)
            this.activity.camera.stopCamera();
        this.activity.camera = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {

        // The cast assumes the service returns a CameraBinder; any other binder throws
        // ClassCastException.
        this.activity.camera = ((CameraBinder) binder)
                .getManager();
        if (this.activity.camera != null) {
            this.activity.resumeCamera();
        }

        this.activity.setNotificationEnabled(true);
        this.activity.handler.postDelayed(new MoveToBackRunnable(this), 10L);
    }
}
