package com.zendanex.ledflashlight;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class HandlerBackgroundFromThread extends Handler {
    final ScrrenLightActivity scrrenLightActivity;
    HandlerBackgroundFromThread(ScrrenLightActivity activity) {
        scrrenLightActivity = activity;
    }

    /**
     * what selects the action: 0 shows the selected color, 1 shows black, anything else calls
     * applyColorBackground. handleMessage never reads arg1.
     */
    public final void sendCommand(int _what, int paramInt) {
        Message localMessage = new Message();
        localMessage.what = _what;
        localMessage.arg1 = paramInt;
        sendMessage(localMessage);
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
