/*
 * Envelope whose data payload is a single Schedule.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.net.dto.Schedule;

public class SingleScheduleResponse extends BaseSFNextActionsResponse<Schedule> {

}
