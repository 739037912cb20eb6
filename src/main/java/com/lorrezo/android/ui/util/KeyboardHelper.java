/*
 * Click handler that hides the soft keyboard for the window holding the clicked view.
 */
package com.lorrezo.android.ui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;

public class KeyboardHelper implements ViewClickHandler {
    private Context context;

    @Inject
    public KeyboardHelper(Context context) {
        this.context = context;
    }

    @Override
    public void handleClick(View view) {
        // Flag 0 hides the keyboard however it was shown; the view only supplies the window token.
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
