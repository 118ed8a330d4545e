/*
 * Opened through the static start helper from any activity. onCreate fills two text views from
 * resources and the build's version name, and the activity acts as its own click listener for the
 * back view.
 */
package com.zendanex.ledflashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the app's name and version; the back control closes it.
 */
public class AboutUsActivity extends Activity implements View.OnClickListener {

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, AboutUsActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutusactivity);
		((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.about_version)).setText(getString(R.string.version, BuildConfig.VERSION_NAME));
		findViewById(R.id.about_back).setOnClickListener(this);
	}

	/**
	 * Only the back view is given this listener, so every click finishes the activity.
	 */
	public void onClick(View view) {
		finish();
	}
}
