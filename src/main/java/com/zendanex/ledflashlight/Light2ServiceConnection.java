package com.zendanex.ledflashlight;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zendanex.ledflashlight.lbsgsh.AesUtil;

final class Light2ServiceConnection implements ServiceConnection {
    final LightActivity2 activity;

    Light2ServiceConnection(LightActivity2 lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Stops the camera before the reference is dropped, so it is not left running unreachable.
        if (this.activity.camera != null)
            this.activity.camera.stopCamera();
        this.activity.camera = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {

        // Assumes the service binds a CameraBinder; any other IBinder throws ClassCastException.
        this.activity.camera = ((CameraBinder) binder)
                .getManager();
        // resumeCamera runs only when a manager was returned.
        if (this.activity.camera != null) {
            String str1 = AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("5544baf4b4ddd62262e1d8d19aa4daf85a327fccf11313d0237762eeba120b7c14f36963eea34bc5ff15a27c9c30c5463bb2664719f9352e13ff759e13e76949d530504a1a94da35d609f9103ac36bc929300d632ea5170073a944b826e440a4a884b84fd61d777441e7aa10fa80de0c0a399668eed4dcb268d5d07ed07cd71519ee81336efb2366153f0c3a088f0b80a27ac311792f75db3710c0bb53355cd6ee23b001594ac39f95a93d312856ba93")));
            new StringBuilder(str1).append(this.activity.camera).toString();
            this.activity.resumeCamera();
        }

        // The notification is enabled even when the manager is null.
        this.activity.setNotificationEnabled(true);
        // After 10 ms the activity's task moves to the back.
        this.activity.handler.postDelayed(new MoveToBackRunnable(this), 10L);
    }
}
