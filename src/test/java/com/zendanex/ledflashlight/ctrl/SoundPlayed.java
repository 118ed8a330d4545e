/*
 * Sits in SoundManager's package so it can read mSoundPool, whose Robolectric shadow records each
 * raw resource id played.
 */
package com.zendanex.ledflashlight.ctrl;

import static org.robolectric.Shadows.shadowOf;

/** Tells tests outside this package whether a SoundManager played a raw sound. */
public final class SoundPlayed {
    public static boolean of(SoundManager manager, int rawId) {
        return shadowOf(manager.mSoundPool).wasResourcePlayed(rawId);
    }
}
