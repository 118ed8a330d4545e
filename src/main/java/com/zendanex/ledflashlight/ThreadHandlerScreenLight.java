package com.zendanex.ledflashlight;

import android.graphics.Color;

/**
 * While warnMode is true, this shows the selected color and black in turn. When the loop ends, it
 * shows the selected color again. The colors sent with each command are not read.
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
            try {
                Thread.sleep(300L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            this.screenActivity.backgroundHandler.sendCommand(0, Color.BLUE);

            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            this.screenActivity.backgroundHandler.sendCommand(1, Color.BLUE);

            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        this.screenActivity.backgroundHandler.sendCommand(-1, Color.GREEN);
    }
}
