/*
 * Builds, shows and returns AppCompat alert dialogs for an Activity: plain message, text, confirm
 * or choice, two-button, input with a "don't show again" checkbox, and full-screen image. Every
 * show method follows the same path: create a builder, wrap callbacks with createClickListener
 * (which forwards only positive clicks to a Converter), attach the show listener that tints the
 * buttons, call show(), and return the dialog. showChoiceDialog resolves string ids and hands off
 * to showConfirmDialog, which hands off to showTwoButtonDialog. The input dialog's checkbox writes
 * its state straight into the settings store under the caller's key.
 */
package com.lorrezo.android.ui.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.api.Converter;
import app.api.SettingsStore;
import com.android.volley.toolbox.ImageLoader;
import com.lorrezo.android.R;
import com.android.volley.toolbox.NetworkImageView;
import util.StringUtils2;

public class DialogFactory implements DialogFactory2 {
    private Resources resources;
    /**
     * Used only to turn the checkbox's 20dp left spacing in showInputDialog into pixels.
     */
    private ScreenHelper displayHelper;
    /**
     * Receives the "don't show again" flag each time the input dialog's checkbox is toggled.
     */
    private SettingsStore confirmations;

    public DialogFactory(Resources resources, ScreenHelper displayHelper, SettingsStore confirmations) {
        this.resources = resources;
        this.displayHelper = displayHelper;
        this.confirmations = confirmations;
    }

    /**
     * Stretches AppCompat's parentPanel and custom frame to fill the window and centres the custom
     * view, so the image sits in the middle of the full-screen dialog; showImageDialog calls it
     * after show(), once these panels exist.
     */
    private void fixDialogLayout(AlertDialog dialog) {
        View parentPanel = dialog.findViewById(R.id.parentPanel);
        ViewGroup.LayoutParams pp = parentPanel.getLayoutParams();
        pp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        parentPanel.setLayoutParams(pp);

        View custom = dialog.findViewById(R.id.custom);
        // The cast assumes the custom panel sits inside a FrameLayout; any other parent would
        // throw ClassCastException.
        FrameLayout.LayoutParams cp = (FrameLayout.LayoutParams) custom.getLayoutParams();
        cp.gravity = Gravity.CENTER;
        cp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        cp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        custom.setLayoutParams(cp);
    }

    /**
     * The colour is applied in onShow because the dialog's buttons can be fetched only once the
     * dialog is showing; every dialog built here uses this listener.
     */
    private DialogInterface.OnShowListener createShowListener(final AlertDialog dialog) {
        return new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface xdialog) {
                int color = resources.getColor(R.color.khoros_color_blue);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            }
        };
    }

    /**
     * Forwards only BUTTON_POSITIVE to the converter, so negative and neutral presses passed
     * through here run no callback; the dialog still closes by itself.
     */
    private DialogInterface.OnClickListener createClickListener(final Converter<DialogInterface, Void> converter) {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface onclickDialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    converter.convert(onclickDialog);
                }
            }
        };
    }

    /**
     * The OK button dismisses, and the callback runs from the dismiss listener with a null
     * argument, so it fires on every dismissal: OK, back press or touch outside.
     * PermissionRequester relies on this to request permissions after its rationale is closed.
     */
    @Override
    public AlertDialog showMessageDialog(@StringRes int resourceId, Activity activity, final Converter<Void, Void> callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        DialogInterface.OnClickListener onClickListener = createClickListener(new Converter<DialogInterface, Void>() {
            @Override
            public Void convert(DialogInterface dialog) {
                dialog.dismiss();
                return null;
            }
        });
        final AlertDialog dialog = builder.setMessage(resourceId).setPositiveButton(R.string.common_dialog_ok, onClickListener).create();
        dialog.setOnShowListener(createShowListener(dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callback.convert(null);
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    public AlertDialog showConfirmDialog(Converter<DialogInterface, Void> onConfirm, Activity activity, String title, String message, @StringRes int positiveButton) {
        // Passing null for onNegative means Cancel just closes the dialog and nothing is called
        // back.
        return showTwoButtonDialog(onConfirm, null, activity, title, message, positiveButton);
    }

    @Override
    public AlertDialog showTextDialog(String message, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The single OK is set as the negative button with a null listener, so pressing it only
        // closes the dialog.
        final AlertDialog dialog = builder.setMessage(message).setNegativeButton(R.string.common_dialog_ok, null).create();
        dialog.setOnShowListener(createShowListener(dialog));
        dialog.show();
        return dialog;
    }

    @Override
    public AlertDialog showChoiceDialog(Converter<DialogInterface, Void> onConfirm, Activity activity, int title, @StringRes int message, @StringRes int positiveButton) {
        // Ids of zero or below count as absent and become null, so that part is left off the
        // dialog; for example title 0 gives a dialog with no title.
        return showConfirmDialog(onConfirm, activity, title > 0 ? resources.getString(title) : null, message > 0 ? resources.getString(message) : null, positiveButton);
    }

    @Override
    public AlertDialog showTwoButtonDialog(
            final Converter<DialogInterface, Void> onPositive,
            final Converter<DialogInterface, Void> onNegative,
            Activity activity, String title, String message, @StringRes int positiveButton) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // A one-element array gives the anonymous listeners a mutable flag behind a final
        // reference. The positive click sets it before the dialog closes, so the dismiss listener
        // sees true and skips onNegative.
        final boolean[] confirmed = {false};
        DialogInterface.OnClickListener positiveClickListener = createClickListener(new Converter<DialogInterface, Void>() {
            @Override
            public Void convert(DialogInterface positiveDialog) {
                confirmed[0] = true;
                onPositive.convert(positiveDialog);
                return null;
            }
        });
        // The click listener ignores negative clicks. onNegative therefore runs from the dismiss
        // listener, on every dismissal that does not follow the positive button.
        DialogInterface.OnClickListener negativeClickListener = onNegative != null ? createClickListener(onNegative) : null;
        AlertDialog dialog = builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveClickListener)
                .setNegativeButton(R.string.common_dialog_cancel, negativeClickListener)
                .create();
        dialog.setOnShowListener(createShowListener(dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface xdialog) {
                // Any dismissal not caused by the positive button (Cancel, back, touch outside)
                // counts as a refusal and runs onNegative here.
                if (onNegative != null && !confirmed[0]) {
                    onNegative.convert(xdialog);
                }
                xdialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    public AlertDialog showInputDialog(
            final Converter<DialogInterface, Void> onConfirm,
            final String preferenceKey,
            Activity activity, CharSequence title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // OK runs onConfirm and then dismisses; Cancel has a null listener and only closes.
        DialogInterface.OnClickListener onClickListener = createClickListener(new Converter<DialogInterface, Void>() {
            @Override
            public Void convert(DialogInterface dialog) {
                onConfirm.convert(dialog);
                dialog.dismiss();
                return null;
            }
        });


        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent; only the CheckBox is placed in the dialog, with a 20dp left
        // spacing.
        View view = inflater.inflate(R.layout.common_dont_show_again_checkbox, null);

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.common_dialog_dont_show_again_checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Each toggle is saved at once under preferenceKey, so the choice persists even if
                // the user then cancels.
                confirmations.setDontShowAgain(preferenceKey, checked);
            }
        });


        AlertDialog dialog = builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton(R.string.common_dialog_ok, onClickListener)
                .setNegativeButton(R.string.common_dialog_cancel, null)
                .setView(checkBox, (int) displayHelper.dpToPixels(20), 0, 0, 0)
                .create();
        dialog.setOnShowListener(createShowListener(dialog));
        dialog.show();
        return dialog;
    }

    @Override
    public AlertDialog showImageDialog(Activity activity, ImageLoader imageLoader, String url) {
        // The full-screen, no-title theme lets the image take the whole screen; fixDialogLayout
        // then stretches the inner panels to match.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);


        NetworkImageView networkImageView = (NetworkImageView) activity.getLayoutInflater().
                inflate(R.layout.common_dialog_networkimage,
                        (ViewGroup) activity.getWindow().getDecorView(), false);

        // This drawable is shown until the network image has loaded.
        networkImageView.setDefaultImageResId(R.drawable.common_gallery_icon_dark);
        networkImageView.setImageUrl(StringUtils2.normalizeUrl(url), imageLoader);

        AlertDialog alertDialog = builder
                .setNegativeButton(R.string.common_dialog_ok, null)
                .setView(networkImageView)
                .create();
        alertDialog.setOnShowListener(createShowListener(alertDialog));

        alertDialog.show();
        // Must follow show(), since the panels it resizes are looked up from the shown dialog.
        fixDialogLayout(alertDialog);
        return alertDialog;


    }

}
