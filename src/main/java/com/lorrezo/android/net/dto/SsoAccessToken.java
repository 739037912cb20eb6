/*
 * Wraps an access token, its directory company id and its expiry time in a nested Data object.
 */
package com.lorrezo.android.net.dto;

public class SsoAccessToken {

    public Data data;

    public static class Data {

        public String accessToken;

        public long directoryCompanyId;

        public long expiryTime;

    }
}
