/*
 * Holds one inbox entry's sender, subject, status and sent date, and turns the date and status
 * into display text. formatDate builds one SimpleDateFormat per item on first use, with lower-case
 * am/pm markers. getStatusText maps the status code to a string resource through statusToResId and
 * gives null for unknown codes.
 */
package com.lorrezo.android.ui.inbox;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.StringRes;

import com.lorrezo.android.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InboxItem {

    public String sender;
    public String subject;
    public String status;
    public Date sentDate;

    @StringRes
    public static int statusToResId(String status) {
        // 0 means no resource; getStatusText relies on that value to return null.
        if (status == null) {
            return 0;
        }
        switch (status) {
            // TRIAGED deliberately shares the ASSIGNED text.
            case "TRIAGED":
            case "ASSIGNED":
                return R.string.scw_assign_warn_status_assigned;
            case "RESPONDED":
                return R.string.scw_assign_warn_status_responded;
            case "ARCHIVED":
                return R.string.scw_assign_warn_status_archived;
            case "CLOSED":
                return R.string.scw_assign_warn_status_closed;
            case "DISMISSED":
                return R.string.scw_assign_warn_status_dismissed;
            case "OPEN":
                // Matching is case-sensitive, so "open" falls through to 0.
                return R.string.scw_assign_warn_status_open;
        }
        return 0;
    }

    private SimpleDateFormat dateFormat;
    private Context context;

    public InboxItem(final Context context) {
        this.context = context;
    }

    @SuppressLint("SimpleDateFormat")
    public String formatDate() {
        if (sentDate == null) {
            return null;
        }
        if (dateFormat == null) {
            // Example: 5 March at 14:07 formats as "Mar 5, 2:07pm". The month name and time zone
            // follow the device defaults.
            dateFormat = new SimpleDateFormat("MMM d, h:mma");
            DateFormatSymbols symbols = new DateFormatSymbols();
            // Replaces the locale's AM/PM markers, so the suffix is always lower-case am or pm.
            symbols.setAmPmStrings(new String[] {"am", "pm"});
            dateFormat.setDateFormatSymbols(symbols);
        }
        return dateFormat.format(sentDate);
    }

    public String getStatusText() {
        final int res = statusToResId(status);
        if (res == 0) {
            return null;
        }
        return context.getString(res);
    }

}
