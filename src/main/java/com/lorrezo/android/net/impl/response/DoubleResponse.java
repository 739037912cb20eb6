/*
 * Envelope whose data payload is a single Double value.
 */
package com.lorrezo.android.net.impl.response;

public class DoubleResponse extends BaseSFNextActionsResponse<Double> {

}
