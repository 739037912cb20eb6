/*
 * Envelope whose data payload is a list of ScwAssignee objects.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.ScwAssignee;

import java.util.List;

public class ScwTopicsResponse extends BaseSFNextActionsResponse<List<ScwAssignee>> {

}
