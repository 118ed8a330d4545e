package com.zendanex.ledflashlight;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zendanex.ledflashlight.ctrl.SoundManager;
import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.ctrl.VerticalSeekBar;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;
import com.zendanex.ledflashlight.widget.WidgetProvider;

/**
 * Main flashlight screen. The LED is driven through the bound CamaraManage service, and flick,
 * touch and SOS modes are toggled from the bottom menu. Close this screen through destroyActivity,
 * which undoes the registrations made in onCreate and surfaceCreated; onDestroy undoes them if
 * the screen is destroyed without it.
 */
public class LightActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	// Constant values
	// flickIntervals: interval in milliseconds (ms) for flashing (blinking) mode,
	// indexed by speed level (0=slowest, 3=fastest)
	final int[] flickIntervals = { 500, 250, 167, 125 };

	// Activity handles
	RelativeLayout rlContainer;
	LinearLayout llTopContain;
	// Right panel: seekbar (blink speed) + close button
	VerticalSeekBar imgRightSeekbar;
	ImageButton imgRightClose;

	// Bottom menu buttons: flash (blink), SOS, touch mode
	LinearLayout llFlick;
	ImageView imgFlick;
	LinearLayout llSOS;
	ImageView imgSOS;
	LinearLayout llTel;
	ImageView imgTel;
	SurfaceView previewView;
	// Tip overlay shown on the first entry into touch mode
	FrameLayout fmTelTips;

	// Utilities
	Context appContext;
	CamaraManage mCameraManager;     // camera/LED manager (bound service)
	SoundManager mSoundManager;      // plays touch sound on LED touch
	LightHandler ledTask;
	BlinkRunnable flickRunnable;     // blink cycle posted on the handler
	Handler handler;                 // main thread handler for posting runnables
	AlarmManager mAlarmManager;
	LightStateReceiver statusReceiver; // receiver for the action registered in onCreate

	// State flags
	boolean destroyed = false;       // guard against double-destroy
	boolean surfaceReady = false;    // true after surfaceCreated fires
	boolean serviceBound = false;    // true while CamaraManage service is bound
	boolean cameraPaused = false;    // set by onPause or the launch extra; the next mode switch restarts the preview

	// Service connection: bind to CamaraManage to get a reference to it
	private ServiceConnection mServiceConnect = new LightServiceConnection(this);

	// Mode and preference state
	public Boolean notificationShown = false; // current notification state
	int flickProgress = 0;           // flick seekbar position, 0-100
	int activeMode = -1;             // current active mode: -1=none, 0=flick, 1=touch, 2=sos
	boolean isLightSOS = false;      // true while SOS pattern is running
	boolean telModeActive = false;   // true when touch mode is active (hold to light)
	boolean flickModeActive = true;  // flick/blink mode active
	boolean seekbarInitialized = true;
	boolean soundEnabled;            // from preferences: play touch sound
	boolean telTipsShown;            // from preferences: show touch-mode tip overlay

	// Static reference to the running instance (null if not running)
	static LightActivity instance;
	public static boolean isRunning = false;

	// Intent extra key read in onCreate into cameraPaused
	public static String extraTurnOn = AesUtil
			.decrypt(AesUtil
					.decrypt("8ed3e646f7216cb92475ca29517fb9e6945e9b3c1f6e67a223f00e811a378065f2beca77c6be184d5883ceac8926c74d25bd49692ec24b917855e90d1c675d05bf6b90260096e0a4ecf1501d3b07b79c"));
	// Tracks whether camera hardware supports a flash
	boolean hasFlash = false;
	boolean noLedToastPending = true;
	boolean flashChecked = false;

	/**
	 * Computes the blink interval for a given seekbar level (0-100).
	 * Four levels (slowest to fastest): 500ms, 250ms, 167ms, 125ms per toggle.
	 * Higher values = faster flashing (shorter gaps between toggles).
	 *
	 * @param inst     the activity holding the interval table
	 * @param progress seekbar position 0-100
	 * @return interval in milliseconds between LED toggles
	 */
	static int getFlickInterval(LightActivity inst, int progress) {
		// Map the seekbar value to a flick interval index at a 20%-per-step granularity
		int index = progress / 20;  // clamped to 0-3 below
		// Guards negative input. Java division truncates toward zero, so -19 gives index 0 and -25
		// gives -1, which is clamped here.
		if (index < 0) {
			index = 0;
		}
		// Seekbar values 80-99 give index 4 and 100 gives 5, so 60-100 all map to the fastest
		// level.
		if (index > 3){
			index = 3;
		}
		// For example, the initial seekbar value 50 gives 50 / 20 = 2, which is 167 ms.
		return inst.flickIntervals[index];
	}

	/**
	 * Dispatches LED mode based on the pressed button: flash / touch / SOS.
	 * Selecting the already active mode returns to steady light.
	 * When mode=0: enables flick mode, shows seekbar.
	 * When mode=1: enables touch mode (hold to shine).
	 * When mode=2: enables SOS pattern mode.
	 * Any other value: hides the tip overlay and returns to steady light.
	 */
	private void handleLedLight(int mode) {
		// Until the service connection supplies the manager, mode clicks change nothing, including
		// the icons.
		if (mCameraManager == null) {
			return;
		}
		// Reset all mode icons to inactive state
		imgFlick.setBackgroundResource(R.drawable.ic_flashing_turnoff);
		imgSOS.setBackgroundResource(R.drawable.ic_sosflash_turnoff);
		imgTel.setBackgroundResource(R.drawable.ic_touchflash_turnoff);
		imgRightSeekbar.setVisibility(View.GONE);
		telModeActive = false;
		// Stop any running blink cycle
		cancelFlick("xoa");
		// Cleared before any mode is chosen; only the SOS branch sets it back to true.
		isLightSOS = false;

		// Selecting the active mode again sets activeMode to -1 and turns the LED on steadily, so
		// each button toggles.
		switch (mode) {
		case 0:
			// Flick/blink mode selected
			if (activeMode == 0) {
				// Already in flick mode: back to steady light
				activeMode = -1;
				handleTurnLed(true);
			} else {
				// Enable flick mode; restart the camera preview if it was paused
				if (cameraPaused) {
					// Cleared first, so only the first mode switch after a pause or a widget
					// launch restarts the preview.
					cameraPaused = false;
					// Stop and then restart, so the preview is attached again to the current
					// surface holder; resumeCamera also turns the LED on.
					mCameraManager.stopCamera();
					resumeCamera();
				}
				activeMode = 0;
				flickModeActive = true;
				imgFlick.setBackgroundResource(R.drawable.ic_flashing_turnon);
				imgRightSeekbar.setVisibility(View.VISIBLE);
				// Post the BlinkRunnable to start the flash cycle
				handler.removeCallbacks(flickRunnable);
				handler.postDelayed(flickRunnable, 0L);
			}
			break;
		case 1:
			// Touch (hold-to-light) mode selected
			if (activeMode == 1) {
				// Already in touch mode: back to steady light
				activeMode = -1;
				handleTurnLed(true);
			} else {
				if (cameraPaused) {
					cameraPaused = false;
					mCameraManager.stopCamera();
					resumeCamera();
				}
				activeMode = 1;

				// The LED stays off until a finger goes down; onTouchEvent turns it on only while
				// telModeActive is true.
				handleTurnLed(false);

				imgTel.setBackgroundResource(R.drawable.ic_touchflash_turnon);
				telModeActive = true;
				// Show the touch-mode tip once
				if (telTipsShown) {
					// A stored true means the tip has not been shown yet. Clearing it both in
					// memory and in preferences limits the tip to the first entry.
					fmTelTips.setVisibility(View.VISIBLE);
					telTipsShown = false;
					Utils.setBoolPrefer(
							appContext,
							AesUtil.decrypt(AesUtil.decrypt(AesUtil
									.decrypt("10f190e67665edcf6c0aa9cc4082fb2e5c1a3eb3b4d94e88a9add664d11670ec29e7b48db2c2fe6e90856ec7f67adb8d5cb9cbc2302698d9b25ac0acab5dd8275d578489b9de467be27f1b06eb1348f674b0a2fdd97f22ac1d0f6dd3cde71e14b71d14ff8b1f78867d8d3fb213fda88c"))),
							false);
				}
			}
			break;
		case 2:
			// SOS mode selected
			if (activeMode == 2) {
				// Already in SOS mode: back to steady light
				activeMode = -1;
				handleTurnLed(true);
			} else {
				if (cameraPaused) {
					cameraPaused = false;
					mCameraManager.stopCamera();
					resumeCamera();
				}
				activeMode = 2;
				imgSOS.setBackgroundResource(R.drawable.ic_sosflash_turnon);
				isLightSOS = true;
				// Start the SOS blink pattern in a background thread
				handleTurnLed(false);
				startSosThread();
			}
			break;
		default:
			// Steady light, no special mode
			fmTelTips.setVisibility(View.GONE);
			activeMode = -1;
			handleTurnLed(true);
		}
	}

	/**
	 * Launches the LightActivity from any activity context.
	 * Uses startActivityForResult so RESULT_OK/RESULT_CANCELED can be checked.
	 */
	public static void launch(Activity c) {
		Intent intent = new Intent();
		intent.setClass(c, LightActivity.class);
		// Request code 10345 identifies the result. onCreate sets RESULT_CANCELED, and only
		// destroyActivity sets RESULT_OK.
		c.startActivityForResult(intent, 10345);
	}

	/**
	 * Static helper for the flashlight notification state.
	 * <p>
	 * When enabled: posts the ongoing notification under ID 1223533; a tap on it closes the light.
	 * When disabled: cancels notification ID 1223533.
	 */
	static void updateNotification(Context context, boolean show) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		if (show) {
			Notification notification = new Notification();
			
			notification.icon = R.drawable.ic_notification;
			notification.tickerText = context.getString(R.string.widget_note);
			notification.flags = (notification.flags | Notification.FLAG_NO_CLEAR);
			
			// FLAG_ONGOING_EVENT = 2: non-dismissible
			notification.flags = (notification.flags | Notification.FLAG_ONGOING_EVENT);
			notification.when = System.currentTimeMillis();
			
			Intent broadcastIntent = new Intent();
			
			broadcastIntent.setAction(AesUtil
					.decrypt(AesUtil
							.decrypt(AesUtil
									.decrypt("4cf02831200d476e7e091ca44d1400f737cd135c858485aee1a6c9aaca4df368f2158555498163771b87743806c8c32cc69bcd45359af4b45e497d74e857261a6e782d4d181e704da069fd09dc686fb919112a37f5943afe10d9741e17efdd75d25ba606d2c052e23c980a5692fe14b4"))));
			// A tap on the notification sends the action that closes the light screens.
			notification.contentIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, 0);
			notificationManager.notify(1223533, notification);
		} else {
			// Cancel the notification using a hard-coded ID
			notificationManager.cancel(1223533);
		}
	}

	/**
	 * Removes the pending blink callback when the given tag is non-empty.
	 */
	private void cancelFlick(String type) {
		// A null or empty tag leaves the callback in place.
		if (!TextUtils.isEmpty(type)) {
			handler.removeCallbacks(flickRunnable);
		}
	}

	/**
	 * Launches the LightActivity with the extra set to true,
	 * so the first mode switch restarts the camera preview.
	 */
	public static void launchFromWidget(Activity c) {
		Intent intent = new Intent();
		intent.setClass(c, LightActivity.class);
		// onCreate reads this extra into cameraPaused; its default is false.
		intent.putExtra(LightActivity.extraTurnOn, true);
		c.startActivityForResult(intent, 10345);
	}

	/**
	 * Synchronized wrapper around mCameraManager.turnLed().
	 * Does nothing while mCameraManager is null (service not bound yet).
	 *
	 * @param flag true to turn LED on, false to turn off
	 */
	public synchronized void handleTurnLed(boolean flag) {
		// Synchronized on the activity, so LED toggles from the UI thread and other threads run
		// one at a time.
		if (mCameraManager == null) {
			return;
		}
		
		mCameraManager.turnLed(flag);
	}

	/**
	 * Starts a background Thread that executes the SOS blink pattern.
	 */
	private synchronized void startSosThread() {
		// A new thread is started on every call, with no reference kept to it.
		Thread thread = new Thread(new ThreadHandleLedLight(this));
		thread.start();
	}

	/**
	 * Full cleanup sequence when user exits the light activity.
	 * Idempotent: guarded by destroyed flag to prevent double-execution.
	 * <ul>
	 *   <li>Unregister broadcast receiver</li>
	 *   <li>Stop flick cycle, turn off LED, release camera</li>
	 *   <li>Disable notification, unbind service</li>
	 *   <li>Broadcast and notify WidgetProvider</li>
	 *   <li>Clear a stored preference flag</li>
	 * </ul>
	 */
	public final void destroyActivity() {
		if (destroyed) {
			return;
		}
		// Set before any cleanup, so a second call returns early, for example back key and close
		// button together. unregisterReceiver would throw if it ran twice.
		destroyed = true;
		instance = null;
		// Unregister broadcast receiver
		unregisterReceiver(statusReceiver);
		statusReceiver = null;
		// Signal to any calling activity that we finished normally
		setResult(RESULT_OK);
		// Immediately reset states
		isRunning = false;
		isLightSOS = false;
		// Stop any blinking immediately
		cancelFlick(AesUtil
				.decrypt(AesUtil.decrypt("81b155fbb0534bba2efe4027b9772db6c9c8df59989ed51276530ba537ef33ee568d5a52331f712669a05919170b7e6d")));
		// Turn off LED
		handleTurnLed(false);
		// Release camera
		if (mCameraManager == null) {
			// With no manager bound, finish() is requested here. The remaining cleanup still runs
			// below.
			finish();
		} else {
			mCameraManager.stopCamera();
		}
		// Release sound resources
		mSoundManager.release();
		// Disable notification
		setNotificationEnabled(false);
		// Unbind from CamaraManage service (if bound)
		if (serviceBound) {
			// Exceptions from unbinding are ignored. serviceBound is cleared either way, since it
			// was set when binding was requested, not when it connected.
			try {
				unbindService(mServiceConnect);
			} catch (Exception unbindEx) {
			}
			serviceBound = false;
		}
		// Tell the widget about the state change
		Intent resetIntent = new Intent();
		resetIntent
				.setAction(AesUtil
						.decrypt(AesUtil
								.decrypt("29bf2a6328872cf16f0b68cecc51862d1ac9408394400909ab30294eb735c097e9673b1ea3162d9c8c21fd9e74690f6b")));
		// The broadcast goes out before the widget is shown off.
		appContext.sendBroadcast(resetIntent);
		WidgetProvider
				.updateWidgetState(
						appContext,
						AesUtil.decrypt("4485a5f2d1ea81ef791412d15f854653"));
		// Clear the stored flag
		Utils.setBoolPrefer(
				appContext,
				AesUtil.decrypt("bffd3fb3af65190cbff0678387a0f2a8f947f69a7df5b3a31f843a25c602f771"),
				false);
		// Finish the activity
		finish();
	}

	/**
	 * Updates the notification state and stores it in the preferences.
	 *
	 * @param enabled true to enable the notification, false to cancel it
	 */
	public final void setNotificationEnabled(boolean enabled) {
		// This field, the notification and the stored preference are updated together.
		notificationShown = enabled;
		updateNotification(appContext, enabled);
		Utils.setBoolPrefer(
				appContext,
				AesUtil.decrypt(AesUtil.decrypt(AesUtil
						.decrypt("af9209a495b6f230a46ede4645edc77a4d2dc7025e2e98ab07f986f64a809e22aeb3c4c38a97568861b01e73cdc975196b4c13de17af4793526c1b502753adbfed4923fae8f5a25d8dc44ff39fc3c8146565c419b9611e32dda6be58605eef995fb1fab65179e88839d1a8c7f89ee6e096f3e2633d40cf7c514260951815c0a6475e7d26e16439582a8dab9be54213dc1e5b321c6b8cc6d60ed56e2241bec01e62ab88bd4afc462b707bac0be48c9a72"))),
				enabled);
	}

	/**
	 * Re-starts the camera preview on the surface and turns the LED on.
	 * Called when the surface is created with the service already bound, and when switching modes.
	 * A RuntimeException from the camera is only printed.
	 */
	public final void resumeCamera() {
		try {
			if (mCameraManager != null) {
				// previewView is assigned in onResume, so this relies on onResume having run
				// first.
				mCameraManager.startPreview(previewView.getHolder());
				mCameraManager.turnLed(true);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Click listener for all interactive icons.
	 * Each button/icon maps to a specific action.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.light_tel_tips:
			// User tapped the tip overlay: dismiss it
			view.setVisibility(View.GONE);
			return;
		case R.id.light_flick:
			// Toggle flash (blink) mode
			handleLedLight(0);
			return;
		case R.id.light_tel:
			// Toggle touch (hold-to-light) mode
			handleLedLight(1);
			return;
		case R.id.light_sos:
			// Toggle SOS emergency pattern
			handleLedLight(2);
			return;
		case R.id.light_rightclose:
			// Close button in the right panel: exit the activity
			destroyActivity();
			return;
		}
	}

	/**
	 * onCreate: initializes the activity.
	 * - Keeps screen on, sets the window pixel format
	 * - Finds views and sets up listeners and the seekbar
	 * - Loads preferences (sound, tip visibility)
	 * - Registers broadcast receiver
	 * - Checks camera permission and flash availability
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is the default result if the activity is left without destroyActivity.
		setResult(RESULT_CANCELED);
		isRunning = true;
		// Keep the screen on while the flashlight is active
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// appContext holds the activity itself, not the application context.
		appContext = this;
		instance = this;
		// Read the launch extra into cameraPaused
		Intent intent = getIntent();
		if (intent != null) {
			// With no extra present, cameraPaused stays false.
			cameraPaused = intent.getBooleanExtra(extraTurnOn, false);
		}
		setContentView(R.layout.lightactivity);
		// setStatusBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(
					this.getResources().getColor(R.color.colorStatus));
		}
		mSoundManager = new SoundManager(appContext);
		llTopContain = (LinearLayout) findViewById(R.id.light_topcontain);
		rlContainer = (RelativeLayout) findViewById(R.id.light_container);
		llFlick = (LinearLayout) findViewById(R.id.light_flick);
		imgFlick = (ImageView) findViewById(R.id.img_light_flick);
		llSOS = (LinearLayout) findViewById(R.id.light_sos);
		imgSOS = (ImageView) findViewById(R.id.img_light_sos);
		llTel = (LinearLayout) findViewById(R.id.light_tel);
		imgTel = (ImageView) findViewById(R.id.img_light_tel);
		imgRightSeekbar = (VerticalSeekBar) findViewById(R.id.light_rightseekbar);
		imgRightClose = (ImageButton) findViewById(R.id.light_rightclose);
		fmTelTips = (FrameLayout) findViewById(R.id.light_tel_tips);
		// Restore the tip flag so the user sees the tip overlay only once
		telTipsShown = Utils.getBoolPrefer(
				appContext,
				AesUtil.decrypt(AesUtil.decrypt(AesUtil
						.decrypt("10f190e67665edcf6c0aa9cc4082fb2e5c1a3eb3b4d94e88a9add664d11670ec29e7b48db2c2fe6e90856ec7f67adb8d5cb9cbc2302698d9b25ac0acab5dd8275d578489b9de467be27f1b06eb1348f674b0a2fdd97f22ac1d0f6dd3cde71e14b71d14ff8b1f78867d8d3fb213fda88c"))),
				true);
		// Show the close button in the right panel
		imgRightClose.setVisibility(View.VISIBLE);
		fmTelTips.setOnClickListener(this);
		llFlick.setOnClickListener(this);
		llTel.setOnClickListener(this);
		llSOS.setOnClickListener(this);
		imgRightClose.setOnClickListener(this);
		// Surface not yet initialized; surfaceCreated will fire when it is ready
		surfaceReady = false;
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		handler = new Handler();
		ledTask = new LightHandler(this);
		flickRunnable = new BlinkRunnable(this);
		// Seekbar range 0-100, starting at 50
		imgRightSeekbar.setMax(100);
		imgRightSeekbar.setOnSeekBarChangeListener(new FlickSpeedListener(
				this));
		imgRightSeekbar.setProgress(50);
		seekbarInitialized = true;
		// Ensure no blink cycle is pending
		cancelFlick(AesUtil
				.decrypt(AesUtil
						.decrypt("81b155fbb0534bba2efe4027b9772db6c9c8df59989ed51276530ba537ef33ee568d5a52331f712669a05919170b7e6d")));
		// Touch listener for the close button
		imgRightClose.setOnTouchListener(new LightTouchListener(this));
		// Read sound preference (on by default)
		soundEnabled = Utils
				.getBoolPrefer(
						appContext,
						AesUtil.decrypt(AesUtil
								.decrypt(AesUtil
										.decrypt("4c6871e0ace4d29a0c5da4b180265b80bd2011c179909a49cd1b2dcb2884147aab2531c3e2ab0934888c57a2610ac2abe47f65286f43108a464cda3cc2dc44ac4cfe4ee5f67571f87209221559495b69888699f514b2f2c7b6bdf303aef23f49bf27d6bf90c71a9b13882086e3f48797"))),
						true);
		// Notify the widget
		WidgetProvider
				.updateWidgetState(
						appContext,
						AesUtil.decrypt("444b2347283c8d8ef0e00b0060372067"));
		// Register the broadcast receiver
		statusReceiver = new LightStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AesUtil
				.decrypt(AesUtil
						.decrypt(AesUtil
								.decrypt("4cf02831200d476e7e091ca44d1400f737cd135c858485aee1a6c9aaca4df368f2158555498163771b87743806c8c32cc69bcd45359af4b45e497d74e857261a6e782d4d181e704da069fd09dc686fb919112a37f5943afe10d9741e17efdd75d25ba606d2c052e23c980a5692fe14b4"))));
		// This receiver is unregistered in destroyActivity, or in onDestroy if that never ran.
		registerReceiver(statusReceiver, filter);

		// Check camera permission and flash availability
		handleCamera(false);
	}

	/**
	 * skipPermissionCheck = true skips the runtime permission check; onCreate passes false.
	 */
	private void handleCamera(boolean skipPermissionCheck) {
		// Runtime permission check (Android 6+)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !skipPermissionCheck) {
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				// Request code 1 must match onRequestPermissionsResult. The method returns here,
				// so the flash check is skipped on this call.
				requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
				return;
			}
		}
		// Permission already granted or legacy: check flash once per activity session
		if (flashChecked) {
			return;
		}

		try {
			hasFlash = CamaraManage.checkHaveFlash(this);
			// noLedToastPending is reset in onResume, but once flashChecked is true this block is
			// not reached again.
			if (!hasFlash && noLedToastPending) {
				noLedToastPending = false;
				// Show a one-time toast: device has no flash LED
				Toast.makeText(this,
						getResources().getString(R.string.main_no_led),
						Toast.LENGTH_SHORT).show();
			}
			flashChecked = true;
		} catch (RuntimeException runtimeEx) {
			Toast.makeText(this, getString(R.string.failed_connect_led),
					Toast.LENGTH_SHORT).show();
		} catch (Exception generalEx) {
			Toast.makeText(this, getString(R.string.failed_connect_led),
					Toast.LENGTH_SHORT).show();
			generalEx.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only request code 1 is handled.
		if (requestCode == 1) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// With permission granted, the flash check runs and the camera is set up: through
				// surfaceCreated, whose argument is not used, or, if the surface is already marked
				// ready, by resuming the camera that could not open before.
				cameraPaused = false;
				handleCamera(true);
				if (surfaceReady) {
					resumeCamera();
				} else {
					surfaceCreated(null);
				}
			} else {
				// A denied or cancelled request gives an empty array or a non-granted result, and
				// the screen closes.
				finish();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Left without destroyActivity, for example when the system destroys the screen: release
		// what onCreate and surfaceCreated took. finish() is not called here, so a screen that is
		// recreated stays open.
		if (!destroyed) {
			destroyed = true;
			unregisterReceiver(statusReceiver);
			isLightSOS = false;
			cancelFlick(AesUtil
					.decrypt(AesUtil.decrypt("81b155fbb0534bba2efe4027b9772db6c9c8df59989ed51276530ba537ef33ee568d5a52331f712669a05919170b7e6d")));
			handleTurnLed(false);
			if (mCameraManager != null) {
				mCameraManager.stopCamera();
			}
			mSoundManager.release();
			if (serviceBound) {
				unbindService(mServiceConnect);
				serviceBound = false;
			}
		}
		super.onDestroy();
	}

	/**
	 * Back button handling:
	 * In flick, touch or SOS mode, back leaves that mode (doesn't close activity).
	 * With no mode active, back closes the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. It leaves the active mode through the same click path,
		// because handleLedLight toggles a mode off when it is selected again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activeMode == 0) {
				// Flick mode: exit flick mode only
				llFlick.performClick();
				return true;
			} else if (activeMode == 1) {
				// Touch mode: exit touch mode only
				llTel.performClick();
				return true;
			} else if (activeMode == 2) {
				// SOS mode: exit SOS mode only
				llSOS.performClick();
				return true;
			} else {
				// No mode active: close the whole activity
				destroyActivity();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onPause: marks the camera as paused so the next mode switch restarts the preview.
	 */
	@Override
	public void onPause() {
		// Set on every pause, so the next mode switch restarts the preview.
		cameraPaused = true;
		// The surface callback is removed only if the surface never became ready; onResume adds it
		// back under the same condition.
		if (!surfaceReady) {
			// Remove holder callback if surface not yet created
			SurfaceHolder holder = ((SurfaceView) this
					.findViewById(R.id.preview_view)).getHolder();
			holder.removeCallback(this);
		}
		super.onPause();
	}

	/**
	 * onResume: registers the surface callback if the surface is not ready.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reset toast flag so it appears again after returning from pause
		noLedToastPending = true;
		// Initialize preview surface
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder mCameraHolder = previewView.getHolder();
		// Pairs with the removal in onPause; a ready surface keeps its callback.
		if (!surfaceReady) {
			mCameraHolder.addCallback(this);
			mCameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	/**
	 * Touch-to-light gesture (only in touch mode):
	 * ACTION_DOWN: turn LED on
	 * ACTION_UP: turn LED off
	 * A sound plays with each action if enabled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// getAction() is compared unmasked, so only single-pointer down and up events match here.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Finger pressed on screen: turn LED on
			if (telModeActive) {
				if (soundEnabled) {
					mSoundManager.playSound(true);
				}
				handleTurnLed(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Finger released: turn LED off
			if (telModeActive) {
				if (soundEnabled) {
					mSoundManager.playSound(false);
				}
				handleTurnLed(false);
			}
			break;
		}
		// The event is always passed on; nothing is consumed here.
		return super.onTouchEvent(ev);
	}

	/**
	 * Surface size/format changed: nothing to do.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Surface available: initialize camera.
	 * If mCameraManager is null: bind the service and wait asynchronously.
	 * If already bound: resume camera and LED immediately.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder mCameraHolder) {
		// Prevents binding twice when both the system callback and onRequestPermissionsResult call
		// this method.
		if (surfaceReady) {
			return;
		}
		// Binding is asynchronous; the service connection supplies mCameraManager later.
		if (mCameraManager == null) {
			Intent bindIntent = new Intent(appContext, CamaraManage.class);
			bindService(bindIntent, mServiceConnect,
					Context.BIND_AUTO_CREATE);
		} else {
			// Service already bound: resume camera and LED immediately
			resumeCamera();
		}
		// Set as soon as binding is requested, and also in the resume branch, so destroyActivity
		// will try to unbind.
		serviceBound = true;
		surfaceReady = true;
	}

	/**
	 * Surface destroyed: only clears the surfaceReady flag; the camera is not released here.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder mCameraHolder) {
		// Clearing this lets the next surfaceCreated bind again, or resume the camera if the
		// manager already exists.
		surfaceReady = false;
	}
}
