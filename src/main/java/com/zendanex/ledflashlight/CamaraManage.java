/*
 * A service that holds one Camera and uses it to switch the flash LED. startPreview opens the
 * camera if needed and attaches a preview surface. turnLed only acts once the camera is open; it
 * picks a flash mode that the device reports as supported and applies it. stopCamera releases the
 * camera, so the next startPreview opens it again. onBind returns the same binder, built with this
 * service, for every bind.
 */
package com.zendanex.ledflashlight;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class CamaraManage extends Service {
	private final IBinder binder = new CameraBinder(this);
	Camera camera;

	// Returns the first supported candidate; if none is supported, the last candidate is returned
	private static String findFirstSupported(Collection<String> supported,
                                             String... candidates) {
		// With a null or empty supported list the result is "", so turnLed skips setFlashMode.
		if (supported == null || supported.size() == 0)
			return "";
		String mode = "";
		for (String candidate : candidates) {
			mode = candidate;
			if (supported.contains(mode))
				return mode;
		}
		return mode;
	}

	public static boolean checkHaveFlash(Context context) {
		return context.getPackageManager().hasSystemFeature("android.hardware.camera.flash");
	}

	public void stopCamera() {
		// Release happens on the calling thread, so camera is null when this returns. If
		// stopPreview throws, the exception is swallowed and the camera is still released.
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.setPreviewCallback(null);
			} catch (Exception e) {
			} finally {
				camera.release();
				camera = null;
			}
		}
	}

	public void startPreview(SurfaceHolder surfaceHolder) {
		// When the camera is already open it is reused, and only the preview surface is attached
		// again.
		Camera localCamera = camera;
		if (localCamera == null) {
			localCamera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera.
			if (localCamera == null)
				return;
			camera = localCamera;
		}
		try {
			// If the display cannot be set, the error is printed and the preview is still started.
			localCamera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		localCamera.startPreview();
		localCamera.cancelAutoFocus();
	}

	public void turnLed(boolean state) {
		// Nothing happens until startPreview has opened the camera.
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				if (parameters == null)
					return;
				List<String> flashModes = parameters.getSupportedFlashModes();
				String flashMode;
				// Example: with supported [off, on, torch], true gives torch; with [off, on] it
				// gives on.
				if (state)
					flashMode = findFirstSupported(flashModes,
							Camera.Parameters.FLASH_MODE_TORCH,
							Camera.Parameters.FLASH_MODE_ON);
				else
					flashMode = findFirstSupported(flashModes,
							Camera.Parameters.FLASH_MODE_OFF);
				if (!TextUtils.isEmpty(flashMode))
					parameters.setFlashMode(flashMode);
				// Parameters are written back even when no mode was chosen.
				camera.setParameters(parameters);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
}
