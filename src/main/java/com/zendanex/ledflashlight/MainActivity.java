/*
 * Builds the launcher screen around seven swatch views. onCreate fills three seven-colour palette
 * rows, re-applies the saved row through onItemClicked, hands swatch touches to
 * MainActivityListener on the InterfaceRelativeLayout and restores the selected swatch from
 * preferences. onItemClicked keeps colorRow, the swatch backgrounds and colorByViewId in step and
 * saves the row, so it serves both at start and as the colour dialog's callback. onResume re-reads
 * the sound setting each time the screen returns.
 */
package com.zendanex.ledflashlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zendanex.ledflashlight.ctrl.Colors;
import com.zendanex.ledflashlight.ctrl.ItemListener;
import com.zendanex.ledflashlight.ctrl.SelectColorDialog;
import com.zendanex.ledflashlight.ctrl.SoundManager;
import com.zendanex.ledflashlight.ctrl.Utils;
import com.zendanex.ledflashlight.lbsgsh.AesUtil;
import com.zendanex.ledflashlight.view.InterfaceRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Launcher screen: seven colour swatches, the screen light and LED buttons, and buttons for
 * settings, colour rows and feedback.
 */
public class MainActivity extends Activity implements View.OnClickListener, ItemListener {
	// Swatch view ids in display order
	static final int[] swatchIds = { R.id.main_color0, R.id.main_color1, R.id.main_color2,
			R.id.main_color3, R.id.main_color4, R.id.main_color5, R.id.main_color6 };

	/**
	 * Static, so one value is shared by every MainActivity; the tests clear it before pressing
	 * buttons.
	 */
	static long lastTimestamp = 0;

	Activity activity;
	/**
	 * View id of the selected swatch, restored at start with swatchIds[0] as the default.
	 */
	int idImageSelected;
	boolean soundEnabled;
	SoundManager mSoundManager;
	/**
	 * Insertion order follows swatchIds, and put replaces existing keys, so after any number of
	 * row changes it holds exactly seven entries in display order.
	 */
	LinkedHashMap<Integer, Integer> colorByViewId = new LinkedHashMap<Integer, Integer>();
	/**
	 * Palette rows; colorRow and the saved "colorRowSave" value are indexes into this list.
	 */
	ArrayList<Colors> colorRows = new ArrayList<Colors>();
	int colorRow;

	/**
	 * Packs seven ARGB colours into one Colors row, in swatch order.
	 */
	static Colors row(int c0, int c1, int c2, int c3, int c4, int c5, int c6) {
		Colors colors = new Colors();
		colors.color0 = c0;
		colors.color1 = c1;
		colors.color2 = c2;
		colors.color3 = c3;
		colors.color4 = c4;
		colors.color5 = c5;
		colors.color6 = c6;
		return colors;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);
		activity = this;
		mSoundManager = new SoundManager(this);
		// The rows must be added before onItemClicked runs below, and their order matters because
		// the saved row is stored only as a position.
		colorRows.add(row(0xFFFFFFFF, 0xFFFFEB3B, 0xFFFF9800, 0xFFF44336, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0));
		colorRows.add(row(0xFFFFF8E1, 0xFFFFCDD2, 0xFFF8BBD0, 0xFFC8E6C9, 0xFFB3E5FC, 0xFFD1C4E9, 0xFFFFE0B2));
		colorRows.add(row(0xFFB71C1C, 0xFF880E4F, 0xFF1B5E20, 0xFF0D47A1, 0xFF4A148C, 0xFFE65100, 0xFF006064));
		colorRow = Utils.getIntPrefer(this, "colorRowSave", 0);
		// Applies the saved row at start; it also saves the same value again.
		onItemClicked(colorRow);

		InterfaceRelativeLayout layout = (InterfaceRelativeLayout) findViewById(R.id.main_layout);
		layout.setListener(new MainActivityListener(this));
		// The same key that MainActivityListener saves the tapped swatch under
		idImageSelected = Utils.getIntPrefer(this, AesUtil.decrypt("600bbe8da4a69b03f051790371e51f6805fffbc83d875aa16cb704fc833b11a0"), swatchIds[0]);
		// Marks the restored swatch as selected, which the tests read as drawable level 2.
		layout.selectView(idImageSelected);

		findViewById(R.id.main_settings).setOnClickListener(this);
		findViewById(R.id.main_colors).setOnClickListener(this);
		findViewById(R.id.main_feedback).setOnClickListener(this);

		// With lightKey set, the LED screen is opened straight from the launcher start.
		if (Utils.getBoolPrefer(this, "lightKey", false)) {
			LightActivity.launchFromWidget(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume rather than once, so a change made in settings applies on return.
		soundEnabled = Utils.getBoolPrefer(this, "soundKey", false);
	}

	@Override
	public void onDestroy() {
		mSoundManager.release();
		super.onDestroy();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_settings:
			// Request code 1 for the settings screen's result.
			SettingActivity.startForResult(this, 1);
			break;
		case R.id.main_colors:
			// The dialog gets the current row so it can show it checked, and calls onItemClicked
			// when a row is chosen.
			SelectColorDialog dialog = new SelectColorDialog(this, colorRow, colorRows);
			dialog.setItemListener(this);
			dialog.show();
			break;
		case R.id.main_feedback:
			startActivity(new Intent(this, SuggestActivity.class));
			break;
		}
	}

	/**
	 * Recolours the swatches from the chosen palette row and keeps the row for the next start.
	 */
	public void onItemClicked(int id) {
		colorRow = id;
		Utils.saveIntPrefer(this, "colorRowSave", id);
		Colors colors = colorRows.get(id);
		int[] values = { colors.color0, colors.color1, colors.color2, colors.color3,
				colors.color4, colors.color5, colors.color6 };
		// Each swatch needs a new drawable, because each one's paint carries its own colour.
		for (int i = 0; i < swatchIds.length; i++) {
			ShapeDrawable oval = new ShapeDrawable(new OvalShape());
			oval.getPaint().setColor(values[i]);
			((ImageView) findViewById(swatchIds[i])).setBackground(oval);
			colorByViewId.put(swatchIds[i], values[i]);
		}
	}
}
