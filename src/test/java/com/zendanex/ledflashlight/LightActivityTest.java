/*
 * Robolectric tests for the LED screens LightActivity and LightActivity2, driven as a user would:
 * MainActivity's LED button, permission results, mode buttons, touches and the back key. setUp
 * gives the shadow device a flash that supports torch and binds the real CamaraManage service, and
 * ledOn reads the LED state back from the shadow camera's flash mode. Timing is checked by
 * advancing the main looper clock with idle, while the SOS and pause tests also sleep in real
 * time.
 */
package com.zendanex.ledflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zendanex.ledflashlight.lbsgsh.AesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {
    // The action of the widget's on-state tap, which the light screens' receivers close on
    static final String CLOSE_ACTION = AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("4cf02831200d476e7e091ca44d1400f737cd135c858485aee1a6c9aaca4df368f2158555498163771b87743806c8c32cc69bcd45359af4b45e497d74e857261a6e782d4d181e704da069fd09dc686fb919112a37f5943afe10d9741e17efdd75d25ba606d2c052e23c980a5692fe14b4")));

    Application app;
    /**
     * Handed to the shadow application in setUp, so every bindService for CamaraManage connects to
     * this instance.
     */
    CamaraManage service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics survive from test to test, so each run starts with both screens marked
        // closed and no stored press time.
        LightActivity.isRunning = false;
        LightActivity2.isRunning = false;
        MainActivity.lastTimestamp = 0;
        // The shadow device reports a flash, and its camera lists torch among the supported modes;
        // the tests without a flash turn the feature off again.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Camera camera = Camera.open();
        shadowOf(camera.getParameters()).setSupportedFlashModes("off", "torch");
        camera.release();
        // The service's own binder is registered as the answer to binding CamaraManage, so the
        // screens talk to a real service.
        service = Robolectric.setupService(CamaraManage.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CamaraManage.class),
                service.onBind(new Intent(app, CamaraManage.class)));
    }

    /** Reads the flash mode of the device's camera, which stays set after the app releases it. */
    static boolean ledOn() {
        Camera probe = Camera.open();
        try {
            return "torch".equals(probe.getParameters().getFlashMode());
        } finally {
            probe.release();
        }
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every message due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void createSurface(Activity activity) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Iterates over a copy of the callback list, so a callback that adds or removes callbacks
        // during surfaceCreated does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        idle(0);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Presses and releases a view of MainActivity's swatch layout, at its place on the screen. */
    static void press(MainActivity main, int id) {
        int[] at = new int[2];
        main.findViewById(id).getLocationOnScreen(at);
        View layout = main.findViewById(R.id.main_layout);
        // Sent to the layout, 5 px inside the child's top-left corner, so the layout must find the
        // child under the point as with a real touch.
        touch(layout, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        touch(layout, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
    }

    /** Taps MainActivity's LED button and starts the screen it asks for. */
    static LightActivity openFromLedButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(main, R.id.main_led);
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // The LED button starts LightActivity for a result with request code 10345.
        assertEquals(10345, next.requestCode);
        // Builds the screen from the intent MainActivity sent, so its extras arrive.
        return Robolectric.buildActivity(LightActivity.class, next.intent).setup().get();
    }

    LightActivity openLit() {
        // Granting first means no permission result is needed, so the LED lights once the surface
        // exists.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LightActivity light = openFromLedButton();
        createSurface(light);
        assertTrue(ledOn());
        return light;
    }

    Notification notification() {
        // Both light screens post under id 1223533; null means none is showing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1223533);
    }

    @Test
    public void ledButtonLightsTheLedAndItsModesRunUntilBackCloses() throws Exception {
        LightActivity light = openFromLedButton();
        // Without the grant the screen asks for the camera with request code 1, and the LED is
        // checked only after the result is fed in.
        assertEquals(1, shadowOf(light).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        light.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        idle(0);
        assertTrue(ledOn());

        // Flick mode blinks at the slider's interval: 167 ms at the start value 50, 500 ms at 0.
        light.findViewById(R.id.light_flick).performClick();
        idle(0);
        assertFalse(ledOn());
        idle(167);
        assertTrue(ledOn());
        // setProgress fires FlickSpeedListener, which posts flickRunnable 100 ms later; from there
        // the LED stays dark for 499 ms and lights at exactly 500 ms, pinning the new interval.
        light.imgRightSeekbar.setProgress(0);
        idle(100);
        assertFalse(ledOn());
        idle(499);
        assertFalse(ledOn());
        idle(1);
        assertTrue(ledOn());
        // 4 is KeyEvent.KEYCODE_BACK; in a mode, back only leaves the mode, so the LED stays lit
        // and the speed slider is hidden.
        light.onKeyDown(4, null);
        idle(1000);
        assertTrue(ledOn());
        assertEquals(View.GONE, light.imgRightSeekbar.getVisibility());

        // Touch mode lights the LED only while a finger is down.
        light.findViewById(R.id.light_tel).performClick();
        // Touch mode starts with the LED off and a tip shown, which is clicked away before the
        // touches.
        assertFalse(ledOn());
        light.findViewById(R.id.light_tel_tips).performClick();
        View screen = light.findViewById(R.id.light_container);
        touch(light.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 5, screen.getHeight() / 2);
        assertTrue(ledOn());
        touch(light.getWindow().getDecorView(), MotionEvent.ACTION_UP, 5, screen.getHeight() / 2);
        assertFalse(ledOn());
        light.onKeyDown(4, null);
        assertTrue(ledOn());

        // SOS flashes from its own thread through LightHandler.
        light.findViewById(R.id.light_sos).performClick();
        List<Boolean> seen = new ArrayList<Boolean>();
        seen.add(ledOn());
        // SOS changes the LED off the main looper, so this loop sleeps in real time, runs posted
        // messages and records each change of state, stopping at four states or after five
        // seconds.
        for (long end = System.currentTimeMillis() + 5000; seen.size() < 4 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle(0);
            if (ledOn() != seen.get(seen.size() - 1)) {
                seen.add(ledOn());
            }
        }
        assertEquals(List.of(false, true, false, true), seen);

        light.onKeyDown(4, null);
        assertTrue(ledOn());
        // Kept before the final back, because closing is checked by the manager's camera becoming
        // null.
        CamaraManage manager = light.mCameraManager;
        // With no mode active, back closes the screen: LED off, camera released, result OK and
        // isRunning cleared.
        light.onKeyDown(4, null);
        assertFalse(ledOn());
        assertNull(manager.camera);
        assertTrue(light.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(light).getResultCode());
        assertFalse(LightActivity.isRunning);
    }

    @Test
    public void notificationIsPostedWhileLitAndItsTapClosesTheLight() throws Exception {
        LightActivity light = openLit();
        Notification notification = notification();
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Firing the content intent acts like tapping the notification: the LED goes off, the
        // screen finishes and the notification is removed.
        notification.contentIntent.send();
        idle(0);
        assertFalse(ledOn());
        assertTrue(light.isFinishing());
        assertNull(notification());
    }

    @Test
    public void widgetScreenLightsInTheBackgroundAndTheWidgetTapClosesIt() {
        // Opened directly with no camera grant, it still lights once its surface exists.
        LightActivity2 light = Robolectric.buildActivity(LightActivity2.class).setup().get();
        createSurface(light);
        assertTrue(ledOn());
        assertTrue(LightActivity2.isRunning);
        assertNotNull(notification());
        // After 10 ms of looper time the screen has moved its task to the back while the LED stays
        // lit.
        idle(10);
        assertTrue(shadowOf(light).isTaskMovedToBack());

        // The close broadcast reaches the screen's receiver, which ends the light and clears
        // isRunning.
        app.sendBroadcast(new Intent(CLOSE_ACTION));
        idle(0);
        assertFalse(ledOn());
        assertTrue(light.isFinishing());
        assertFalse(LightActivity2.isRunning);
        assertNull(notification());
    }

    @Test
    public void deviceWithoutFlashShowsTheToastAndTheWidgetScreenCloses() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        LightActivity2 light = Robolectric.buildActivity(LightActivity2.class).setup().get();
        assertTrue(light.isFinishing());
        assertEquals(app.getString(R.string.main_no_led), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void flickIntervalStepsEveryTwentyAndIsClamped() {
        // Only built, not set up, because getFlickInterval is static and just takes the activity.
        LightActivity light = Robolectric.buildActivity(LightActivity.class).get();
        // Progress and interval pairs in ms: below 20 gives 500, 20 gives 250 (500/2), 40 and 59
        // give 167 (500/3 rounded), 60 and above give 125 (500/4), and -25 is clamped to the first
        // step.
        int[][] cases = { {-25, 500}, {0, 500}, {19, 500}, {20, 250}, {40, 167}, {59, 167}, {60, 125}, {100, 125} };
        for (int[] c : cases) {
            assertEquals("progress " + c[0], c[1], LightActivity.getFlickInterval(light, c[0]));
        }
    }

    @Test
    public void touchTipShowsOnlyTheFirstTime() {
        LightActivity first = openLit();
        first.findViewById(R.id.light_tel).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.light_tel_tips).getVisibility());
        first.findViewById(R.id.light_rightclose).performClick();

        // A second screen in the same test keeps the tip hidden, so having shown it once must
        // outlast the first screen.
        LightActivity second = openLit();
        second.findViewById(R.id.light_tel).performClick();
        assertEquals(View.GONE, second.findViewById(R.id.light_tel_tips).getVisibility());
    }

    @Test
    public void touchModeAfterAPauseDrivesTheRestartedCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class).setup();
        LightActivity light = controller.get();
        createSurface(light);
        // Pausing and resuming after the surface exists; touch mode must then drive the camera in
        // use after the resume.
        controller.pause().resume();
        light.findViewById(R.id.light_tel).performClick();
        // Real time passes here, which idle alone would not provide.
        Thread.sleep(200);
        touch(light.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 5, 5);
        assertTrue(ledOn());
        touch(light.getWindow().getDecorView(), MotionEvent.ACTION_UP, 5, 5);
        assertFalse(ledOn());
    }

    @Test
    public void screenDestroyedWithoutItsCloseReleasesReceiverServiceAndCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<LightActivity> controller = Robolectric.buildActivity(LightActivity.class).setup();
        createSurface(controller.get());
        CamaraManage manager = controller.get().mCameraManager;
        // Torn down through the lifecycle alone, without back or the close button, the screen must
        // still release the camera, unbind the service and unregister its close receiver.
        controller.pause().stop().destroy();
        assertNull(manager.camera);
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(CLOSE_ACTION)));
    }

    @Test
    public void grantGivenAfterTheSurfaceIsReadyRunsTheFlashCheck() {
        // With no flash and the grant given only after surfaceCreated, the no-LED toast shows that
        // the flash check ran from the permission result.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        LightActivity light = openFromLedButton();
        createSurface(light);
        light.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.main_no_led), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void widgetScreenLightsWhenItsSurfaceComesAfterAPause() {
        ActivityController<LightActivity2> controller = Robolectric.buildActivity(LightActivity2.class).setup();
        // The pause and resume come before the surface exists; the LED must still light once
        // surfaceCreated arrives.
        controller.pause().resume();
        createSurface(controller.get());
        assertTrue(ledOn());
    }
}
