package com.zendanex.ledflashlight.ctrl;

public interface SizeChangedListener {

    /**
     * ResizeRelativeLayout passes the new and the old height.
     */
    void onSizeChanged(int height, int oldHeight);
}
