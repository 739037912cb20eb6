package loading;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.api.CompanyCampaignStore;
import app.api.Converter;
import app.api.UserApi;
import app.dao.CampaignDao;
import app.dao.SearchSuggestionDao;
import com.lorrezo.android.models.NotificationType;
import com.lorrezo.android.ui.util.Navigator;
import com.lorrezo.android.ui.util.ObservablePrefsWrapper;
import errors.ErrorListener;
import util.StringUtils2;

/**
 * Start-up flow behind LoadingActivity. Without a stored access token the user signs in; with one
 * the campaign list and configuration load, the user is identified, and the inbox opens, unless
 * the start came from a notification: then the loading screen stays to open the notification's
 * message once its campaign loads. The notification's ids and type come from the start intent's
 * extras, the tapped push's text fields "messageId", "campaignId" and "notificationType" (a
 * NotificationType name).
 */
public class LoadingManager {
    private static final String MESSAGE_ID = "messageId";
    private static final String CAMPAIGN_ID = "campaignId";
    private static final String NOTIFICATION_TYPE = "notificationType";

    private final CompanyCampaignStore companyCampaignStore;
    private final ErrorListener errorListener;
    private final Converter<Void, Void> identifyCallback;
    private final Navigator navigator;

    private String accessToken;
    private Bundle state;
    private long messageId = -1;
    private long campaignId = -1;
    private NotificationType notificationType;

    /** The user, campaign, suggestion and preference stores SessionModule hands in are not read here. */
    public LoadingManager(CompanyCampaignStore companyCampaignStore, UserApi userApi, ErrorListener errorListener,
                          Converter<Void, Void> identifyCallback, Navigator navigator, CampaignDao campaignDao,
                          SearchSuggestionDao searchSuggestionDao, ObservablePrefsWrapper prefs) {
        this.companyCampaignStore = companyCampaignStore;
        this.errorListener = errorListener;
        this.identifyCallback = identifyCallback;
        this.navigator = navigator;
    }

    /** Keeps the notification a recreated loading screen was started for; null on a fresh start. */
    public void restoreState(Bundle savedInstanceState) {
        state = savedInstanceState;
    }

    public void saveState(Bundle outState) {
        outState.putString(MESSAGE_ID, String.valueOf(messageId));
        outState.putString(CAMPAIGN_ID, String.valueOf(campaignId));
        outState.putString(NOTIFICATION_TYPE, notificationType == null ? null : notificationType.name());
    }

    /** The stored ignored timezone and the application are not needed to decide. */
    public void initialize(String accessToken, String ignoredTimezone, Application application) {
        this.accessToken = accessToken;
    }

    public void attach(Activity activity) {
        Bundle source = state != null ? state : activity.getIntent().getExtras();
        if (source != null) {
            messageId = Long.parseLong(source.getString(MESSAGE_ID, "-1"));
            campaignId = Long.parseLong(source.getString(CAMPAIGN_ID, "-1"));
            String type = source.getString(NOTIFICATION_TYPE);
            try {
                notificationType = type == null ? null : NotificationType.valueOf(type);
            } catch (IllegalArgumentException unknownType) {
                notificationType = null;
            }
        }
        if (StringUtils2.isEmpty(accessToken)) {
            navigator.logout(activity);
            return;
        }
        companyCampaignStore.fetchCampaignList(errorListener);
        companyCampaignStore.fetchConfig(errorListener);
        identifyCallback.convert(null);
        if (notificationType == null) {
            navigator.openSocialInbox(activity);
            activity.finish();
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }
}
