/*
 * Feeds SelectColorDialog's list: each Colors entry becomes one row of seven colored circles and a
 * radio mark. It reads the dialog's colors list and selectedIndex fields directly, so the row
 * count and the checked row follow whatever those fields hold when the list asks for a view. Each
 * row is inflated once and then reused through the ColorViewHolder kept in its tag.
 */
package com.zendanex.ledflashlight.ctrl;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanex.ledflashlight.R;

public final class SelectColorAdapter extends BaseAdapter {
    final SelectColorDialog dialog;
    LayoutInflater inflater;

    public SelectColorAdapter(SelectColorDialog dialog, Context context) {
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return dialog.colors.size();
    }

    @Override
    public final Object getItem(int position) {
        return dialog.colors.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, because the dialog's click handler uses only the position.
        return 0L;
    }

    /**
     * Each call builds a new oval drawable, so every circle gets its own paint and no drawable is
     * shared between rows.
     */
    private void round(TextView textView, int color) {
        ShapeDrawable oval = new ShapeDrawable(new OvalShape());
        oval.getPaint().setColor(color);
        textView.setBackgroundDrawable(oval);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;
        if (convertView == null) {
            holder = new ColorViewHolder();
            // attachToRoot is false because the list adds the row itself, while passing the parent
            // lets the row's layout parameters resolve against it.
            convertView = this.inflater.inflate(R.layout.colorselect_item, parent, false);
            holder.tvColor0 = (TextView) convertView.findViewById(R.id.coloritem0);
            holder.tvColor1 = (TextView) convertView.findViewById(R.id.coloritem1);
            holder.tvColor2 = (TextView) convertView.findViewById(R.id.coloritem2);
            holder.tvColor3 = (TextView) convertView.findViewById(R.id.coloritem3);
            holder.tvColor4 = (TextView) convertView.findViewById(R.id.coloritem4);
            holder.tvColor5 = (TextView) convertView.findViewById(R.id.coloritem5);
            holder.tvColor6 = (TextView) convertView.findViewById(R.id.coloritem6);
            holder.imgCheck = (ImageView) convertView.findViewById(R.id.coloritem_check);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookups are skipped.
            holder = (ColorViewHolder) convertView.getTag();
        }

        Colors colors = this.dialog.colors.get(position);
        round(holder.tvColor0, colors.color0);
        round(holder.tvColor1, colors.color1);
        round(holder.tvColor2, colors.color2);
        round(holder.tvColor3, colors.color3);
        round(holder.tvColor4, colors.color4);
        round(holder.tvColor5, colors.color5);
        round(holder.tvColor6, colors.color6);

        // Both branches set an image, so a recycled row never keeps a stale mark. With
        // selectedIndex -1 no row is checked; with 2, only row 2 is.
        if (this.dialog.selectedIndex == position) {
            holder.imgCheck.setImageResource(R.drawable.radio_select_selector);
        } else {
            holder.imgCheck.setImageResource(R.drawable.radio_unselect_selector);
        }

        return convertView;
    }
}
