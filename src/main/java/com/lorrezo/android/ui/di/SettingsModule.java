/*
 * Dagger module for the settings screen's timezone list. It supplies a named String callback and a
 * TimezoneAdapter built around that callback. When a timezone is clicked, the callback compares it
 * with the user's current timezone and, if they differ, asks for confirmation in a choice dialog.
 * Confirming clears the ignored timezone and requests the update through UserApi.
 */
package com.lorrezo.android.ui.di;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorrezo.android.R;
import com.lorrezo.android.ui.settings.TimezoneAdapter;
import com.lorrezo.android.ui.util.DialogFactory2;

import app.api.Converter;
import app.api.SettingsStore;
import app.api.UserApi;
import errors.ErrorListener;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class SettingsModule {

    /**
     * Hosts the choice dialog when a clicked timezone differs from the user's current one.
     */
    private Activity activity;

    public SettingsModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Named("timezoneClickCallback")
    Converter<String, Void> provideTimezoneClickCallback(UserApi userApi,
                                                         ErrorListener errorListener, DialogFactory2 dialogFactory,
                                                         SettingsStore settingsStore) {
        return new TimezoneClickCallback(userApi, errorListener, dialogFactory, settingsStore);
    }

    /**
     * Inner rather than static so convert can pass the module's activity to the dialog factory.
     */
    class TimezoneClickCallback implements Converter<String, Void> {

        final UserApi userApi;
        final DialogFactory2 dialogFactory;
        final SettingsStore settingsStore;
        final ErrorListener errorListener;

        TimezoneClickCallback(UserApi userApi,
                              ErrorListener errorListener,
                              DialogFactory2 dialogFactory,
                              SettingsStore settingsStore) {

            this.userApi = userApi;
            this.dialogFactory = dialogFactory;
            this.settingsStore = settingsStore;
            this.errorListener = errorListener;
        }

        @Override
        public Void convert(final String timezone) {

            // Clicking the current timezone does nothing: with a current name of "UTC",
            // convert("UTC") returns before any dialog. equals is called on the stored name, so
            // that name must be non-null.
            if (userApi.getUser().getTimezoneName().equals(timezone)) {
                return null;
            }

            // The listener captures the clicked timezone, so confirming applies that value and not
            // one clicked later.
            dialogFactory.showChoiceDialog(new TimezoneApplyListener(timezone),
                    activity,
                    R.string.timezone_dialog_title,
                    R.string.timezone_apply_warning,
                    R.string.common_dialog_ok
            );

            return null;
        }

        class TimezoneApplyListener implements Converter<DialogInterface, Void> {

            final String timezone;

            TimezoneApplyListener(String timezone) {
                this.timezone = timezone;
            }

            @Override
            public Void convert(DialogInterface dialog) {
                // The ignored timezone is reset before updateTimezone runs with the chosen timezone.
                settingsStore.setIgnoredTimezone("");
                userApi.updateTimezone(timezone, errorListener);
                return null;
            }

        }

    }

    @Provides
    TimezoneAdapter provideTimezoneSettings(
            @Named("timezoneClickCallback") Converter<String, Void> timezoneClickCallback) {

        // The adapter receives the same named callback, so taps in the list go through the
        // check-and-confirm path above.
        return new TimezoneAdapter(timezoneClickCallback);
    }
}
