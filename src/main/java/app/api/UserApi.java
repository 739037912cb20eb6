/*
 * Declares current-user operations: fetching the user, roles and timezones, updating the timezone,
 * and switching several push settings on or off, with getUser and getUserId read directly.
 */
package app.api;

import com.android.volley.Response;
import com.lorrezo.android.models.impl.User;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.SingleUserResponse;
import errors.ErrorListener;

/**
 * Most calls take errors.ErrorListener; fetchUserRolesResponse is the exception.
 */
public interface UserApi extends RequestCanceller {
    Object updateTimezone(String name, ErrorListener errorListener);

    Object setApprovalsPush(boolean enabled, ErrorListener errorListener);

    User getUser();

    /**
     * Returns void, unlike the other requests, and delivers the user to a Volley
     * Response.Listener.
     */
    void fetchCurrentUser(Response.Listener<SingleUserResponse> listener, ErrorListener errorListener);

    Object fetchTimezones(ErrorListener errorListener);

    Object setScwAssignPush(boolean enabled, ErrorListener errorListener);

    Object setInstagramPush(boolean enabled, ErrorListener errorListener);

    Object setMentionsPush(boolean enabled, ErrorListener errorListener);

    /**
     * Takes Volley's Response.ErrorListener, not the errors.ErrorListener used elsewhere.
     */
    Object fetchUserRolesResponse(long id, RequestData keyData, Response.Listener<SingleUserResponse> rolesResponseListener, Response.ErrorListener errorListener);

    /**
     * A primitive long, so it has no null state.
     */
    long getUserId();
}
