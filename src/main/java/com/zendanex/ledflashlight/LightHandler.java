/*
 * Routes LED commands to LightActivity through this handler's message queue: arg1 1 turns the LED
 * on, 0 turns it off and 2 clicks llSOS.
 */
package com.zendanex.ledflashlight;

import android.os.Handler;
import android.os.Message;

final class LightHandler extends Handler {
    final LightActivity activity;

    LightHandler(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    public final synchronized void setLight(boolean turnOn) {
        Message message = new Message();
        message.arg1 = 0;

        if (turnOn) {
            message.arg1 = 1;
        }

        // When isLightSOS is false the message is dropped, so setLight outside SOS mode has no
        // effect.
        if (this.activity.isLightSOS) {
            sendMessage(message);
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 1) {
            this.activity.handleTurnLed(true);
        } else if (msg.arg1 == 0) {
            this.activity.handleTurnLed(false);
        } else if (msg.arg1 == 2) {
            this.activity.llSOS.performClick();
        }
    }


}
