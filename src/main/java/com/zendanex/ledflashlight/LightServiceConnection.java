/*
 * Gives LightActivity the CamaraManage from the bound service's CameraBinder, resumes the camera
 * when one is returned, and enables the notification.
 */
package com.zendanex.ledflashlight;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class LightServiceConnection implements ServiceConnection {
    final LightActivity activity;

    LightServiceConnection(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {

        // The cast assumes the service's binder is a CameraBinder; another type throws
        // ClassCastException.
        this.activity.mCameraManager = ((CameraBinder) binder)
                .getManager();

        if (this.activity.mCameraManager != null) {
            this.activity.resumeCamera();
        }

        this.activity.setNotificationEnabled(true);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only the reference is cleared here; the camera is not stopped.
        this.activity.mCameraManager = null;
    }
}
