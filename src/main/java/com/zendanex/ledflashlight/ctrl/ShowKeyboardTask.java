package com.zendanex.ledflashlight.ctrl;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted to view, so it runs on the UI thread. It requests the soft keyboard for view.
 */
final class ShowKeyboardTask implements Runnable {
    final View view;

    ShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }
}
