/*
 * Holds the seven colors that SelectColorAdapter draws, in order, as one row.
 */
package com.zendanex.ledflashlight.ctrl;

public final class Colors {
    public int color0;
    public int color1;
    public int color2;
    public int color3;
    public int color4;
    public int color5;
    public int color6;
}
