/*
 * Flashes the LED in an SOS rhythm, and plays a tone with each flash when sound is on, until the
 * activity's isLightSOS flag turns false; it then leaves the LED lit and returns. The activity
 * steers it only through its isLightSOS and soundEnabled fields, which are read on every signal.
 * ledTask switches the light and mSoundManager starts and pauses the tone.
 */
package com.zendanex.ledflashlight;

final class ThreadHandleLedLight implements Runnable {

    final LightActivity lightActivity;

    ThreadHandleLedLight(LightActivity lightActivity) {
        this.lightActivity = lightActivity;
    }

    @Override
    public final void run() {
        try {
            // This 300 ms wait happens once, before the first cycle; an interrupt only cuts it
            // short, and the pattern still runs.
            Thread.sleep(300L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // The loop has no exit of its own; the return below ends it. Cycles follow each other with
        // no extra gap, and one cycle takes 6 × 400 ms plus 3 × 1000 ms, 5400 ms.
        while (true) {

            for (int i = 0; i <= 8; ++i) {
                // This check runs before each of the nine signals, so turning SOS off takes effect
                // after at most one signal, up to 1000 ms. On exit the LED is switched on, not
                // off.
                if (!lightActivity.isLightSOS) {
                    lightActivity.ledTask.setLight(true);
                    return;
                }

                // i / 3 maps i = 0..8 to 0,0,0,1,1,1,2,2,2, giving three short, three long and
                // three short signals; for example, i = 4 gives 1, a long signal.
                switch (i / 3) {
                    case 0:
                    case 2:
                        lightActivity.ledTask.setLight(true);
                        if (lightActivity.soundEnabled) {
                            lightActivity.mSoundManager.playSound(true);
                        }

                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        if (lightActivity.soundEnabled) {
                            lightActivity.mSoundManager.playSound(false);
                        }

                        lightActivity.ledTask.setLight(false);

                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    // A long signal is 500 ms on and 500 ms off, and here the tone starts just
                    // before the light.
                    case 1:
                        if (lightActivity.soundEnabled) {
                            lightActivity.mSoundManager.playSound(true);
                        }

                        lightActivity.ledTask.setLight(true);

                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        if (lightActivity.soundEnabled) {
                            lightActivity.mSoundManager.playSound(false);
                        }

                        lightActivity.ledTask.setLight(false);

                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                }
            }
        }
    }
}
