/*
 * Subclasses the Airship Autopilot with a one-time block, a NotificationFactory, a lambda that
 * routes each uri string to openUri, and an anonymous callback object whose methods are empty or
 * return false except one. The one-time block is gated by a "first_run" flag in a private
 * SharedPreferences file, so it runs only until that flag has been written. Everything after that
 * block runs on every call.
 */
package com.lorrezo.android.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.urbanairship.actions.ActionValue;
import com.urbanairship.push.e_2;
import com.urbanairship.push.f_2;
import com.urbanairship.push.h_2;

import java.util.Map;

import notifications.NotificationFactory;

public class SFAirshipAutopilot extends Autopilot {

    /**
     * Opens the given uri in a new task, restricted to this app's package.
     */
    static private boolean openUri(String uri) {
        // Uri.parse does not validate its input, so a malformed string still produces a Uri, and
        // the failure, if any, surfaces when the activity is started.
        Uri uriUri = Uri.parse(uri);
        // FLAG_ACTIVITY_NEW_TASK is required whenever the context starting the activity is not
        // itself an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, uriUri)
                .setPackage(UAirship.z())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UAirship.m().startActivity(intent);
        // Reports success whenever startActivity returns; if no activity matches the intent,
        // startActivity throws ActivityNotFoundException instead of returning.
        return true;
    }

    @Override
    public void a(@NonNull UAirship airship) {
        SharedPreferences sharedPref = UAirship.m().getSharedPreferences("com.urbanairship.sample.no_backup", Context.MODE_PRIVATE );
        // A missing key defaults to true, so a fresh install counts as a first run; the flag is
        // set false before the one-time call, and apply writes it asynchronously.
        if(sharedPref.getBoolean("first_run", true)) {
            // run your one time code
            sharedPref.edit().putBoolean("first_run", false).apply();
            airship.C().o0(true);
        }

        // Installed on every call, unlike the block above.
        airship.C().n0(new NotificationFactory(UAirship.m(), AirshipConfigOptions.e().Q()));
        airship.P(uri -> openUri(uri));
        airship.C().m0(
                new h_2() {
                    @Override
                    public void a(@NonNull f_2 notificationArguments, @NonNull e_2 pushMessage) {

                    }

                    @Override
                    public boolean b(@NonNull f_2 notificationArguments, @NonNull e_2 pushMessage) {
                        return false;
                    }

                    @Override
                    public void c(@NonNull f_2 notificationArguments) {

                    }

                    @Override
                    public void e(@NonNull f_2 notificationArguments) {

                    }

                    // Returns true only when the action map holds the key "^d". A null map makes
                    // containsKey throw, which is caught and treated as false; a failure in
                    // arguments.b() itself occurs outside the try and propagates.
                    @Override
                    public boolean d(@NonNull f_2 arguments) {

                        Map<String, ActionValue> data = arguments.b().d();
                        String key = "^d";
                        try {
                            if (data.containsKey(key)) {
                                return true;
                            }
                        } catch(Exception e) {
                            return false;
                        }
                        return false;
                    }
                }
        );
    }

    @Nullable
    @Override
    public AirshipConfigOptions f(@NonNull Context context) {
        // Adds nothing to the inherited behaviour.
        return super.f(context);
    }
}
