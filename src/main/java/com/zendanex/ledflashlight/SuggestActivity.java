/*
 * Feedback screen with a text field that gets focus and the keyboard on each resume. The window
 * uses adjust-resize, so the keyboard shrinks the ResizeRelativeLayout, and its size changes go to
 * a SuggestSizeListener. Clicks on the back button finish the screen.
 */
package com.zendanex.ledflashlight;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.zendanex.ledflashlight.ctrl.ResizeRelativeLayout;
import com.zendanex.ledflashlight.ctrl.Utils;

/**
 * 反馈
 */
public class SuggestActivity extends FragmentActivity implements View.OnClickListener {
	//键返回按钮
	LinearLayout backButton;
	//发送按钮
	ImageView sendButton;
	//放置当前布局的RelativeLayout
	ResizeRelativeLayout containLayout;
	//具有输入功能
	EditText inputText;
	
	Activity activity;
	int minBannerHeight = 100;
	int maxBannerHeight = 200;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setContentView(R.layout.suggestactivity);
		activity = this;
		// With adjust-resize the keyboard shrinks the window, which lets containLayout report the
		// new size to its listener.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//键盘模式: 软键盘会部分占用屏幕空间显示
		sendButton = (ImageView) findViewById(R.id.suggest_send);
		inputText = (EditText) findViewById(R.id.suggest_input);
		backButton = (LinearLayout) findViewById(R.id.suggest_back);
		containLayout = (ResizeRelativeLayout) findViewById(R.id.suggest_contain);
		containLayout.setSizeChangedListener(new SuggestSizeListener(this));
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Focus must land on the field before the keyboard is shown for it.
		inputText.requestFocus();
		Utils.showKeyboard(inputText);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.suggest_back:
			finish();
			break;
			
		}
	}
}
