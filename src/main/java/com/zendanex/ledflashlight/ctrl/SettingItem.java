/*
 * A text label with an on/off flag that starts off.
 */
package com.zendanex.ledflashlight.ctrl;

public final class SettingItem {

    public boolean enabled = false;
    public String text;
}
