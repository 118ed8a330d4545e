package com.zendanex.ledflashlight;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zendanex.ledflashlight.lbsgsh.AesUtil;

final class LightServiceConnection implements ServiceConnection {
    final LightActivity activity;

    LightServiceConnection(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {

        // Assumes the service returns a CameraBinder; any other IBinder throws ClassCastException.
        this.activity.mCameraManager = ((CameraBinder) binder)
                .getManager();

        // The camera resumes only when a manager was returned.
        if (this.activity.mCameraManager != null) {
            new StringBuilder(
                    AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("5544baf4b4ddd62262e1d8d19aa4daf85a327fccf11313d0237762eeba120b7c14f36963eea34bc5ff15a27c9c30c5463bb2664719f9352e13ff759e13e76949def8aa8229590253703a42438a16150e7946019065c40bd54838d725b48c9c1d17d8f14fce5333712973af1b022ef2ff824c48b3b5f77d57404524b09cf44565da860b8b78b4258ff4632b6388f674183d0b982d6499b89674374f05af25cc6af1b01eeabce1545b82faa960f2b18eaa"))))
                    .append(this.activity.mCameraManager)
                    .toString();
            this.activity.resumeCamera();
        }

        // The notification is enabled even when the manager is null.
        this.activity.setNotificationEnabled(true);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Cleared on disconnect so that later code never holds a stale manager.
        this.activity.mCameraManager = null;
    }
}
