/*
 * Robolectric tests for ScrrenLightActivity, the coloured full-screen light opened from
 * MainActivity's screen button. open picks the third swatch, records its colour and starts the
 * screen from the intent MainActivity sent. The tests read the lit state from rlBK's background,
 * the chosen colour when lit and black when dark. Flash timing runs on the looper clock, warning
 * mode on its own thread, and the system brightness mode is checked through Settings.System.
 */
package com.zendanex.ledflashlight;

import static com.zendanex.ledflashlight.LightActivityTest.idle;
import static com.zendanex.ledflashlight.LightActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.zendanex.ledflashlight.ctrl.SoundPlayed;
import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrrenLightActivityTest {
    /**
     * Settings.System key that the close test sets to automatic and reads back as the brightness
     * mode.
     */
    static final String BRIGHTNESS_MODE = AesUtil.decrypt("65b1e5aef4fea1a2710334c18cb7608cb226972d7701d3095b1336817a421fc5");

    Context app;
    MainActivity main;
    int colour;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static, so it is cleared before every test.
        MainActivity.lastTimestamp = 0;
    }

    /** Picks the third swatch on MainActivity and opens the screen light from its screen button. */
    ActivityController<ScrrenLightActivity> open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LightActivityTest.press(main, R.id.main_color2);
        // Read after the press, from the colours the current row gave that swatch.
        colour = main.colorByViewId.get(R.id.main_color2);
        // Cleared again before the second press, which follows at once.
        MainActivity.lastTimestamp = 0;
        LightActivityTest.press(main, R.id.main_screen);
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ScrrenLightActivity.class, next).setup();
    }

    static int background(ScrrenLightActivity screen) {
        return ((ColorDrawable) screen.rlBK.getBackground()).getColor();
    }

    static void tap(ScrrenLightActivity screen, int action) {
        // Touches land on the decor view at half the light area's height.
        touch(screen.getWindow().getDecorView(), action, 5, screen.rlBK.getHeight() / 2);
    }

    @Test
    public void screenButtonShowsTheSelectedColourAndTheSliderSetsFiveBrightnessSteps() {
        // Sound is on before open, so pressing the screen button plays the key sound through
        // MainActivity's manager.
        Utils.setBoolPrefer(app, "soundKey", true);
        ScrrenLightActivity screen = open().get();
        assertTrue(SoundPlayed.of(main.mSoundManager, R.raw.key));
        assertEquals(colour, background(screen));

        // Progress 0 gives the floor 0.1 and 100 the full 1.0, with 0.25, 0.5 and 0.75 at 20, 40
        // and 60.
        int[] progress = { 0, 20, 40, 60, 100 };
        float[] brightness = { 0.1f, 0.25f, 0.5f, 0.75f, 1.0f };
        for (int i = 0; i < progress.length; i++) {
            screen.lightSeekBar.setProgress(progress[i]);
            assertEquals(brightness[i], screen.getWindow().getAttributes().screenBrightness, 0f);
        }
    }

    @Test
    public void tapWithNoModeShowsOrHidesTheControls() {
        ScrrenLightActivity screen = open().get();
        // The controls start hidden, and a tap with no mode running toggles them.
        assertEquals(View.GONE, screen.llFlashContainer.getVisibility());
        tap(screen, MotionEvent.ACTION_DOWN);
        tap(screen, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, screen.llFlashContainer.getVisibility());
        assertEquals(View.VISIBLE, screen.lightSeekBar.getVisibility());
        tap(screen, MotionEvent.ACTION_DOWN);
        tap(screen, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, screen.llFlashContainer.getVisibility());
    }

    @Test
    public void flashModeBlinksAtTheSpeedSliderIntervalUntilBackOrATap() {
        ScrrenLightActivity screen = open().get();
        // Flash mode starts lit and turns black after 500 ms, the interval for the slider's
        // starting value.
        screen.llFlashContainer.performClick();
        idle(0);
        assertEquals(colour, background(screen));
        idle(500);
        assertEquals(Color.BLACK, background(screen));
        // Progress 100 gives the clamped 125 ms interval: lit 100 ms after the change, black 125
        // ms later.
        screen.timeSeekBar.setProgress(100);
        idle(100);
        assertEquals(colour, background(screen));
        idle(125);
        assertEquals(Color.BLACK, background(screen));

        // Back in a mode returns true and stops it: after a second the screen stays lit and the
        // controls show.
        assertTrue(screen.onKeyDown(4, null));
        idle(1000);
        assertEquals(colour, background(screen));
        assertEquals(View.VISIBLE, screen.llFlashContainer.getVisibility());

        screen.llFlashContainer.performClick();
        idle(500);
        // A down touch also stops flash mode and clears timerMode.
        tap(screen, MotionEvent.ACTION_DOWN);
        idle(1000);
        assertEquals(colour, background(screen));
        assertFalse(screen.timerMode);
    }

    @Test
    public void touchModeLightsWhileAFingerIsDownAndShowsItsTipOnlyTheFirstTime() {
        ScrrenLightActivity screen = open().get();
        screen.llTelContainer.performClick();
        assertEquals(Color.BLACK, background(screen));
        assertEquals(View.VISIBLE, screen.frnTelTips.getVisibility());
        screen.frnTelTips.performClick();
        tap(screen, MotionEvent.ACTION_DOWN);
        assertEquals(colour, background(screen));
        tap(screen, MotionEvent.ACTION_UP);
        assertEquals(Color.BLACK, background(screen));
        screen.onKeyDown(4, null);
        assertEquals(colour, background(screen));

        ScrrenLightActivity again = open().get();
        again.llTelContainer.performClick();
        assertEquals(View.GONE, again.frnTelTips.getVisibility());
    }

    @Test
    public void warningModeAlternatesFromItsThreadUntilBackOrATap() throws Exception {
        ScrrenLightActivity screen = open().get();
        // Round 0 stops warning mode with back, round 1 with a down touch.
        for (int way = 0; way < 2; way++) {
            screen.llWarnContainer.performClick();
            List<Integer> seen = new ArrayList<Integer>();
            seen.add(background(screen));
            // Warning mode changes the colour from its own thread, so the loop sleeps in real
            // time, runs posted messages and records each change, up to four states or five
            // seconds.
            for (long end = System.currentTimeMillis() + 5000; seen.size() < 4 && System.currentTimeMillis() < end; Thread.sleep(10)) {
                idle(0);
                if (background(screen) != seen.get(seen.size() - 1)) {
                    seen.add(background(screen));
                }
            }
            assertEquals(List.of(colour, Color.BLACK, colour, Color.BLACK), seen);
            if (way == 0) {
                screen.onKeyDown(4, null);
            } else {
                tap(screen, MotionEvent.ACTION_DOWN);
            }
            // Two 700 ms waits with the colour still lit show that the alternation has stopped.
            Thread.sleep(700);
            idle(0);
            assertEquals(colour, background(screen));
            Thread.sleep(700);
            idle(0);
            assertEquals(colour, background(screen));
        }
    }

    @Test
    public void closeButtonClosesAndAutomaticBrightnessIsManualOnlyWhileOpen() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        // Automatic brightness is set before opening; the open screen switches to manual, and
        // destroying it puts automatic back.
        Settings.System.putInt(resolver, BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        ActivityController<ScrrenLightActivity> controller = open();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, BRIGHTNESS_MODE));

        controller.get().imgClose.performClick();
        // 100 ms of looper time pass before checking that the close button finished the screen.
        idle(100);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, BRIGHTNESS_MODE));
    }

    @Test
    public void delayAndBrightnessStepEveryTwentyAndAreClamped() {
        ScrrenLightActivity screen = open().get();
        // Progress and delay pairs in ms: -5 clamps to 500, 45 falls in the 40 step for 167, and
        // 100 stays at 125.
        int[][] delays = { {-5, 500}, {19, 500}, {20, 250}, {45, 167}, {60, 125}, {100, 125} };
        for (int[] c : delays) {
            assertEquals("progress " + c[0], c[1], ScrrenLightActivity.getTimeDelay(screen, c[0]));
        }
        // Brightness steps: -10 and 19 give 0.1, 55 gives 0.5, 79 gives 0.75 and 150 clamps to
        // 1.0.
        float[][] levels = { {-10f, 0.1f}, {19f, 0.1f}, {55f, 0.5f}, {79f, 0.75f}, {150f, 1.0f} };
        for (float[] c : levels) {
            screen.setBrightnessFromProgress(c[0]);
            assertEquals("progress " + c[0], c[1], screen.getWindow().getAttributes().screenBrightness, 0f);
        }
    }

    @Test
    public void closeButtonPlaysTheKeySoundOnlyWithSoundOn() {
        ScrrenLightActivity quiet = open().get();
        // With soundKey unset a down touch on the close button plays nothing; with it set, the
        // same touch plays the key sound.
        touch(quiet.imgClose, MotionEvent.ACTION_DOWN, 1, 1);
        assertFalse(SoundPlayed.of(quiet.soundManager, R.raw.key));

        Utils.setBoolPrefer(app, "soundKey", true);
        ScrrenLightActivity loud = open().get();
        touch(loud.imgClose, MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(SoundPlayed.of(loud.soundManager, R.raw.key));
    }
}
