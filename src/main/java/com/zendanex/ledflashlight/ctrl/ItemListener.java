/*
 * Receives the position of the row tapped in SelectColorDialog.
 */
package com.zendanex.ledflashlight.ctrl;

public interface ItemListener {

    void onItemClicked(int id);
}
