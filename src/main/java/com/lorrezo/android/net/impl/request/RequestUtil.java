package com.lorrezo.android.net.impl.request;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class RequestUtil {
	/**
	 * Builds a tag for an auth request from the given parts and the current time.
	 *
	 * @param className class name of the requesting class
	 * @param login login
	 * @param password password
	 * @return tag of the request
	 */
	public static String getAuthRequestTag(String className, String login, String password){
		// The timestamp suffix makes repeated calls with the same inputs give different tags.
		// Example: "A", "b", "c" at 1000 ms gives "Ab_c_1000".
		return className + login + "_" + password + "_" + System.currentTimeMillis();
	}

	public static String getRequestTag(String className, int urlHash){
		return className + "_" + urlHash + "_" + System.currentTimeMillis();
	}

	/**
	 * Turns an error whose message contains "authentication challenge" into an error carrying a 401 response.
	 */
	public static VolleyError transformVolleyErrorIfNeeded(VolleyError error) {
		// A null message leaves the error unchanged. The replacement carries only status 401, with
		// no data, headers or cause.
		return (null != error.getMessage() && error.getMessage().contains("authentication challenge"))
				? new VolleyError(new NetworkResponse(401, null, null, false))
				: error;
	}
}
