/*
 * Serves the current user, the timezone list and push notification preferences. It calls the
 * network UserApi, caches the results in the user, next action and timezone DAOs, and announces
 * changes on the Otto bus. The constructor registers the repository on the bus, so its two
 * @Produce methods hand new subscribers the cached user and timezones. The four push setters all
 * go through setPushPreference. fetchTimezones keeps the handle of its latest request in
 * timezoneRequest so that a new fetch cancels the previous one.
 */
package app.session;

import app.api.SettingsStore;
import app.api.UserApi;
import errors.ErrorListener;
import app.dao.TimezoneDao;
import app.dao.UserDao;
import app.dao.UserNextActionDao;
import app.events.PushPreferenceChangedEvent;
import app.network.CancellableApi;

import com.android.volley.Response;
import com.lorrezo.android.managers.events.NameEvent;
import com.lorrezo.android.managers.events.TimezoneFilter;
import com.lorrezo.android.models.Timezone;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.models.nextaction.impl.UserNextAction;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.SingleUserResponse;
import com.lorrezo.android.net.impl.response.TimezonesResponse;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class UserRepository extends BaseMessagesManager implements UserApi {
    private app.network.UserApi api;
    private UserDao userStore;
    private UserNextActionDao nextActionStore;
    private TimezoneDao timezoneStore;
    private Bus eventBus;
    /**
     * Handle of the last timezone fetch; it is null until the first fetch and is cancelled before
     * each new one.
     */
    private Object timezoneRequest;

    @Inject
    public UserRepository(app.network.UserApi api, UserDao userStore,
            UserNextActionDao nextActionStore, SettingsStore settings, TimezoneDao timezoneStore, Bus eventBus) {
        super(settings);
        this.api = api;
        this.userStore = userStore;
        this.nextActionStore = nextActionStore;
        this.timezoneStore = timezoneStore;
        this.eventBus = eventBus;
        // Registration lets Otto call produceCurrentUserEvent and produceTimezonesFetchedEvent for
        // each new subscriber.
        eventBus.register(this);
    }

    /**
     * Builds request data from the session server and access token rather than
     * buildDefaultRequestData. The response map is ignored, and the event carries neither the key
     * nor the value. Returns the request handle so the caller can cancel it.
     */
    private Object setPushPreference(
            final boolean enable,
            ErrorListener errorListener,
            String preferenceKey) {
        RequestData data
                = new RequestData(session.getServer(), session.getAccessToken());
        return api.changeUserPreference(preferenceKey, enable, data,
                new Response.Listener<Map>() {
                    @Override
                    public void onResponse(Map response) {
                        PushPreferenceChangedEvent preferenceChangedEvent
                                = new PushPreferenceChangedEvent();
                        eventBus.post(preferenceChangedEvent);
                    }
                }, createErrorListener(errorListener));
    }

    @Override public Object updateTimezone(final String name,
            ErrorListener errorListener) {
        return api
                .updateUserTimezone(name, buildDefaultRequestData(),
                        new Response.Listener<Map>() {
                            @Override public void onResponse(Map response) {
                                // getUser gives a new, unsaved User when the store is empty. Only
                                // the timezone "name" entry is changed before the user is written
                                // back.
                                User user = getUser();
                                user.getTimezone().put("name", name);
                                userStore.update(user);
                                eventBus.post(new NameEvent(name));
                            }
                        }, createErrorListener(errorListener));
    }

    /**
     * Never returns null: with no stored user it returns an empty User.
     */
    @Override public User getUser() {
        User user = userStore.findFirst();
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * When any timezone is cached, it returns null at once with no request and no listener
     * callback.
     */
    @Override public Object fetchTimezones(ErrorListener listener) {
        Timezone timezone = timezoneStore.findFirst();
        if (timezone != null) {
            return null;
        }
        api.cancelRequest(timezoneRequest);
        timezoneRequest = api.fetchTimezones(buildDefaultRequestData(),
                new Response.Listener<TimezonesResponse>() {
                    @Override public void onResponse(TimezonesResponse response) {
                        // The old rows are deleted first so the store holds exactly the new list.
                        timezoneStore.deleteAll();
                        List<Timezone> timezones = (List) response.getData();
                        // Sorts by offset as a number, then by name when offsets are equal.
                        // Offsets -0800, -0500 and +0100 keep that order, and two zones at +0100
                        // are ordered by name.
                        Collections.sort(timezones, new Comparator<Timezone>() {
                            // Offsets are parsed as integers, so "+0100" becomes 100 and "-0500"
                            // becomes -500. An offset that is not numeric throws
                            // NumberFormatException inside the response handler.
                            @Override public int compare(Timezone timezone, Timezone timezone2) {
                                int i = Integer.compare(Integer.parseInt(timezone.getOffset()),
                                        Integer.parseInt(timezone2.getOffset()));
                                return (i == 0) ? timezone.getName().compareTo(timezone2.getName())
                                        : i;
                            }
                        });
                        // Rows are inserted in sorted order, and the same sorted list is posted
                        // below.
                        for (Timezone timezone : timezones) {
                            timezoneStore.create(timezone);
                        }
                        eventBus.post(new TimezoneFilter(timezones));
                    }
                }, createErrorListener(listener));
        return timezoneRequest;
    }

    @Override public Object setInstagramPush(boolean enabled,
            ErrorListener errorListener) {
        return setPushPreference(enabled, errorListener, "MOBILE_INSTAGRAM_PUSH");
    }

    @Override public Object setScwAssignPush(boolean enabled,
            ErrorListener errorListener) {
        return setPushPreference(enabled, errorListener, "MOBILE_SCW_ASSIGN_PUSH");
    }

    @Override protected CancellableApi getRequestQueue() {
        return this.api;
    }

    @Override public long getUserId() {
        return this.userStore.currentUserId();
    }

    @Override public Object setMentionsPush(boolean enabled,
            ErrorListener errorListener) {
        return setPushPreference(enabled, errorListener, "MOBILE_MENTIONS_PUSH");
    }

    /**
     * A pure pass-through that caches nothing and posts no event.
     */
    @Override public Object fetchUserRolesResponse(long userId, RequestData requestData,
            Response.Listener<SingleUserResponse> listener, Response.ErrorListener errorListener) {
        return api.fetchUserRolesResponse(userId, requestData, listener, errorListener);
    }

    @Override public void fetchCurrentUser(final Response.Listener<SingleUserResponse> listener,
            ErrorListener errorListener) {
        api.fetchCurrentUserResponse(buildDefaultRequestData(),
                new Response.Listener<SingleUserResponse>() {
                    public void onResponse(final SingleUserResponse response) {
                        final User data = response.getData();
                        // The user's first and last name are stored in the session before the
                        // database write.
                        session.putPair(data.getFirstName(), data.getLastName());
                        // Deleting and then creating inside one batch leaves only the fetched user
                        // cached. The user's next actions are saved under that user's id.
                        userStore.runBatch(new Callable<Object>() {
                            public Object call() {
                                userStore.deleteAll();
                                userStore.createOrUpdate(data);
                                saveNextActions(new UserNextAction(), nextActionStore, data.getId(),
                                        response.getNextActions(), response.getUri());
                                return null;
                            }
                        });
                        // Subscribers hear the UserEvent before the optional caller listener runs.
                        eventBus.post(new com.lorrezo.android.managers.events.UserEvent(true, data));
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, createErrorListener(errorListener));
    }

    @Produce public com.lorrezo.android.managers.events.UserEvent produceCurrentUserEvent() {
        return new com.lorrezo.android.managers.events.UserEvent(
                getUser());
    }

    /**
     * Before the first successful fetch this produces whatever the timezone store holds, which may
     * be an empty list.
     */
    @Produce public TimezoneFilter produceTimezonesFetchedEvent() {
        List<Timezone> timezones = timezoneStore.findAll();
        return new TimezoneFilter(timezones);
    }

    @Override public Object setApprovalsPush(boolean enabled,
            ErrorListener errorListener) {
        return setPushPreference(enabled, errorListener, "MOBILE_APPROVALS_PUSH");
    }
}
