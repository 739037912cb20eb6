/*
 * Binds the settings layout's text views and image-compression switch after inflation. It exposes
 * them under the generic label names of app.compose.view.SettingsView, which is written out in
 * full because it shares this class's simple name. The class writes no values itself; it stores
 * the presenter it is given.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.FontTextView;

import app.ui.presenter.CompressSettingsPresenter;

/**
 * The view implementation of the settings screen. Displays the user settings.
 */

public class SettingsView extends LinearLayout implements app.compose.view.SettingsView {
    private FontTextView companyName;
    private FontTextView timezoneText;
    private Switch compressImageSwitch;
    private CompressSettingsPresenter presenter;
    private FontTextView currentUserText;
    private FontTextView versionLabel;

    public SettingsView(Context context) {
        super(context);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The generic names map to specific rows: title is the company name, subtitle is the timezone,
     * status is the current user, description is the version label and toggle is the
     * compress-image switch.
     */
    @Override
    public FontTextView getTitleLabel() {
        return companyName;
    }

    @Override
    public FontTextView getDescriptionLabel() {
        return versionLabel;
    }

    @Override
    public Switch getToggleSwitch() {
        return compressImageSwitch;
    }

    @Override
    public FontTextView getSubtitleLabel() {
        return timezoneText;
    }

    @Override
    public FontTextView getStatusLabel() {
        return currentUserText;
    }

    /**
     * Each getter returns null until this lookup has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        currentUserText = (FontTextView)findViewById(R.id.settings_current_user);
        companyName = (FontTextView)findViewById(R.id.settings_company_name);
        timezoneText = (FontTextView)findViewById(R.id.settings_currentTimezone);
        compressImageSwitch = (Switch)findViewById(R.id.settings_compress_image);
        versionLabel = (FontTextView)findViewById(R.id.common_version_label);
    }

    @Override
    public void setPresenter(CompressSettingsPresenter presenter) {
        this.presenter = presenter;
    }
}
