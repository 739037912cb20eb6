/*
 * Declares the user account calls: reading the current user and a user's roles, listing timezones,
 * and changing the timezone or a named boolean preference. Each call reports through Volley
 * callbacks and returns an Object, with cancellation inherited from CancellableApi.
 */
package app.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.SingleUserResponse;
import com.lorrezo.android.net.impl.response.TimezonesResponse;

import java.util.Map;

public interface UserApi extends CancellableApi {
    Object changeUserPreference(String preference, boolean enabled, RequestData requestData, Listener<Map> listener, ErrorListener errorListener);

    Object fetchCurrentUserResponse(RequestData requestData, Listener<SingleUserResponse> listener, ErrorListener errorListener);

    Object fetchTimezones(RequestData requestData, Listener<TimezonesResponse> listener, ErrorListener errorListener);

    /**
     * Roles are fetched for an explicit userId, yet they arrive in the same SingleUserResponse
     * type as the current-user fetch.
     */
    Object fetchUserRolesResponse(long userId, RequestData requestData, Listener<SingleUserResponse> listener, ErrorListener errorListener);

    Object updateUserTimezone(String timezone, RequestData requestData, Listener<Map> listener, ErrorListener errorListener);
}
