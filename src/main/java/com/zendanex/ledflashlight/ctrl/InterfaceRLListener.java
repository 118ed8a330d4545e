package com.zendanex.ledflashlight.ctrl;

/**
 * Callbacks for an image click by view id, and for start, stop and reset.
 */
public interface InterfaceRLListener {

    void mIdImageViewClicked(int id);

    void onStart();

    void onStop();

    void onReset();
}
