/*
 * Caches the seven circle views and the check image of one color row, so a reused row skips its
 * lookups.
 */
package com.zendanex.ledflashlight.ctrl;

import android.widget.ImageView;
import android.widget.TextView;

final class ColorViewHolder {
    ImageView imgCheck;
    TextView tvColor0;
    TextView tvColor1;
    TextView tvColor2;
    TextView tvColor3;
    TextView tvColor4;
    TextView tvColor5;
    TextView tvColor6;
}
