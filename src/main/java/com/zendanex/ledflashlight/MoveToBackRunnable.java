/*
 * Sends LightActivity2's task to the background; Light2ServiceConnection posts it after the
 * service connects.
 */
package com.zendanex.ledflashlight;

final class MoveToBackRunnable implements Runnable {
    final Light2ServiceConnection connection;

    MoveToBackRunnable(Light2ServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        this.connection.activity.moveTaskToBack(true);
    }
}
