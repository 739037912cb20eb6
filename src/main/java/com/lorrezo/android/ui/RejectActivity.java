/*
 * Collects a free-text rejection reason and returns it to the caller as the activity result. An
 * inflated submit button is added to the toolbar and stays disabled and grey until the text field
 * holds non-blank text; submitting puts the text in the "reason" extra with RESULT_OK and
 * finishes. The toolbar up button asks before discarding typed text, and onStop closes that
 * dialog.
 */
package com.lorrezo.android.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.util.DialogFactory2;
import com.lorrezo.android.ui.util.StringResources;
import com.lorrezo.android.ui.views.FontEditText;
import com.lorrezo.android.ui.views.FontTextView;

import javax.inject.Inject;

import app.api.Converter;
import app.di.ActivityComponent;
import util.StringUtils2;

public class RejectActivity extends SFBaseActivity {

    FontTextView submitButton;
    FontEditText reasonEditText;

    @Inject
    DialogFactory2 dialogHelper;
    private AlertDialog discardDialog;

    @Inject
    StringResources resourceFormatter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must happen before super.onCreate, because the base onCreate already uses the
        // injected preferences and navigator.
        ActivityComponent component = ((InjectingApplication) getApplicationContext()).createActivitySubcomponent(this);
        this.activitySubcomponent = component;
        component.injectRejectActivity(this);

        super.onCreate(savedInstanceState);
        showAndInitDefaultTitle();
        ViewGroup rightLayout = (ViewGroup) toolbar.findViewById(R.id.common_toolbar_right_container);
        // Inflating with the container as parent but without attaching gives the button the
        // container's layout params; the next line attaches it.
        submitButton = (FontTextView) LayoutInflater.from(this).inflate(R.layout.reject_button, rightLayout, false);
        rightLayout.addView(submitButton);
        reasonEditText = (FontEditText) findViewById(R.id.reject_reason);

        final int disabledColor = getResources().getColor(R.color.lorrezo_color_dirtySheep);
        final int enabledColor = getResources().getColor(R.color.lorrezo_color_emperor);

        // This starting state matches the empty field, since the watcher only runs after the first
        // edit.
        submitButton.setTextColor(disabledColor);
        submitButton.setEnabled(false);
        reasonEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as blank, so typing "   " keeps the button disabled.
                boolean hasReason = StringUtils2.isNotBlank(s.toString());
                if (hasReason) {
                    submitButton.setEnabled(true);
                    submitButton.setTextColor(enabledColor);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(disabledColor);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                final Intent intent = new Intent();
                // The editable text is stored as a CharSequence extra, not converted to a String.
                intent.putExtra("reason", reasonEditText.getText());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Only the toolbar up button with non-blank text asks for confirmation; the system back
        // key is not intercepted here and leaves without asking.
        if (itemId == android.R.id.home && StringUtils2.isNotBlank(reasonEditText.getText())) {
            discardDialog = dialogHelper.showChoiceDialog(new Converter<DialogInterface, Void>() {
                @Override public Void convert(DialogInterface ignored) {
                    // Confirming runs the normal back handling, which closes the screen without
                    // setting a result, so the caller receives RESULT_CANCELED.
                    RejectActivity.this.onBackPressed();
                    return null;
                }
            }, this, 0, R.string.reject_discard, R.string.response_discard);
            return true;
        } else {
            onBackPressed();
            return true;
        }
    }

    @Override protected void onStop() {
        // Dismissed here so the dialog does not outlive the stopped screen.
        if (discardDialog != null) {
            discardDialog.dismiss();
        }
        super.onStop();
    }
}
