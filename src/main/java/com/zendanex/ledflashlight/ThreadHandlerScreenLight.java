package com.zendanex.ledflashlight;

import com.zendanex.ledflashlight.lbsgsh.AesUtil;

/**
 * While warnMode is true, this colors items 0 and 1 in Color.BLUE in turn. When the loop ends, it
 * sets item -1 to Color.GREEN.
 */
final class ThreadHandlerScreenLight implements Runnable {

    final ScrrenLightActivity screenActivity;

    ThreadHandlerScreenLight(ScrrenLightActivity screenActivity) {
        this.screenActivity = screenActivity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // warnMode is read once per 500 ms cycle, so clearing it can take up to that long to stop
        // the loop.
        while (this.screenActivity.warnMode) {
            new StringBuilder(AesUtil.decrypt("a482f90a0edd551b43b4cb52221d38e3")).append(0).toString();

            try {
                Thread.sleep(300L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            this.screenActivity.backgroundHandler.sendCommand(0, -16776961);

            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            this.screenActivity.backgroundHandler.sendCommand(1, -16776961);

            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        this.screenActivity.backgroundHandler.sendCommand(-1, -16711936);
    }
}
