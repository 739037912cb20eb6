/*
 * Shows one account row in the account picker: an account name plus either a radio button or a
 * checkbox, whichever setMode makes visible. setMode stores the visible control in checkedControl,
 * and isChecked and setChecked read and write only that control, so setMode has to run before
 * either of them. The row's tag holds the account id given to setAccountTag, and
 * notifySelectionCallback passes the row itself to the callback stored by setSelectionCallback.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.compose.ComposeAccountView;
import com.lorrezo.android.ui.views.FontTextView;

import app.api.Converter;

public class AddAccountRowView extends LinearLayout {

    private FontTextView accountNameView;

    private CheckBox checkBox;

    /**
     * Holds whichever of checkBox or radioButton is visible, and stays null until setMode runs.
     */
    private CompoundButton checkedControl;

    private Converter<View, Void> selectionCallback;

    private ComposeAccountView.SelectionMode mode;

    private RadioButton radioButton;


    public AddAccountRowView(Context context) {
        this(context, null);
    }

    public AddAccountRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddAccountRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public boolean isChecked() {
        return this.checkedControl.isChecked();
    }

    /**
     * Passes this row itself, so the callback can read the row's tag and checked state.
     * setSelectionCallback must have been called first.
     */
    public void notifySelectionCallback() {
        selectionCallback.convert(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups only work once the row's children are inflated, so setAccountName and
        // setMode depend on onFinishInflate having run.
        checkBox = (CheckBox) findViewById(R.id.compose_message_add_account_checked);
        radioButton = (RadioButton) findViewById(R.id.compose_message_add_account_selected);
        accountNameView = (FontTextView) findViewById(R.id.compose_message_add_account_account_name);
    }

    public void setAccountName(CharSequence accountName) {
        this.accountNameView.setText(accountName);
    }

    public void setAccountTag(Long accountTag) {
        setTag(accountTag);
    }

    public void setChecked(boolean isChecked) {
        this.checkedControl.setChecked(isChecked);
    }

    /**
     * MULTIPLE switches the row to the checkbox, and every other mode, null included, keeps the
     * radio button. For example, MULTIPLE hides the radio, shows the checkbox and makes it
     * checkedControl.
     */
    public void setMode(ComposeAccountView.SelectionMode mode) {
        this.mode = mode;
        CompoundButton radioView = this.radioButton;
        if (mode == ComposeAccountView.SelectionMode.MULTIPLE) {
            radioView.setVisibility(GONE);
            radioView = this.checkBox;
            radioView.setVisibility(VISIBLE);
        } else {
            radioView.setVisibility(VISIBLE);
            this.checkBox.setVisibility(GONE);
        }
        this.checkedControl = radioView;

    }

    public void setSelectionCallback(Converter<View, Void> selectionCallback) {
        this.selectionCallback = selectionCallback;
    }
}
