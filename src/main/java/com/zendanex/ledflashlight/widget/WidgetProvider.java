/*
 * Keeps the home-screen flashlight widget's single button in step with whether a light screen is
 * running. refreshWidget reads the static isRunning flags of LightActivity and LightActivity2 for
 * one widget id. updateWidgetState instead takes the state from its caller and pushes one layout
 * to every instance at once. When on, the button shows the on icon and background and sends a
 * broadcast; when off, it shows the off icon and launches LightActivity2. onEnabled and onUpdate
 * call refreshWidget, and the other overrides only defer to the superclass.
 */
package com.zendanex.ledflashlight.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zendanex.ledflashlight.LightActivity;
import com.zendanex.ledflashlight.LightActivity2;
import com.zendanex.ledflashlight.R;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

public class WidgetProvider extends AppWidgetProvider {

	private static void refreshWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);

		// The same action as updateWidgetState's on-state tap: the light screens' receivers close on it.
		String clickAction = AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("4cf02831200d476e7e091ca44d1400f737cd135c858485aee1a6c9aaca4df368f2158555498163771b87743806c8c32cc69bcd45359af4b45e497d74e857261a6e782d4d181e704da069fd09dc686fb919112a37f5943afe10d9741e17efdd75d25ba606d2c052e23c980a5692fe14b4")));
		// Both flags are read at refresh time; if neither activity is running, the off layout is
		// used.
		if (LightActivity.isRunning || LightActivity2.isRunning) {
			views.setImageViewResource(R.id.widget_led,
					R.drawable.ic_flash_on_widget);
			// RemoteViews.setInt invokes, by reflection, the view method whose name the second
			// argument holds, passing the drawable id as its int value.
			views.setInt(R.id.widget_led,
					AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("83d0b16b573cfd0f4252368e8a908f30d84560e070c6c541dfff962087bc39770b3d79eca19bcf3c1319c8e6fbd96934e877f7ed41b7b1fe84001bff41a682102e87d2fe7fc425a48880bd284cecfbdc136326bceff7ccbd6c9d2a18e3d5f6bea6e76e39f0cc5647aef5ce43b87c0caee9a88a85bd99dc3201325e33e3bb9d7ee9c792525a3494aab04c6ac21426388d5f601bb82f89341f4678c50fe37ed37a3e42a257e6bf334016ed7ce8e8f22886"))),
					R.drawable.bg_led_on_widget);
			// With request code 0 and no flags, an existing matching PendingIntent is reused
			// rather than replaced.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent(clickAction), 0);
			views.setOnClickPendingIntent(R.id.widget_led, pi);
		} else {
			views.setImageViewResource(R.id.widget_led,
					R.drawable.ic_flash_off_widget);
			views.setInt(R.id.widget_led,
					AesUtil.decrypt("d44d4282b997417ba6c48d410b5ec64e30464b7fdc1987a22454ab292da4432d"),
					R.drawable.widget_led_selector);
			// Tapping the idle widget starts LightActivity2 directly rather than sending a
			// broadcast.
			Intent active = new Intent(context, LightActivity2.class);
			PendingIntent actionPendingIntent = PendingIntent.getActivity(
					context, 0, active, 0);
			views.setOnClickPendingIntent(R.id.widget_led, actionPendingIntent);
		}
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * widgetState must be non-null and is matched against two literals; any other value still
	 * pushes a bare layout with no image or click handler to all widgets.
	 */
	public static void updateWidgetState(Context context, String widgetState) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget);

		if (widgetState.equals(AesUtil.decrypt("444b2347283c8d8ef0e00b0060372067"))) {
			views.setImageViewResource(R.id.widget_led,
					R.drawable.ic_flash_on_widget);
			views.setInt(R.id.widget_led,
					AesUtil.decrypt(AesUtil.decrypt("d2af5cd5d0b3acdfb17db9c1e578c80b84d3f3b834377e42fc93b49b8e805003ffe5c7c61494eb43ad141a35dda0f407db4d7048a8054d306a8bee8d03386a34d00e2cacec32f14ed37ea7c1098cffa2")),
					R.drawable.bg_led_on_widget);
			PendingIntent pi = PendingIntent
					.getBroadcast(context, 0, new Intent(AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("4cf02831200d476e7e091ca44d1400f737cd135c858485aee1a6c9aaca4df368f2158555498163771b87743806c8c32cc69bcd45359af4b45e497d74e857261a6e782d4d181e704da069fd09dc686fb919112a37f5943afe10d9741e17efdd75d25ba606d2c052e23c980a5692fe14b4")))),
							0);

			views.setOnClickPendingIntent(R.id.widget_led, pi);
		} else if (widgetState.equals(AesUtil.decrypt("4485a5f2d1ea81ef791412d15f854653"))) {
			views.setImageViewResource(R.id.widget_led,
					R.drawable.ic_flash_off_widget);
			views.setInt(R.id.widget_led,
					AesUtil.decrypt(AesUtil.decrypt("d2af5cd5d0b3acdfb17db9c1e578c80b84d3f3b834377e42fc93b49b8e805003ffe5c7c61494eb43ad141a35dda0f407db4d7048a8054d306a8bee8d03386a34d00e2cacec32f14ed37ea7c1098cffa2")),
					R.drawable.widget_led_selector);
			Intent active = new Intent(context, LightActivity2.class);
			PendingIntent actionPendingIntent = PendingIntent.getActivity(
					context, 0, active, 0);
			views.setOnClickPendingIntent(R.id.widget_led, actionPendingIntent);
		}
		// Applies to every instance of this provider, unlike refreshWidget, which updates one id.
		AppWidgetManager gm = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, WidgetProvider.class);
		gm.updateAppWidget(gm.getAppWidgetIds(cn), views);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName componentName = new ComponentName(context,
				WidgetProvider.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
		// onEnabled runs when the first instance is added; the loop redraws whatever ids already
		// exist.
		for (int appWidgetId : appWidgetIds) {
			refreshWidget(context, appWidgetManager, appWidgetId);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// Each requested id is rebuilt from the current isRunning flags.
		for (int appWidgetId : appWidgetIds) {

			refreshWidget(context, appWidgetManager, appWidgetId);
		}
	}

}
