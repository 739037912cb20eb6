/*
 * Envelope whose data payload is a SocialServicesList.
 */
package com.lorrezo.android.net.impl.response;

public class SocialServicesListResponse extends
        BaseSFNextActionsResponse<SocialServicesList> {

}
