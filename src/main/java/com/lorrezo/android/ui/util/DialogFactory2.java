/*
 * Contract for building AlertDialogs over a given Activity, each method returning the AlertDialog
 * it creates. Callbacks are Converters with a Void result. Most of them receive the
 * DialogInterface, so the handler can act on the dialog. Some texts are passed as @StringRes ids
 * and others as plain strings, so callers must match each parameter's kind.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.toolbox.ImageLoader;

import app.api.Converter;

public interface DialogFactory2 {
    AlertDialog showMessageDialog(@StringRes int message, Activity activity, Converter<Void, Void> onDismiss);

    AlertDialog showConfirmDialog(Converter<DialogInterface, Void> onDone, Activity activity, String title, String message, @StringRes int proceedText);

    AlertDialog showTextDialog(String text, Activity activity);

    AlertDialog showChoiceDialog(Converter<DialogInterface, Void> onItemSelected, Activity activity, int array, @StringRes int title, @StringRes int cancel);

    /**
     * Takes separate positive and negative callbacks, unlike showConfirmDialog, which takes only
     * one.
     */
    AlertDialog showTwoButtonDialog(Converter<DialogInterface, Void> onPositive, Converter<DialogInterface, Void> onNegative, Activity activity, String title, String message, @StringRes int proceedText);

    AlertDialog showInputDialog(Converter<DialogInterface, Void> onProceed, String positiveButton, Activity activity, CharSequence value, CharSequence hint);

    AlertDialog showImageDialog(Activity activity, ImageLoader imageLoader, String url);
}
