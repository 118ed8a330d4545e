/*
 * Custom RelativeLayout that takes every touch from its children and hit-tests them itself in
 * screen coordinates. Children tagged 1 form a single-selection group of ImageViews whose image
 * level marks idle (0), touched (1) or selected (2). Children tagged 2 and 3 are ImageButtons
 * whose backgrounds switch between pressed and normal. Taps reach the InterfaceRLListener given to
 * setListener, which must be set before touches arrive because it is called without a null check.
 */
package com.zendanex.ledflashlight.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.zendanex.ledflashlight.R;
import com.zendanex.ledflashlight.ctrl.InterfaceRLListener;

public class InterfaceRelativeLayout extends RelativeLayout {

	InterfaceRLListener mListener;
	/**
	 * Id of the selected tag-1 child, or -1 when none; the selected child keeps level 2 and gets
	 * no press feedback.
	 */
	int selectedId = -1;
	Context context;

	public InterfaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void selectView(int selId) {
		this.selectedId = selId;
		ImageView btnImage = (ImageView) findViewById(selectedId);
		if (btnImage != null) {
			btnImage.setScaleType(ScaleType.CENTER);
			btnImage.setImageLevel(2);
		}
	}

	public final void setListener(InterfaceRLListener listener) {
		mListener = listener;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true intercepts every gesture, so children never receive touches and
		// onTouchEvent handles them all.
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if(child.getTag() == null) continue;
			// Tags must be numeric strings; Integer.valueOf throws on any other non-null tag.
			int tag = Integer.valueOf(child.getTag().toString());
			if(tag != 1 && tag != 2 && tag != 3) continue;
			ImageView imageView;
			{
				Rect frame = new Rect();
				int[] location = new int[2];
				// Raw event coordinates are screen-based, so bounds are taken on screen too: a
				// 100x50 child at (20, 300) covers x 20..119 and y 300..349, since Rect.contains
				// excludes right and bottom.
				child.getLocationOnScreen(location);
				final int viewX = location[0];
				final int viewY = location[1];
				final int w = child.getWidth();
				final int h = child.getHeight();
				frame.left = viewX;
				frame.top = viewY;
				frame.right = (viewX + w);
				frame.bottom = (viewY + h);
				int childId = child.getId();
				if (frame.contains(rawX, rawY)) {
					if (tag == 1 && child instanceof ImageView) {
						imageView = (ImageView) child;
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							if (selectedId != childId) {
								imageView.setScaleType(ScaleType.FIT_CENTER);
								imageView.setImageLevel(1);
							}
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							// Selection changes only on an up inside an unselected tag-1 view: the
							// old one drops to level 0, the new one rises to 2, then the listener
							// is told.
							if (selectedId != childId) {
								if (selectedId != -1) {
									ImageView lastSelected = (ImageView) findViewById(selectedId);
									if (lastSelected != null) {
										lastSelected.setImageLevel(0);
									}
								}
								selectedId = childId;
								imageView.setScaleType(ScaleType.CENTER);
								imageView.setImageLevel(2);
								mListener.onImageViewClicked(childId);
							}
						} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
							if (selectedId != childId) {
								imageView.setScaleType(ScaleType.FIT_CENTER);
								imageView.setImageLevel(1);
							}
						}
					}
					if(tag == 3 && child instanceof ImageButton) {
						ImageButton btn = (ImageButton) child;
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							// Both buttons report onButtonPressed on down and their own click
							// callback on up.
							mListener.onButtonPressed();
							btn.setBackgroundResource(R.drawable.btn_flash_pressed);
						} else if(event.getAction() == MotionEvent.ACTION_UP) {
							mListener.onLedLightClicked();
							btn.setBackgroundResource(R.drawable.btn_flash_normal);
						} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
							btn.setBackgroundResource(R.drawable.btn_flash_pressed);
						}
					}
					if(tag == 2 && child instanceof ImageButton) {
						ImageButton btn = (ImageButton) child;
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							mListener.onButtonPressed();
							btn.setBackgroundResource(R.drawable.btn_screen_pressed);
						} else if(event.getAction() == MotionEvent.ACTION_UP) {
							mListener.onScreenLightClicked();
							btn.setBackgroundResource(R.drawable.btn_screen_normal);
						} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
							btn.setBackgroundResource(R.drawable.btn_screen_pressed);
						}
					}
				} else {
					// Every child not under the finger is reset, so dragging off a view cancels
					// its highlight and a release there fires no callback.
					if (tag == 1 && child instanceof ImageView) {
						imageView = (ImageView) child;
						if (childId != selectedId) {
							imageView.setImageLevel(0);
						}
					}
					if (tag == 2 && child instanceof ImageButton) {
						ImageButton btn = (ImageButton) child;
						btn.setBackgroundResource(R.drawable.btn_screen_normal);
					}
					if (tag == 3 && child instanceof ImageButton) {
						ImageButton btn = (ImageButton) child;
						btn.setBackgroundResource(R.drawable.btn_flash_normal);
					}
				}
			}
		}
		return true;
	}
}
