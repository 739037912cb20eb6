/*
 * Backs the screen shown when mobile access is disabled. After inflation it looks up a message
 * text, a company spinner and a sign-out view by id. Callers reach the spinner through getSpinner
 * and set the message through showTitle. This class attaches no listeners to any of these views.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrezo.android.R;

import app.compose.view.SpinnerView;
import app.ui.presenter.SignOutView;

/**
 * The view that shows the mobile disabled messages. It contains the mobile disabled messages
 * and the view to see the companies list so the user can switch company.
 */
public class MobileAccessDisabledView extends RelativeLayout implements SpinnerView<SignOutView> {
    private TextView disabledMessageText;
    private Spinner companySpinner;
    private View signOutButton;
    private SignOutView presenter;

    public MobileAccessDisabledView(Context context) {
        super(context);
    }

    public MobileAccessDisabledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MobileAccessDisabledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every field stays null until the layout's children have been inflated. Calling getSpinner or
     * showTitle before then gets or dereferences null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        disabledMessageText = (TextView)findViewById(R.id.mobile_access_disabled_company_disabled_msg);
        companySpinner = (Spinner)findViewById(R.id.mobile_access_disabled_company_spinner);
        signOutButton = findViewById(R.id.mobile_access_disabled_sign_out);
    }

    @Override
    public Spinner getSpinner() {
        return companySpinner;
    }

    /**
     * The title is written into the disabled-message text, because this screen has no separate
     * title view.
     */
    @Override
    public void showTitle(CharSequence title) {
        disabledMessageText.setText(title);
    }

    @Override
    public void setPresenter(SignOutView presenter) {
        this.presenter = presenter;
    }
}
