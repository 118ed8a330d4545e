/*
 * Turns the screen into a coloured light with three modes picked from tappable containers. Mode 0
 * posts timerRunnable on the main handler and shows the time seek bar. Mode 1 keeps the screen
 * black and shows the chosen colour only while a finger is down. Mode 2 starts a
 * ThreadHandlerScreenLight thread. currentMode (-1 when idle) and the flags timerMode, lightOn and
 * warnMode are shared by onClick, onKeyDown and onTouchEvent, and clearTimerState returns them to
 * idle. Brightness comes from lightSeekBar through setBrightnessFromProgress, and system
 * auto-brightness is switched to manual in onCreate and restored in onDestroy, which follows the
 * finish called in onPause.
 */
package com.zendanex.ledflashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendanex.ledflashlight.ctrl.SoundManager;
import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.ctrl.VerticalSeekBar;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

public class ScrrenLightActivity extends Activity implements View.OnClickListener{


	//手机屏幕的亮度
	float systemBrightness;

	Context context;
	RelativeLayout rlBK;

	LinearLayout llFlashContainer;
	LinearLayout llTelContainer;
	LinearLayout llWarnContainer;
	ImageView imgFlick;
	ImageView imgTel;
	ImageView imgWarn;
	VerticalSeekBar timeSeekBar;
	VerticalSeekBar lightSeekBar;
	ImageView imgClose;
	int mColorSelected;
	boolean isPlaySound;
	SoundManager soundManager;
	FrameLayout frnTelTips;
	Handler handler;
	ScreenBlinkRunnable timerRunnable;
	HandlerBackgroundFromThread backgroundHandler;
	boolean lightOn = false;	//触摸开灯
	boolean timerMode = false;	//定时
	boolean warnMode = false;	//警报
	boolean showTelTips;
	/**
	 * Built by the same decrypt chain as the key read in onCreate, so the false written in
	 * handleActionClicked is the value read back on later launches.
	 */
	final String telTipsKey = AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("e6966cd8fc8f6641050b8e433f3fe41d10e5d00344d792dfb99f8a94c7850c065feb2d8acc67432041b744db82ec772e4eb676e10a9321d1576aceadc44d2069080c475b3259c5629ca8c7b8edb6eabc573dfac13907435b516308bad017332228ea19ad9edd90bd0d573d132a7884cb")));

	boolean colorShown = false;
	boolean wasAutoBrightness = false;
	/**
	 * Indexed by progress / 20, clamped to 0..4, in setBrightnessFromProgress.
	 */
	final float[] brightnessLevels = { 0.1f, 0.25f, 0.5f, 0.75f, 1.0f };

	/**
	 * Blink intervals in milliseconds, indexed by getTimeDelay.
	 */
	final int[] timeDelays = { 500, 250, 167, 125 };
	/**
	 * Starts true to match goneAllView(true) in onCreate, and goneAllView keeps it in sync. In
	 * idle mode ACTION_UP flips it, so each tap toggles the controls.
	 */
	boolean controlsHidden = true;
	int blinkProgress = 0;
	/**
	 * -1 means idle, and 0, 1 and 2 are the modes of handleActionClicked. A repeat click is
	 * ignored in modes 0 and 2 and turns mode 1 off.
	 */
	int currentMode = -1;
	float touchStartY;

	/**
	 * 根据进度取闪烁间隔
	 */
	static int getTimeDelay(ScrrenLightActivity activity, int progress) {
		// Maps progress in bands of 20 and clamps to the last entry: progress 45 gives 45 / 20 =
		// 2, so 167 ms, and progress 100 gives 5, clamped to 3, so 125 ms.
		return activity.timeDelays[Math.min(Math.max(progress / 20, 0), 3)];
	}

	/**
	 * The colour travels as the "color" extra that onCreate reads. CLEAR_TOP removes any
	 * activities above an existing instance in the task.
	 */
	public static void launch(Activity context, int color) {
		Intent intent = new Intent();
		intent.setClass(context, ScrrenLightActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("color", color);
		context.startActivity(intent);
		// Must come right after startActivity for the enter animation to apply.
		context.overridePendingTransition(R.anim.appear, R.anim.nomal);
	}

	public void onPause() {
		super.onPause();
		// The light screen never stays in the background, and finishing here leads to onDestroy,
		// which restores the brightness mode.
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕亮
		getWindow().setFormat(PixelFormat.RGBA_8888);

		context = this;
		setContentView(R.layout.scrrenlight);
		frnTelTips = (FrameLayout) findViewById(R.id.scrren_tel_tips);
		imgFlick = (ImageView) findViewById(R.id.scrren_flick);
		imgWarn = (ImageView) findViewById(R.id.scrren_warn);
		rlBK = (RelativeLayout) findViewById(R.id.scrren_bk);
		imgTel = (ImageView) findViewById(R.id.scrren_tel);
		timeSeekBar = (VerticalSeekBar) findViewById(R.id.scrren_timesseekbar);
		lightSeekBar = (VerticalSeekBar) findViewById(R.id.scrren_lightseekbar);

		imgClose = (ImageView) findViewById(R.id.scrren_close);
		llFlashContainer= (LinearLayout) findViewById(R.id.scrren_flash_container);
		llTelContainer= (LinearLayout) findViewById(R.id.scrren_tel_container);
		llWarnContainer= (LinearLayout) findViewById(R.id.scrren_warn_container);

		// A missing extra yields 0, which setBackgroundColor treats as fully transparent.
		mColorSelected = getIntent().getIntExtra("color", 0);

		llFlashContainer.setOnClickListener(this);
		llTelContainer.setOnClickListener(this);
		llWarnContainer.setOnClickListener(this);
	    imgClose.setOnClickListener(this);
		frnTelTips.setOnClickListener(this);
		
		// Defaults to true, so the touch tip shows until handleActionClicked stores false.
		showTelTips = Utils.getBoolPrefer(context, AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("e6966cd8fc8f6641050b8e433f3fe41d10e5d00344d792dfb99f8a94c7850c065feb2d8acc67432041b744db82ec772e4eb676e10a9321d1576aceadc44d2069080c475b3259c5629ca8c7b8edb6eabc573dfac13907435b516308bad017332228ea19ad9edd90bd0d573d132a7884cb"))), true);
		
		backgroundHandler = new HandlerBackgroundFromThread(this);
		handler = new Handler();

		applyColorBackground();

		timerRunnable = new ScreenBlinkRunnable(this);	//闪烁的线程

		// Mode controls start hidden, and the first tap in idle mode reveals them through
		// onTouchEvent.
		goneAllView(true);
		
		timeSeekBar.setOnSeekBarChangeListener(new ScreenProgressListener(this));

		//屏幕的默认亮度
		systemBrightness = Settings.System.getInt(getContentResolver(),
				AesUtil.decrypt("66fc704621768386040b9bcc3f6d5c6dd0d252eaf29c9f8c506134fec87c7771"), 255);
		// Remembered so onDestroy switches automatic brightness back on only if it was on before.
		wasAutoBrightness = isAutoBrightnessOn();

		if (wasAutoBrightness) {
			// Writing system settings can throw without write permission, and the screen light
			// still works if it does.
			try {
				//关闭自动亮度调节
				Settings.System.putInt(getContentResolver(),
						AesUtil.decrypt("65b1e5aef4fea1a2710334c18cb7608cb226972d7701d3095b1336817a421fc5"), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			} catch (Exception e) {
			}
		}

		// A 0..100 range fits the 20-wide bands of setBrightnessFromProgress, and the bar starts
		// at the top band.
		lightSeekBar.setMax(100);
		lightSeekBar.setOnSeekBarChangeListener(new ScreenBrightnessListener(this));
		lightSeekBar.setProgress(100);
		// Puts the screen in its idle state before any mode is chosen.
		clearTimerState(AesUtil.decrypt("28c867f5e6225a73f299ccea2dea637a47ffef354dfdacf679bd8b62bf8c8849"));
		
		//关闭	移动时,按钮图标	响应
		imgClose.setOnTouchListener(new ScreenTouchListener(this));
		
		// Used only in touch-light mode when the sound preference is on.
		soundManager = new SoundManager(context);
	}

	public void onDestroy() {
		if (wasAutoBrightness) {
			// Like the write in onCreate, this can throw without write permission.
			try {
				Settings.System.putInt(getContentResolver(),
						AesUtil.decrypt("65b1e5aef4fea1a2710334c18cb7608cb226972d7701d3095b1336817a421fc5"), Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			} catch (Exception e) {
			}
		}
		// Removes any queued timerRunnable so it cannot run against a destroyed activity.
		clearTimerState(AesUtil.decrypt("28c867f5e6225a73f299ccea2dea637a47ffef354dfdacf679bd8b62bf8c8849"));
		lightOn = false;
		warnMode = false;
		soundManager.release();
		super.onDestroy();
	}

	public void onClick(View view) {
		switch(view.getId()){
		case R.id.scrren_close:
			// The close action runs 100 ms later through ScreenCloseRunnable instead of right
			// away.
			handler.postDelayed(new ScreenCloseRunnable(this), 100L);
			break;
			
		case R.id.scrren_flash_container:	//手电筒
			handleActionClicked(0);
			break;
			
		case R.id.scrren_tel_container:		//触摸开灯
			handleActionClicked(1);
			break;
			
		case R.id.scrren_warn_container:	//警报器
			handleActionClicked(2);
			break;
			
		case R.id.scrren_tel_tips:	//触摸开灯提示
			view.setVisibility(View.GONE);
			break;
			
		}
		
	}

	private void handleActionClicked(int mode) {
		// Reset first so only mode 1 ends up showing the turned-on touch icon.
		imgTel.setBackgroundResource(R.drawable.scrren_touch_btn_selector);
		switch (mode) {
		case 0:		//手电筒
			lightOn = false;
			if (currentMode != mode) {	//未处于此模式时,执行
				timerMode = true;
				// Removing before posting keeps at most one copy of timerRunnable queued on the
				// handler.
				handler.removeCallbacks(timerRunnable);
				imgClose.setVisibility(View.GONE);
				goneAllView(true);
				// goneAllView(true) leaves the time bar alone, so it is shown here explicitly.
				timeSeekBar.setVisibility(View.VISIBLE);
				handler.postDelayed(timerRunnable, 0L);
				currentMode = mode;
			}
			break;

		case 1:		//触摸开灯  开启屏幕闪光测试
			
			// Mode 1 toggles: the first click turns touch light on, and a second click restores
			// the colour and controls.
			if(currentMode != mode ){	//打开时,执行
			
				if(showTelTips){	//首次使用时显示
					showTelTips = false;	//只显示一次
					frnTelTips.setVisibility(View.VISIBLE);
					Utils.setBoolPrefer(context, telTipsKey, false);
				}
				
				// The mode containers stay visible here, and only the brightness bar is hidden
				// until touch light is turned off.
				lightSeekBar.setVisibility(View.GONE);
				rlBK.setBackgroundColor(Color.BLACK);
				imgTel.setBackgroundResource(R.drawable.ic_touchflash_turnon);
				lightOn = true;
				currentMode = mode;
				
			} else {	//关闭时,执行
				
				currentMode = -1;
				lightOn = false;
				goneAllView(false);
				applyColorBackground();
				
			}
			break;

		case 2:		//警报提示, 开启闪烁屏幕线程
			lightOn = false;
			if (currentMode != mode) {	//未处于此模式时,执行
				warnMode = true;
				goneAllView(true);
				imgClose.setVisibility(View.GONE);
				currentMode = mode;
				// Each entry into mode 2 starts a new thread, and repeat clicks are ignored by the
				// currentMode check.
				startLightThread();	//开启闪烁屏幕
			}
			break;
		}
	}

	private void clearTimerState(String tag) {
		// The tag only decides whether the reset runs, and a null or empty tag leaves all state
		// unchanged.
		if (TextUtils.isEmpty(tag)) {
			return;
		}
		timerMode = false;
		warnMode = false;
		timeSeekBar.setVisibility(View.GONE);
		imgClose.setVisibility(View.VISIBLE);
		currentMode = -1;
		// The time bar is hidden and close is shown, but the mode containers stay as they are;
		// callers that want them back call goneAllView(false).
		applyColorBackground();
		handler.removeCallbacks(timerRunnable);
	}
	
	/**
	 * 显示/隐藏View
	 * @param hide	是否隐藏
	 */
	private void goneAllView(boolean hide) {
		// Hiding leaves imgClose and timeSeekBar untouched, while showing also reveals close and
		// hides the time bar.
		controlsHidden = hide;
		if (hide) {
			llFlashContainer.setVisibility(View.GONE);
			llTelContainer.setVisibility(View.GONE);
			llWarnContainer.setVisibility(View.GONE);
			lightSeekBar.setVisibility(View.GONE);
		} else {
			llFlashContainer.setVisibility(View.VISIBLE);
			llTelContainer.setVisibility(View.VISIBLE);
			llWarnContainer.setVisibility(View.VISIBLE);
			lightSeekBar.setVisibility(View.VISIBLE);
			imgClose.setVisibility(View.VISIBLE);
			timeSeekBar.setVisibility(View.GONE);
		}
	}

	private synchronized void startLightThread() {
		// Each call starts a separate thread, and synchronized only serialises the calls on this
		// activity instance.
		new Thread(new ThreadHandlerScreenLight(this)).start();
	}

	public void applyColorBackground() {
		rlBK.setBackgroundColor(mColorSelected);
	}
	
	/**
	 * 判断系统是否开启自动调节亮度
	 */
	private boolean isAutoBrightnessOn() {
		try {
			// A missing setting counts as manual.
			return Settings.System.getInt(getContentResolver(),
					AesUtil.decrypt("65b1e5aef4fea1a2710334c18cb7608cb226972d7701d3095b1336817a421fc5")) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();	
		}
		return false;
	}
	public final void closeWithAnimation() {
		finish();
		// Called straight after finish so the disappear animation is used for the exit.
		overridePendingTransition(R.anim.nomal, R.anim.disappear);
	}

	public final void setBrightnessFromProgress(float progress) {
		// Five bands of 20: progress 30 gives level 1, so 0.25. Progress 100 gives 5, clamped to
		// 4, so 1.0.
		int level = Math.min(Math.max(0, (int)(progress / 20.0F)), 4);
		
		float brightness = brightnessLevels[level];
		
		// Skips setAttributes when the window already has this level, since most progress changes
		// stay inside one band.
		if (brightness != getWindow().getAttributes().screenBrightness) {
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.screenBrightness = brightness;
			getWindow().setAttributes(params);
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){	//系统返回键
			// Back leaves the current mode before it may close the screen, and it closes the
			// screen only when no mode is active.
			if (timerMode) {
				clearTimerState(AesUtil.decrypt(AesUtil.decrypt(AesUtil.decrypt("a19d7b2fdc44352f614b20e2899a87583dbe7e700c3b7abfb55cf28c81ed80d3cce13ec2bd6d01f638ba6c00dcc83727700479b37e232da0757b6702f38058d5a971739e20fdef923b280d413a0927282d5eae06b8667ce64300b502daf9cfbc0f3eade287e2c4a9c6d596e449b30360fcfdb7e25fffb1adc4e12ac0652a6791f7c4a9419fa347f6ab771af6fc56e0f8ef8e59419c4bef41ec366bf493f0fc9f452c8c83957b6cc6d017e2933b81cbc8"))));
				//显示UI
				goneAllView(false);
				return true;
				
			} else if(warnMode){
				// Repeats the reset of clearTimerState inline but does not remove timerRunnable
				// callbacks.
				timerMode = false;
				warnMode = false;
				timeSeekBar.setVisibility(View.GONE);
				imgClose.setVisibility(View.VISIBLE);
				currentMode = -1;
				applyColorBackground();
				goneAllView(false);
				
				return true;
				
			} else if(lightOn){
				// Routes through onClick to handleActionClicked(1), and since currentMode is 1
				// that turns touch light off.
				llTelContainer.performClick();
				return true;
			}
				
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getY();
			// In touch-light mode the colour shows only while a finger is down, and ACTION_UP
			// blacks it out again.
			if(lightOn ){	//触摸开灯: 按下时亮屏
				applyColorBackground();
				imgClose.setVisibility(View.GONE);
				goneAllView(true);
				
				if(isPlaySound)	//播放声音
					soundManager.playSound(true);	
				
			} else if (timerMode) {	//定时关闭
				// Any touch stops blinking. The containers stay hidden, but ACTION_UP then sees
				// idle mode with controlsHidden true and shows them.
				clearTimerState(AesUtil.decrypt("28c867f5e6225a73f299ccea2dea637a47ffef354dfdacf679bd8b62bf8c8849"));

			} else if(warnMode){	//警报
				timerMode = false;
				warnMode = false;
				timeSeekBar.setVisibility(View.GONE);
				imgClose.setVisibility(View.VISIBLE);
				currentMode = -1;
				applyColorBackground();
			}
			break;
			
		case MotionEvent.ACTION_UP:
			if(lightOn){	//触摸开灯: 松开时黑屏
				if(isPlaySound)	//播放声音
					soundManager.playSound(false);
				rlBK.setBackgroundColor(Color.BLACK);
				// The containers and close come back, but controlsHidden stays true and
				// lightSeekBar stays hidden.
				llFlashContainer.setVisibility(View.VISIBLE);
				llTelContainer.setVisibility(View.VISIBLE);
				llWarnContainer.setVisibility(View.VISIBLE);
				imgClose.setVisibility(View.VISIBLE);

			}
			
			// Only in idle mode does a tap toggle the controls; for example, hidden controls
			// (true) become visible with goneAllView(false).
			if(!timerMode && !lightOn && !warnMode)
				goneAllView(!controlsHidden);
			
			break;
		}
		
		return super.onTouchEvent(event);
	}

	public void onResume() {
		super.onResume();
		// Re-read on every resume so a change made in SettingActivity under the same "soundKey"
		// takes effect.
		isPlaySound = Utils.getBoolPrefer(this, "soundKey", false);
	}
	
}
