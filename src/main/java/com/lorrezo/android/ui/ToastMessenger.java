/*
 * Shows short toasts through the injected Context, so callers need no Context of their own.
 */
package com.lorrezo.android.ui;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;

public class ToastMessenger {

    private Context context;

    @Inject
    public ToastMessenger(Context context){
        this.context = context;
    }

    public void showToast(String text) {
        // Uses Toast.LENGTH_SHORT and, like any Toast, must be called on a thread with a Looper.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
