/*
 * Shows a DatePickerDialog opened at the year, month and day of TimePicker.getCalendar, reporting
 * the chosen date to the hosting activity.
 */
package com.lorrezo.android.ui.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerFragment extends TimePicker {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = getCalendar();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // The hosting activity must implement DatePickerDialog.OnDateSetListener, or this cast
        // throws ClassCastException.
        return new DatePickerDialog(getActivity(), (DatePickerDialog.OnDateSetListener)getActivity(), year, month, day);
    }
}
