/*
 * Shows the color rows in a dialog and passes the tapped row's position to an ItemListener, then
 * closes. The caller supplies the list and the initially checked index, and SelectColorAdapter
 * reads both back from this dialog's fields. setItemListener must be called before a row can be
 * tapped, because onItemClick calls the listener with no null check.
 */
package com.zendanex.ledflashlight.ctrl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zendanex.ledflashlight.R;

import java.util.ArrayList;

public final class SelectColorDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    Context mContext;
    ArrayList<Colors> colors;
    /**
     * -1 means no row is checked, and the constructor replaces it with defaultIndex.
     */
    int selectedIndex = -1;
    ListView listView;
    SelectColorAdapter adapter;
    ItemListener mListener;

    public SelectColorDialog(Context context, int defaultIndex, ArrayList<Colors> colors) {
        super(context, R.style.MyDialog);
        this.mContext = context;
        this.selectedIndex = defaultIndex;
        this.colors = colors;
    }

    public final void setItemListener(ItemListener listener) {
        this.mListener = listener;
    }

    public final void onClick(View v) {
        // Only the cancel button is registered here, and it closes the dialog without calling
        // mListener.
        if (v.getId() == R.id.color_cancel) {
            this.dismiss();
        }
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.colorselectdialog);
        Button cancelBtn = (Button) this.findViewById(R.id.color_cancel);
        this.listView = (ListView) this.findViewById(R.id.color_listview);
        // The adapter is created after setContentView, so the list view exists; it keeps this
        // dialog in order to read colors and selectedIndex.
        this.adapter = new SelectColorAdapter(this, this.mContext);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setSelector(R.drawable.translate);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.mListener.onItemClicked(position);
        this.dismiss();
    }
}
