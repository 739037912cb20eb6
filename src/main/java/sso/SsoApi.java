/*
 * Declares the sign-in calls as Volley requests: each hands its answer to the success listener or
 * its failure to the error listener, and returns an Object.
 */
package sso;

import app.network.CancellableApi;

import com.android.volley.Response;
import com.lorrezo.android.net.dto.AccessTokenV3;
import com.lorrezo.android.net.impl.RequestData;
import com.lorrezo.android.net.impl.response.SsoCompaniesResponse;

import java.util.List;

/**
 * The sign-in service: code for token, the signed-in user's companies, the messenger token and
 * sign-out. Mode 0 is the QA service, 1 production.
 */
public interface SsoApi extends CancellableApi {

    /**
     * Exchanges an authorization code for an access token, given the token url, redirect uri and
     * client credentials.
     */
    Object fetchMFAccessToken(String url, String code, String redirectUri, String clientId, String clientSecret,
                              Response.Listener<AccessTokenV3> successListener, Response.ErrorListener errorListener);

    Object fetchSsoCompanyList(RequestData requestData, Response.Listener<SsoCompaniesResponse> successListener,
                               Response.ErrorListener errorListener, int mode);

    /**
     * The success listener is a raw Response.Listener, so this interface fixes no answer type.
     */
    Object sendLannoDexTokenRequest(RequestData requestData, Response.Listener successListener, Response.ErrorListener errorListener);

    /**
     * Takes every access token to sign out as one list, together with the service mode.
     */
    Object logout(List<String> accessTokens, int mode, Response.Listener<String> successListener, Response.ErrorListener errorListener);
}
