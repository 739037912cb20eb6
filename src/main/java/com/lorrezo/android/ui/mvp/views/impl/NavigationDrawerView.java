/*
 * A DrawerLayout subclass that, once inflated, finds an inner DrawerLayout, a set of DrawerItem
 * rows, a divider and a DrawerMoreSection by id. It serves them through the DrawerView getters.
 * Several getters return a field under a different name, so check this class's mapping before
 * changing ids or rows. Visibility of the create row and its divider is toggled together, and URL
 * and settings values are passed straight on to the more section.
 */
package com.lorrezo.android.ui.mvp.views.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.views.DrawerItem;
import com.lorrezo.android.ui.views.DrawerMoreSection;

import app.api.SettingsStore;
import app.compose.view.DrawerView;
import app.ui.presenter.TabsView;

public class NavigationDrawerView extends DrawerLayout implements DrawerView {

    /**
     * This is the inner drawer found by id inside this view; getDrawerLayout returns it, not this
     * view.
     */
    private DrawerLayout drawerLayout;
    private DrawerItem createItem;
    private DrawerItem approvalsItem;
    private DrawerItem calendarItem;
    private DrawerItem contentItem;
    private DrawerItem notificationCenterItem;
    private DrawerItem inboxItem;
    private DrawerItem pausePublishingItem;
    private DrawerItem khorosSupportItem;
    private DrawerItem settingsItem;
    private DrawerItem signOutItem;
    private View createDivider;
    private DrawerMoreSection moreSection;

    public NavigationDrawerView(Context context) {
        super(context);
    }

    public NavigationDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public DrawerItem getSettingsItem() {
        return settingsItem;
    }

    /**
     * Returns the same inbox row as getInboxItem, so a change made through either getter affects
     * that one row.
     */
    @Override
    public DrawerItem getDraftsItem() {
        return inboxItem;
    }

    @Override
    public DrawerItem getLogoutItem() {
        return signOutItem;
    }

    /**
     * Callers asking for the home item receive the approvals row.
     */
    @Override
    public DrawerItem getHomeItem() {
        return approvalsItem;
    }

    @Override
    public DrawerItem getInboxItem() {
        return inboxItem;
    }

    @Override
    public DrawerItem getContent() {
        return contentItem;
    }

    /**
     * Callers asking for the explore item receive the notification-center row.
     */
    @Override
    public DrawerItem getExploreItem() {
        return notificationCenterItem;
    }

    /**
     * Callers asking for the profile item receive the calendar row.
     */
    @Override
    public DrawerItem getProfileItem() {
        return calendarItem;
    }

    /**
     * All lookups assume the layout has every id. drawer_layout is used immediately, so a layout
     * without it fails right here rather than later.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setStatusBarBackground(R.color.lorrezo_color_mineshaft);

        createItem = (DrawerItem)findViewById(R.id.drawer_item_create);
        approvalsItem = (DrawerItem)findViewById(R.id.drawer_item_approvals);
        calendarItem = (DrawerItem)findViewById(R.id.drawer_item_calendar);
        contentItem = (DrawerItem)findViewById(R.id.drawer_item_content);
        notificationCenterItem = (DrawerItem)findViewById(R.id.drawer_item_notification_center);
        inboxItem = (DrawerItem)findViewById(R.id.drawer_item_inbox);
        pausePublishingItem = (DrawerItem) findViewById(R.id.drawer_item_pause_publishing);
        khorosSupportItem = (DrawerItem)findViewById(R.id.drawer_item_khoros_support);
        settingsItem = (DrawerItem)findViewById(R.id.drawer_item_settings);
        signOutItem = (DrawerItem)findViewById(R.id.drawer_item_signout);
        createDivider = findViewById(R.id.drawer_create_divider);
        moreSection = (DrawerMoreSection)findViewById(R.id.drawer_more);
    }

    /** The create item: by elimination the one DrawerPresenter binds its click through this name. */
    @Override
    public DrawerItem getNotificationCenterItem() {
        return createItem;
    }

    @Override
    public DrawerItem getLannoDex() {
        return khorosSupportItem;
    }

    /**
     * Returns the same create row as getNotificationCenterItem, and setMenuVisible hides or shows
     * this same row.
     */
    @Override
    public DrawerItem getHelpItem() {
        return createItem;
    }

    /**
     * Callers asking for the feedback item receive the pause-publishing row.
     */
    @Override
    public DrawerItem getFeedbackItem() {
        return pausePublishingItem;
    }

    /**
     * The row and its divider change together, so no stray divider is left behind when the create
     * row is GONE.
     */
    @Override
    public void setMenuVisible(boolean isVisible) {
        createItem.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        createDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * This and the next two setters pass their values straight to moreSection, so they need
     * inflation to have finished.
     */
    @Override
    public void setExperiencesUrl(String experiencesUrl) {
        moreSection.setExperiencesUrl(experiencesUrl);
    }

    @Override
    public void setIntelligenceUrl(String intelligenceUrl) {
        moreSection.setIntelligenceUrl(intelligenceUrl);
    }

    @Override
    public void setPreferencesManager(SettingsStore preferencesManager) {
        moreSection.setPreferencesManager(preferencesManager);
    }

    @Override
    public void setPresenter(TabsView presenter) {

    }
}
