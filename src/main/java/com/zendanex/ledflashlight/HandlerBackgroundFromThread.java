/*
 * A Handler that repaints the activity's rlBK view from queued messages. sendCommand posts the
 * what code. what 0 paints the activity's mColorSelected, 1 paints black, and any other code calls
 * applyColorBackground. The colour comes from the activity's field and not from arg1.
 */
package com.zendanex.ledflashlight;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class HandlerBackgroundFromThread extends Handler {
    final ScrrenLightActivity scrrenLightActivity;
    HandlerBackgroundFromThread(ScrrenLightActivity activity) {
        scrrenLightActivity = activity;
    }

    public final void sendCommand(int what, int color) {
        Message message = new Message();
        message.what = what;
        message.arg1 = color;
        sendMessage(message);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null)
            return;
        if (msg.what == 0) {
            scrrenLightActivity.rlBK.setBackgroundColor(scrrenLightActivity.mColorSelected);
        } else if (msg.what == 1) {
            scrrenLightActivity.rlBK.setBackgroundColor(Color.BLACK);
        } else {
            scrrenLightActivity.applyColorBackground();
        }
    }
}
