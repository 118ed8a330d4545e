package com.zendanex.ledflashlight.ctrl;

/**
 * Callbacks for a selected image by view id, for the release of the screen light and LED buttons,
 * and for a press on either button.
 */
public interface InterfaceRLListener {

    void onImageViewClicked(int id);

    void onScreenLightClicked();

    void onLedLightClicked();

    void onButtonPressed();
}
