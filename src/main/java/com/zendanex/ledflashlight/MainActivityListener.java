package com.zendanex.ledflashlight;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.widget.ImageView;

import com.zendanex.ledflashlight.ctrl.InterfaceRLListener;
import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;

import java.util.LinkedHashMap;

final class MainActivityListener implements InterfaceRLListener {
	final MainActivity mActivity;
	MainActivityListener(MainActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onScreenLightClicked() {
		long currentTime = System.currentTimeMillis();
		// Launches are debounced: a click within 500 ms of the last accepted one is ignored.
		// The timestamp is static, so all instances share it.
		if (currentTime - MainActivity.lastTimestamp > 500) {
			MainActivity.lastTimestamp = currentTime;
			// Color 0 is passed on when the selected view cannot be found.
			int color = 0;
			ImageView imageView = (ImageView) mActivity.findViewById(mActivity.idImageSelected);
			if (null != imageView) {
				ShapeDrawable shapeDrawable = (ShapeDrawable) imageView.getBackground();
				color = shapeDrawable.getPaint().getColor();
			}
			ScrrenLightActivity.launch(mActivity.activity, color);
		}
	}

	@Override
	public void onLedLightClicked() {
		LightActivity.launch(mActivity);
	}

	@Override
	public void onButtonPressed() {
		if (mActivity.soundEnabled) {
			mActivity.mSoundManager.playSound();
		}
	}

	@Override
	public void onImageViewClicked(int idImageView) {
		mActivity.idImageSelected = idImageView;
		Utils.saveIntPrefer(mActivity.activity, AesUtil.decrypt("600bbe8da4a69b03f051790371e51f6805fffbc83d875aa16cb704fc833b11a0"), idImageView);
		int index = 0;
		Activity activity = mActivity.activity;
		LinkedHashMap<Integer, Integer> linkedHashMap = mActivity.colorByViewId;
		// The selected id was already saved above, so it persists even when the map is null and no
		// index is stored.
		if (null == linkedHashMap) {
			return;
		}
		// Store the position of the selected view id among the map's keys
		for (int key : linkedHashMap.keySet()) {
			if (key == idImageView) {
				Utils.saveIntPrefer(activity, "indexSave", index);
				break;
			}
			// index is the key's position in insertion order. Nothing is saved when the id is not a
			// key.
			index++;
		}
	}
}
