/*
 * Settings screen that stores two checkbox preferences, links to the store page, sharing, language
 * choice and about, and can quit the app. The sound box writes "soundKey", which
 * ScrrenLightActivity reads, and it also mutes or unmutes the system stream. A language result
 * under request code 100 is saved as an int preference, and the screen relaunches itself so
 * onCreate applies that locale before inflating the layout.
 */
package com.zendanex.ledflashlight;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

import java.util.Locale;

/**
 * 系统设置
 *
 */
public class SettingActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Indexed by the saved language id, so a stored id must be 0 or 1.
	 */
	public static final Locale supportedLocales[] ={ Locale.ENGLISH, null};

	/**
	 * Static, so the relaunch after a language change reuses the code passed to the first
	 * startForResult.
	 */
	private static int lastRequestCode = 0;				//请求码
	
	LinearLayout llSoundContainer;				//开启声音
	LinearLayout llOpenLightContainer;			//开启屏幕闪光灯	
	LinearLayout llBack;						//键返回按钮	
	
	Activity activity;
	CheckBox cbSound;
	CheckBox cbLight;
	TextView tvRate;
	TextView tvShare;
	TextView tvQuit;
	TextView tvLanguage;
	TextView tvAbout;
	
	long lastShareTime = 0;						//分享(点击时间间隔)

	public static void startForResult(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		lastRequestCode = requestCode;
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 回调
	 * requestCode	请求码
	 * resultCode	结果码 
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode==Activity.RESULT_OK){
			switch(requestCode){
			case 100:	//语言
				if(data!=null){
					int  langId = data.getIntExtra(AesUtil.decrypt("925592c9b6c57f398922ec63a059054e"), -1);
					// -1 is the default when the extra is absent, and then nothing is saved.
					if(langId!=-1){
						//将选择的语言保存
						Utils.saveIntPrefer(activity, AesUtil.decrypt("2a00f5eb8202c41b252866a2507f1781"), langId);
						//重新打开设置页
						startForResult(this, lastRequestCode);
					}
				}
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		
		activity = this;
		// -1 means no language has been chosen, so the system locale stays.
		int languageId= Utils.getIntPrefer(activity, AesUtil.decrypt("2a00f5eb8202c41b252866a2507f1781"), -1);	//语言
		
		//设置语言
		if(languageId != -1){
			// Applied before setContentView so the inflated layout picks up the chosen locale's
			// strings.
			Utils.setLocale(activity, supportedLocales[languageId]);
		}
		
		setContentView(R.layout.settingactivity);
		
		llSoundContainer = (LinearLayout) findViewById(R.id.setting_soundContainer);
		llOpenLightContainer = (LinearLayout) findViewById(R.id.setting_openlightContainer);
		cbSound = (CheckBox) findViewById(R.id.setting_sound);
		cbLight = (CheckBox) findViewById(R.id.setting_light);
		tvRate = (TextView) findViewById(R.id.setting_rate);
		tvShare = (TextView) findViewById(R.id.setting_share);
		tvQuit = (TextView) findViewById(R.id.setting_quit);
		tvLanguage = (TextView) findViewById(R.id.setting_lauwage);
		tvAbout = (TextView) findViewById(R.id.setting_about);
		llBack = (LinearLayout) findViewById(R.id.setting_back);
		
		boolean isSound = Utils.getBoolPrefer(activity, "soundKey", false);	//手电筒开启声音
		boolean isLightOpen = Utils.getBoolPrefer(activity, "lightKey", false);	//开启屏幕闪光灯
		
		// The checked state is set before the listeners are attached, so restoring it writes no
		// preference and changes no mute state.
		cbSound.setChecked(isSound);
		cbLight.setChecked(isLightOpen);
		cbSound.setOnCheckedChangeListener(this);
		cbLight.setOnCheckedChangeListener(this);
		
		tvRate.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		tvQuit.setOnClickListener(this);
		tvLanguage.setOnClickListener(this);
		tvAbout.setOnClickListener(this);
		llBack.setOnClickListener(this);
		llSoundContainer.setOnClickListener(this);
		llOpenLightContainer.setOnClickListener(this);
		
	}

	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		int id = btn.getId();
		switch(id){
		case R.id.setting_sound:				//手电筒开启声音
			Utils.setBoolPrefer(activity, "soundKey", isChecked);
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//切換靜音
			if(audioManager != null){
				// Unchecking sound mutes STREAM_SYSTEM, and checking it unmutes the stream.
				audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, !isChecked);
			}
			break;
		case R.id.setting_light:				//开启屏幕闪光灯	
			Utils.setBoolPrefer(activity, AesUtil.decrypt("lightKey"), isChecked);
			break;
		}
		
		
	}

	public void onClick(View view) {
		switch(view.getId()){
		case R.id.setting_rate:				//商店留言
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			// Without an app that handles market: links the call throws, and the web store page is
			// opened instead.
			try {
				startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				Intent webIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ getPackageName()));
				startActivity(webIntent);
			}
			break;
			
		case R.id.setting_share:			//分享
			
			long now = System.currentTimeMillis();	//当前时间
			// Taps within 800 ms of the last accepted one are dropped. A tap at 500 ms is ignored
			// and does not move lastShareTime, so a tap at 900 ms is accepted.
			if (now - lastShareTime < 800){		//时间间隔(800毫秒)
				//直接返回
				return;
			}
			lastShareTime = now;
			
			String shareContent = getResources().getString(R.string.main_share) +"http://play.google.com/store/apps/details?id=" + getPackageName();
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT,shareContent);
			try { 
				activity.startActivity(Intent.createChooser(shareIntent, getString(R.string.more_share)));
			} catch (Exception e) {
				Toast.makeText(activity, getString(R.string.more_share_soft), Toast.LENGTH_SHORT).show();	//无有效分享软件
			}
			
			break;
			
		case R.id.setting_quit:			//退出
			// From API 16 finishAffinity closes every activity of this task affinity, and older
			// releases finish this screen and end the process.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				finishAffinity();
			} else {
				finish();
				System.exit(0);
			}
			break;
			
		case R.id.setting_lauwage:  //跳转选择语言
			LanguageSetting.start(activity);
			break;
			
		case R.id.setting_about:	//关于
			AboutUsActivity.start(activity);
			break;
			
		case R.id.setting_back:		//返回键
			finish();
			break;
			
		case R.id.setting_soundContainer:		//声音开关 控制
			boolean sound = cbSound.isChecked();
			// setChecked fires onCheckedChanged when the state flips, so tapping the row saves the
			// preference like tapping the box.
			cbSound.setChecked(!sound);
			break;
			
		case R.id.setting_openlightContainer:	//屏幕闪光灯开关 控制
			boolean openlight = cbLight.isChecked();
			cbLight.setChecked(!openlight);
			break;
		}
		
		
	}
}
