/*
 * Runs a camera preview whose LED stays lit with no on-screen controls; closeActivity is its only
 * teardown. onCreate checks for a flash LED and closes at once if there is none or the check
 * fails; otherwise it updates the widget and registers a receiver. The first surfaceCreated binds
 * the CamaraManage service, or, when a camera reference already exists, restarts the preview and
 * lights the LED through resumeCamera. Back and touch only send the task to the background.
 * closeActivity turns the LED off, stops the camera, cancels the notification, unbinds the service
 * and finishes, guarded by the finishing flag.
 */
package com.zendanex.ledflashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;
import com.zendanex.ledflashlight.widget.WidgetProvider;

public class LightActivity2 extends Activity implements SurfaceHolder.Callback {

	static LightActivity2 instance;
	Activity activity;
	SurfaceView previewView;
	CamaraManage camera;
	public static boolean isRunning = false;

	Handler handler;
	CloseStateReceiver statusReceiver;
	/**
	 * Set to true by surfaceCreated on both of its paths; closeActivity unbinds only while it is
	 * true.
	 */
	boolean serviceBound = false;
	/**
	 * Set by surfaceCreated or surfaceChanged and cleared by surfaceDestroyed; while it is false,
	 * onResume re-adds the surface callback and onPause removes it.
	 */
	boolean surfaceReady = false;
	/**
	 * onCreate also reads this flag to stop setup once the flash check has closed the screen.
	 */
	boolean finishing = false; // guard against double-finish

	private ServiceConnection serviceConnection = new Light2ServiceConnection(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lightactivity2);

		instance = this;
		isRunning = true;
		activity = this;

		handler = new Handler();
		previewView = (SurfaceView) this.findViewById(R.id.preview_view);
		SurfaceHolder mCameraHolder = previewView.getHolder();
		// Registering here makes the first surfaceCreated bind the service.
		mCameraHolder.addCallback(this);
		mCameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		try {
			// On a missing flash or a failed check, closeActivity runs before statusReceiver is
			// created, and onCreate then returns without showing the widget on or registering it.
			if (!CamaraManage.checkHaveFlash(activity)) {
				Toast.makeText(activity,
						getResources().getString(R.string.main_no_led),
						Toast.LENGTH_SHORT).show();
				closeActivity();
			}
		} catch (RuntimeException r) {
			Toast.makeText(activity, getString(R.string.failed_connect_led),
					Toast.LENGTH_SHORT).show();
			closeActivity();
		} catch (Exception e) {
			Toast.makeText(activity, getString(R.string.failed_connect_led),
					Toast.LENGTH_SHORT).show();
			closeActivity();
		}
		// When closeActivity has already run, skipping the rest keeps a finishing screen from
		// registering a receiver that nothing would unregister.
		if (finishing) {
			return;
		}
		WidgetProvider.updateWidgetState(activity, AesUtil.decrypt("444b2347283c8d8ef0e00b0060372067"));
		statusReceiver = new CloseStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(AesUtil
				.decrypt(AesUtil
						.decrypt(AesUtil
								.decrypt("4cf02831200d476e7e091ca44d1400f737cd135c858485aee1a6c9aaca4df368f2158555498163771b87743806c8c32cc69bcd45359af4b45e497d74e857261a6e782d4d181e704da069fd09dc686fb919112a37f5943afe10d9741e17efdd75d25ba606d2c052e23c980a5692fe14b4"))));
		registerReceiver(statusReceiver, filter);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The screen stays alive and the LED is left as it is; only closeActivity ends it.
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		if (!surfaceReady) {
			SurfaceHolder holder = ((SurfaceView) this
					.findViewById(R.id.preview_view)).getHolder();
			holder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!surfaceReady) {
			previewView.getHolder().addCallback(this);
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Any finger press sends the task back, the same as the back key.
			moveTaskToBack(true);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Marking the surface ready here too makes a later surfaceCreated skip binding a second
		// time.
		if (!surfaceReady) {
			surfaceReady = true;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder mCameraHolder) {
		if (!surfaceReady) {
			// With no camera reference yet, the bind is asynchronous, so nothing is lit here.
			if (camera == null) {
				Intent bindIntent = new Intent(activity, CamaraManage.class);
				bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			}else{
				resumeCamera();
			}
			serviceBound = true;
			surfaceReady = true;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder mCameraHolder) {
		surfaceReady = false;
	}

	/**
	 * Synchronized on the activity, as closeActivity is, which calls it.
	 */
	private synchronized void turnOffLed() {
		if (camera != null) {
			camera.turnLed(false);
		}
	}

	// Starts the preview and turns the LED on; closes the activity if the camera fails
	public final void resumeCamera() {
		try {
			if (camera != null) {
				camera.startPreview(previewView.getHolder());
				camera.turnLed(true);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			closeActivity();
		}
	}


	/**
	 * Posts or cancels the shared notification through LightActivity and stores the same flag
	 * under the same preference key that LightActivity uses, without keeping a field for it.
	 */
	public final void setNotificationEnabled(boolean enabled) {
		LightActivity.updateNotification(activity, enabled);

		String notificationKey = AesUtil
				.decrypt(AesUtil
						.decrypt(AesUtil
								.decrypt("af9209a495b6f230a46ede4645edc77a4d2dc7025e2e98ab07f986f64a809e22aeb3c4c38a97568861b01e73cdc975196b4c13de17af4793526c1b502753adbfed4923fae8f5a25d8dc44ff39fc3c8146565c419b9611e32dda6be58605eef995fb1fab65179e88839d1a8c7f89ee6e096f3e2633d40cf7c514260951815c0a6475e7d26e16439582a8dab9be54213dc1e5b321c6b8cc6d60ed56e2241bec01e62ab88bd4afc462b707bac0be48c9a72")));
		Utils.setBoolPrefer(activity, notificationKey, enabled);
	}

	/**
	 * Clears instance and unregisters the receiver before setting finishing, so a re-entrant call
	 * on the same thread would repeat that step; the synchronized lock makes other threads wait.
	 */
	public final synchronized void closeActivity() {
		if (finishing) {
			return;
		}
		instance = null;
		// The receiver is not registered yet when closing from onCreate
		if (statusReceiver != null) {
			unregisterReceiver(statusReceiver);
		}
		finishing = true;

		Utils.setBoolPrefer(activity, AesUtil
				.decrypt(AesUtil
						.decrypt("52637e7a82d5ef7967566cc92a1919051ac55c26f368c8dea05a33f3d616613194b3f7fbfd5a5c224267b066acba059c8eec4deb41144f1cb9d6f14e62ad6b75cb42df62925d63f4c52fafc334148ac2")), false);

		// Any exception in the widget, LED, camera, notification or unbind steps is swallowed, so
		// finish() below still runs; a failure part-way skips the remaining steps.
		try {
			Intent intent = new Intent();
			intent.setAction(AesUtil.decrypt("4485a5f2d1ea81ef791412d15f854653"));
			activity.sendBroadcast(intent);
			WidgetProvider
					.updateWidgetState(
							activity,
							AesUtil.decrypt("4485a5f2d1ea81ef791412d15f854653"));

			instance = null;
			isRunning = false;

			turnOffLed();
			if (camera != null) {
				camera.stopCamera();
			}
			// Runs after the LED is off and the camera stopped, so the notification disappears
			// only once the light is out.
			setNotificationEnabled(false);

			if (serviceBound) {
				unbindService(serviceConnection);
				serviceBound = false;
			}
		} catch (Exception e) {
		}
		finish();
	}


}
