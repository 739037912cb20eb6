/*
 * Envelope whose data payload is a single User.
 */
package com.lorrezo.android.net.impl.response;

import com.lorrezo.android.models.impl.User;

public class SingleUserResponse extends BaseSFNextActionsResponse<User> {

}
