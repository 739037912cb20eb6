/*
 * Base dialog fragment that keeps a time zone id and an optional instant in its arguments and
 * rebuilds a Calendar from them for subclasses. setPickerArguments has to run before the dialog is
 * created for getCalendar to see these values.
 */
package com.lorrezo.android.ui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class TimePicker extends DialogFragment {

    protected Calendar getCalendar() {
        Bundle args = getArguments();
        // An unrecognised zone id makes TimeZone.getTimeZone fall back to GMT. With no arguments
        // at all, the device's default zone is used.
        Calendar c = Calendar.getInstance(args != null ? TimeZone.getTimeZone(args.getString("timezone")) : TimeZone.getDefault());
        if (args != null && args.containsKey("date")) {
            // Without a "date" key the calendar stays at the current moment in the chosen zone.
            c.setTimeInMillis(args.getLong("date"));
        }
        return c;
    }

    public void setPickerArguments(String timezoneId, boolean showDate, Date date) {
        final Bundle bundle = new Bundle();
        bundle.putString("timezone", timezoneId);
        if (showDate) {
            // date is read only when showDate is true, so a null date is tolerated when showDate
            // is false.
            bundle.putLong("date", date.getTime());
        }
        setArguments(bundle);
    }

}
