/*
 * Envelope whose data payload is a list of Timezone objects.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.Timezone;

import java.util.List;

public class TimezonesResponse extends BaseSFNextActionsResponse<List<Timezone>> {

}
