/*
 * Robolectric tests for SoundManager and Utils.createShortcut. SoundManager may play its key and
 * morse sounds only while the "soundKey" preference is true. Whether a sound played is read
 * through SoundPlayed, because the pool field is visible only inside this package. createShortcut
 * must send exactly one broadcast, and one of its extras must be the app name.
 */
package com.zendanex.ledflashlight.ctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zendanex.ledflashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundAndShortcutTest {

    @Test
    public void keyAndMorseSoundsPlayOnlyWhileSoundIsOn() {
        Context app = RuntimeEnvironment.getApplication();
        SoundManager sounds = new SoundManager(app);
        sounds.playSound();
        sounds.playSound(true);
        // Nothing has stored "soundKey" yet, so sound counts as off and neither raw sound may
        // play.
        assertFalse(SoundPlayed.of(sounds, R.raw.key));
        assertFalse(SoundPlayed.of(sounds, R.raw.morse));

        Utils.setBoolPrefer(app, "soundKey", true);
        sounds.playSound();
        sounds.playSound(true);
        sounds.playSound(false);
        assertTrue(SoundPlayed.of(sounds, R.raw.key));
        assertTrue(SoundPlayed.of(sounds, R.raw.morse));
    }

    @Test
    public void createShortcutBroadcastsARequestCarryingTheAppName() {
        Context app = RuntimeEnvironment.getApplication();
        Utils.createShortcut(app);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        // Every extra's value is compared with the app name, so the test doesn't depend on which
        // key carries it.
        assertTrue(sent.get(0).getExtras().keySet().stream()
                .anyMatch(key -> app.getString(R.string.app_name).equals(sent.get(0).getExtras().get(key))));
    }
}
