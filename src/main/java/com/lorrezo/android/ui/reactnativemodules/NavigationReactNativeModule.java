/*
 * Lets JS open native screens for a stream item, update timezone and stream data, and handle the
 * back button on the current activity. Most calls act on getCurrentActivity(). Item-based calls
 * first load the StreamItem and do nothing if it is missing. The three item screens (response,
 * assign, likes) also refuse to open while any item-updating request is still in flight, as
 * reported by the injected request registry. Dependencies come from the application component at
 * construction.
 */
package com.lorrezo.android.ui.reactnativemodules;

import android.app.Activity;
import android.content.Intent;

import app.network.RequestTagRegistry;
import app.network.RequestType;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.lorrezo.android.models.BaseModel;
import com.lorrezo.android.models.ReplyAction;
import com.lorrezo.android.models.impl.StreamItem;
import com.lorrezo.android.ui.ActivityHost;
import com.lorrezo.android.ui.ApprovalsReactActivity;
import com.lorrezo.android.ui.CalendarActivity;
import com.lorrezo.android.ui.ContentCenterActivity;
import com.lorrezo.android.ui.CreateMessageActivity;
import com.lorrezo.android.ui.InjectingApplication;
import com.lorrezo.android.ui.LikesActivity;
import com.lorrezo.android.ui.NotificationCenterActivity;
import com.lorrezo.android.ui.PausePublishingActivity;
import com.lorrezo.android.ui.ResponseActivity;
import com.lorrezo.android.ui.SFBaseActivity;
import com.lorrezo.android.ui.di.ComposeHelper;
import com.lorrezo.android.ui.settings.TimezonesActivity;
import com.lorrezo.android.ui.util.MediaHelper;
import com.lorrezo.android.ui.util.Navigator;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import app.dao.StreamDao;
import app.dao.StreamItemDao;

import app.api.SettingsStore;
import app.api.StreamRepository;

import errors.ErrorListener;

/**
 * Bridges JS calls to native screens and stream-item actions. Items are looked up by stream item
 * key together with preferencesManager.getSelectedCampaignId().
 */
@dagger.Module
public class NavigationReactNativeModule extends ReactContextBaseJavaModule {


    /**
     * Request types that change or reload stream items; isItemBusy treats any one of them being
     * active as a reason to block item screens.
     */
    private List<RequestType> itemUpdatingRequests = Arrays.asList(
            RequestType.SCW_CHANGE_ITEM_STATUS,
            RequestType.PUBLISH_MESSAGE,
            RequestType.REPLY_CLOSE_MESSAGE,
            RequestType.STREAM_ITEMS_SCRATCH,
            RequestType.STREAM_ITEM,
            RequestType.LIKE,
            RequestType.WHO_LIKED,
            RequestType.ACCOUNTS_FOR_LIKE
    );

    @Inject
    StreamRepository socialInboxManager;
    @Inject
    StreamItemDao streamItemDao;
    @Inject
    StreamDao streamDao;
    @Inject
    SettingsStore preferencesManager;
    @Inject
    RequestTagRegistry activeRequestMap;

    @Inject
    ErrorListener errorListener;

    @Inject ComposeHelper streamItemProcessor;
    @Inject Navigator globalNavigationHelper;

    /**
     * Injection runs in the constructor, so the injected fields are set before any JS call reaches
     * the module.
     */
    public NavigationReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        ((InjectingApplication) reactContext.getApplicationContext()).appComponent.injectNavigationModule(this);
    }

    @Override
    public String getName() {
        return "NavigationReactNativeModule";
    }

    /**
     * True when the registry reports at least one of the types above. In that case
     * navigateToResponse, navigateToAssign and navigateToLikesDialog return silently.
     */
    private boolean isItemBusy() {
        return activeRequestMap.hasAnyOf(itemUpdatingRequests);
    }

    @ReactMethod
    public void navigateToEditReply(int replyId, boolean isReplyEdit) {
    }

    @ReactMethod
    public void navigateToResponse(String streamItemKey) {
        if(isItemBusy()) return;
        StreamItem currentItem = streamItemDao.findByKeyAndId(streamItemKey, preferencesManager.getSelectedCampaignId());
        if(currentItem == null) return;

        Activity mActivity = getCurrentActivity();
        // The response screen gets the item's social service, the RESPOND reply action and the id
        // of the item being replied to.
        Intent intent = new Intent(mActivity, ResponseActivity.class);
        intent.putExtra("service", currentItem.getSocialService());
        intent.putExtra("publishingIntent", ReplyAction.RESPOND);
        intent.putExtra("replyToItemId", currentItem.getId());
        mActivity.startActivity(intent);
    }

    @ReactMethod
    public void navigateToAssign(String streamItemKey) {
        if(isItemBusy()) return;
        BaseModel currentItem = streamItemDao.findByKeyAndId(streamItemKey, preferencesManager.getSelectedCampaignId());
        if(currentItem == null) return;

        // The current activity must implement ActivityHost for this cast, and the assign flow
        // itself is left to the navigator.
        globalNavigationHelper.openAssignItem(currentItem.getId(), (ActivityHost) getCurrentActivity());
    }

    @ReactMethod
    public void updateStreamItem(String streamItemKey) {
        // Unlike the navigation calls, this does not check isItemBusy.
        StreamItem currentItem = streamItemDao.findByKeyAndId(streamItemKey, preferencesManager.getSelectedCampaignId());
        if (currentItem == null) return;

        MediaHelper.sendMessage(
                currentItem.getStreamId(),
                currentItem.getStreamItemKey(),
                streamDao,
                socialInboxManager,
                errorListener,
                streamItemProcessor
        );
    }

    @ReactMethod
    public void refreshStreamItem(String streamItemKey) {
        // Fetches by key directly, with no DAO lookup or busy check, so it runs even for keys that
        // have no local item.
        socialInboxManager.fetchItemsByKey(streamItemKey, errorListener, streamItemProcessor);
    }

    @ReactMethod
    public void setIgnoredTimezone(String deviceTimezone) {
        // Writes through the activity's own preferences manager, not the injected one, and the
        // current activity must be an SFBaseActivity.
        SFBaseActivity activity = (SFBaseActivity)getCurrentActivity();
        activity.getPreferencesManager().setIgnoredTimezone(deviceTimezone);
    }

    @ReactMethod
    public void navigateToTimezoneList() {
        Activity mActivity = getCurrentActivity();
        Intent intent = new Intent(mActivity, TimezonesActivity.class);
        // The timezone list is always opened from here with prePopulate set to true.
        intent.putExtra("prePopulate",true);
        mActivity.startActivity(intent);
    }

    @ReactMethod
    public void navigateToCreateMessage() {
        Activity mActivity = getCurrentActivity();
        Intent intent = new Intent(mActivity, CreateMessageActivity.class);
        mActivity.startActivity(intent);
    }

    @ReactMethod
    public void navigateToLikesDialog(final String streamItemKey, ReadableMap options) {
        if(isItemBusy()) return;
        BaseModel currentItem = streamItemDao.findByKeyAndId(streamItemKey, preferencesManager.getSelectedCampaignId());
        if(currentItem == null) return;

        Activity mActivity = getCurrentActivity();
        Intent intent = new Intent(mActivity, LikesActivity.class);
        // The likes screen receives only the item id.
        intent.putExtra("streamItemId", currentItem.getId());
        mActivity.startActivity(intent);
    }

    @ReactMethod
    public void onBackPressed() {
        Activity mActivity = getCurrentActivity();
        // The five drawer activities are tried in order, and the first match with an unlocked
        // drawer opens its drawer instead of closing. For example, a ContentCenterActivity with a
        // locked drawer matches no branch and is finished. With no current activity, every
        // instanceof test fails and nothing happens.
        if( mActivity instanceof ContentCenterActivity && !((ContentCenterActivity)mActivity).isDrawerLocked()) {
            ((ContentCenterActivity)mActivity).openDrawer();
        } else if( mActivity instanceof NotificationCenterActivity && !((NotificationCenterActivity)mActivity).isDrawerLocked()) {
            ((NotificationCenterActivity)mActivity).openDrawer();
        } else if( mActivity instanceof ApprovalsReactActivity && !((ApprovalsReactActivity)mActivity).isDrawerLocked()) {
            ((ApprovalsReactActivity)mActivity).openDrawer();
        } else if( mActivity instanceof CalendarActivity && !((CalendarActivity)mActivity).isDrawerLocked()) {
            ((CalendarActivity)mActivity).openDrawer();
        } else if( mActivity instanceof PausePublishingActivity && !((PausePublishingActivity)mActivity).isDrawerLocked()) {
            ((PausePublishingActivity)mActivity).openDrawer();
        } else if ( mActivity != null ){
            mActivity.finish();
        }
    }

}
