/*
 * Shows a TimePickerDialog opened at the hour and minute of TimePicker.getCalendar, in 24-hour or
 * 12-hour mode according to the device setting.
 */
package com.lorrezo.android.ui.dialogs;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.util.Calendar;

public class TimePickerFragment extends TimePicker {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = getCalendar();
        int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The hosting activity must implement TimePickerDialog.OnTimeSetListener, or this cast
        // throws ClassCastException.
        return new TimePickerDialog(getActivity(), (android.app.TimePickerDialog.OnTimeSetListener)getActivity(), hourOfDay, minute, DateFormat.is24HourFormat(getActivity()));
    }
}
