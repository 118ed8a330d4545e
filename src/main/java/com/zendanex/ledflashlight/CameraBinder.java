/*
 * Binder that hands clients bound to the service its CamaraManage, returned unchanged by
 * getManager.
 */
package com.zendanex.ledflashlight;

import android.os.Binder;

public final class CameraBinder extends Binder {

    final CamaraManage manager;

    public CameraBinder(CamaraManage cameraManage) {
        this.manager = cameraManage;
    }

    public final CamaraManage getManager() {
        return this.manager;
    }
}
