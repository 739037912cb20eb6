/*
 * Envelope whose data payload is a ScwUsersTeams object.
 */
package com.lorrezo.android.net.impl.response;

public class ScwUsersTeamsResponse extends BaseSFNextActionsResponse<ScwUsersTeams> {

}
