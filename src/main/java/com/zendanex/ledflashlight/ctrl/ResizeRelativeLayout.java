/*
 * A relative layout that forwards each size change to an optional SizeChangedListener, passing
 * only the new and old heights and dropping the widths. setSizeChangedListener can replace or
 * clear the listener at any time.
 */
package com.zendanex.ledflashlight.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {

    private SizeChangedListener listener;

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setSizeChangedListener(SizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (this.listener != null) {
            this.listener.onSizeChanged(h, oldh);
        }
    }
}
