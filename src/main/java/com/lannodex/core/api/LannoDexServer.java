/*
 * Declares a class whose only member is a private Android Context.
 */
package com.lannodex.core.api;

import android.content.Context;

public class LannoDexServer {

    private Context context;

}
