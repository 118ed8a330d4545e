package com.zendanex.ledflashlight.ctrl;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted to _view, so it runs on the UI thread. It requests the soft keyboard for _view.
 */
final class ShowKeyboardTask extends TimerTask {
    final View _view;

    ShowKeyboardTask(View view) {
        _view = view;
    }

    @Override
    public final void run() {
        ((InputMethodManager) _view.getContext().getSystemService("input_method")).showSoftInput(_view, 0);
    }
}
