package com.zendanex.ledflashlight.ctrl;

public interface SizeChangedListener {

    /**
     * ResizeRelativeLayout passes the new height as w and the old height as h.
     */
    void onSizeChanged(int w, int h);
}
