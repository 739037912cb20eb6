/*
 * Carries an access token with its expiry and a directory company id.
 */
package com.lorrezo.android.net.dto;

public class AccessTokenV3 {
	public String access_token;
	public Long directoryCompanyId;
	public Long expires_in;
}
