/*
 * Shows the chosen posting account with an optional +N count. While the account list is open, it
 * swaps that section for an animated progress bar. setAccountsVisible drives both parts and this
 * view's enabled state. Inflation ends by stopping and hiding the progress bar, so the view starts
 * in the closed state.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;
import com.lorrezo.android.ui.views.SmoothProgressBar;

import app.compose.view.AccountView;
import app.ui.presenter.ComposeHostPresenter;

/**
 * The view that shows the selected account to post with, plus the count of any further accounts.
 * It contains a progress bar that is shown while the selected account section is hidden.
 */
public class SingleAccountSelectedView extends RelativeLayout implements AccountView {
    private FontTextView selectedAccountName;
    private View selectedAccountSection;
    private FontTextView plusMoreText;
    private SmoothProgressBar progressBar;

    public SingleAccountSelectedView(Context context) {
        super(context);
    }

    public SingleAccountSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleAccountSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setClickCallback(OnClickListener listener){
        setOnClickListener(listener);
    }

    /**
     * Example: true hides the section, shows and animates the progress bar, and disables this
     * view. false does the reverse.
     */
    @Override
    public void setAccountsVisible(boolean accountsVisible) {
        selectedAccountSection.setVisibility(!accountsVisible ? View.VISIBLE : View.GONE);
        if (accountsVisible) {
            showProgress();
            showAccountList();
        } else {
            hideProgress();
            hideAccountList();
        }
    }

    public void showProgress(){
        progressBar.setVisibility(VISIBLE);
        progressBar.startAnimation();
    }

    public void hideProgress(){
        progressBar.setVisibility(GONE);
        progressBar.stopAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        selectedAccountName = (FontTextView)findViewById(R.id.selected_account_name);
        progressBar = (SmoothProgressBar)findViewById(R.id.compose_message_default_account_progress_bar);
        selectedAccountSection = findViewById(R.id.selected_account_section);
        plusMoreText = (FontTextView)findViewById(R.id.selected_account_plus_more);
        // This must come after progressBar is found, or hideProgress dereferences null.
        hideProgress();
    }

    @Override
    public void setPresenter(ComposeHostPresenter presenter) {

    }

    /**
     * Example: pluses 3 fills compose_message_plus_more with "3" and shows it. Zero or a negative
     * count hides the text but leaves its old value. A new layout pass is then requested for the
     * name.
     */
    @Override
    public void setSelectedAccountName(String name, int pluses) {
        selectedAccountName.updateTextValue(name);
        if(pluses > 0) {
            plusMoreText.updateTextValue(getResources().getString(R.string.compose_message_plus_more, "" + pluses));
        }
        plusMoreText.setVisibility(pluses > 0 ? VISIBLE : GONE);
        selectedAccountName.requestLayout();
    }

    /**
     * A disabled view ignores taps, so the click callback does not fire again while the list is
     * open.
     */
    @Override
    public void showAccountList() {
        setEnabled(false);
    }

    @Override
    public void hideAccountList() {
        setEnabled(true);
    }
}
