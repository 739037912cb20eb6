/*
 * Holds four channel buttons, each a layout with an icon, and switches all of them on or off
 * together. showEmptyState enables every button with its selection icon, and showCompose disables
 * every button with its greyed icon. Each per-channel helper changes the enabled flag and the icon
 * in one step. The four layout getters return the buttons themselves, and the views are found only
 * once inflation finishes, so every method here needs onFinishInflate to have run.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrezo.android.R;

import app.compose.view.LayoutHost;
import app.ui.presenter.ComposeChannelPresenter;

public class ComposeChannelSwitcherView extends LinearLayout implements LayoutHost {

    private ComposeChannelPresenter presenter;

    private RelativeLayout facebookButton;

    private RelativeLayout twitterButton;

    private RelativeLayout linkedinButton;

    private RelativeLayout googlePlusButton;

    private ImageView facebookIcon;

    private ImageView twitterIcon;

    private ImageView linkedinIcon;

    private ImageView googlePlusIcon;

    public ComposeChannelSwitcherView(Context context) {
        super(context);
    }

    public ComposeChannelSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeChannelSwitcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns twitterButton. The four getters map media to twitterButton, toolbar to
     * googlePlusButton, preview to linkedinButton and bottom to facebookButton.
     */
    @Override
    public RelativeLayout getMediaLayout() {
        return twitterButton;
    }

    @Override
    public RelativeLayout getToolbarLayout() {
        return googlePlusButton;
    }

    /**
     * Enables all four buttons and restores their selection icons; showCompose does the exact
     * reverse.
     */
    @Override
    public void showEmptyState() {
        enableFacebook();
        enableTwitter();
        enableLinkedin();
        enableGooglePlus();
    }

    @Override
    public RelativeLayout getPreviewLayout() {
        return linkedinButton;
    }

    @Override
    public void showCompose() {
        disableFacebook();
        disableTwitter();
        disableLinkedin();
        disableGooglePlus();
    }

    /**
     * Each disable helper marks its button disabled and shows the greyed square icon, and the
     * matching enable helper restores the selection icon.
     */
    void disableFacebook() {
        facebookButton.setEnabled(false);
        facebookIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.square_facebook_disabled));
    }

    void disableGooglePlus() {
        googlePlusButton.setEnabled(false);
        googlePlusIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.square_googleplus_disabled));
    }

    void disableLinkedin() {
        linkedinButton.setEnabled(false);
        linkedinIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.square_linkedin_disabled));
    }

    void disableTwitter() {
        twitterButton.setEnabled(false);
        twitterIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.square_twitter_disabled));
    }

    void enableFacebook() {
        facebookButton.setEnabled(true);
        facebookIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.compose_channel_selection_icon_facebook));
    }

    void enableGooglePlus() {
        googlePlusButton.setEnabled(true);
        googlePlusIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.compose_channel_selection_icon_googleplus));
    }

    /**
     * Each button and icon is found by its own id under this view. A missing id leaves the field
     * null, and the enable or disable helpers would then fail on it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        facebookButton = (RelativeLayout) findViewById(R.id.compose_message_channel_facebook);
        twitterButton = (RelativeLayout) findViewById(R.id.compose_message_channel_twitter);
        linkedinButton = (RelativeLayout) findViewById(R.id.compose_message_channel_linkedin);
        googlePlusButton = (RelativeLayout) findViewById(R.id.compose_message_channel_googleplus);

        facebookIcon = (ImageView) findViewById(R.id.compose_message_channel_facebook_image);
        twitterIcon = (ImageView) findViewById(R.id.compose_message_channel_twitter_image);
        linkedinIcon = (ImageView) findViewById(R.id.compose_message_channel_linkedin_image);
        googlePlusIcon = (ImageView) findViewById(R.id.compose_message_channel_googleplus_image);
    }

    void enableLinkedin() {
        linkedinButton.setEnabled(true);
        linkedinIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.compose_channel_selection_icon_linkedin));
    }

    void enableTwitter() {
        twitterButton.setEnabled(true);
        twitterIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.compose_channel_selection_icon_twitter));
    }

    @Override
    public RelativeLayout getBottomLayout() {
        return facebookButton;
    }

    /**
     * The presenter is only stored here.
     */
    @Override
    public void setPresenter(ComposeChannelPresenter presenter) {
        this.presenter = presenter;
    }
}
