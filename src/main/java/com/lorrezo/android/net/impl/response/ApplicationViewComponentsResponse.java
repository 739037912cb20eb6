/*
 * Envelope whose data payload is an ApplicationViewComponentTypesList.
 */
package com.lorrezo.android.net.impl.response;

public class ApplicationViewComponentsResponse extends BaseSFNextActionsResponse<ApplicationViewComponentTypesList> {

}
