/*
 * Keeps a Date, its text form in DATE_FORMAT, and an optional Timezone, with Gson names date, text
 * and timezone. fromDate and initWithDate fill both the date and its text; getDateFromText parses
 * the text back.
 */
package com.lorrezo.android.models;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A date together with its text form and timezone.
 */
public class ZonedDate {

    /**
     * hh is the 12-hour clock, so the aa marker is needed to tell AM from PM.
     */
    public static final transient String DATE_FORMAT = "yyyy/MM/dd hh:mm:ss aa";
    public static final transient String TIMEZONE_FORMAT = " Z";

    public static final transient SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT);
    public static final transient SimpleDateFormat TIMEZONE_DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT + TIMEZONE_FORMAT);

    @SerializedName("date")
    private Date date;

    @SerializedName("text")
    private String text;

    @SerializedName("timezone")
    private Timezone timezone;

    public static ZonedDate fromDate(Date date) {
        ZonedDate zonedDate = new ZonedDate();
        zonedDate.initWithDate(date);
        return zonedDate;
    }

    public Date getDate() {
        return date;
    }

    public Date getDateFromText() {

        try {
            // Without an offset, the text is read in the device's default timezone.
            if (timezone == null || timezone.getOffset() == null) {
                return SIMPLE_DATE_FORMAT.parse(text);
            } else {
                // Text such as "... 03:15:00 PM" becomes "... 03:15:00 PM -0500", matching
                // DATE_FORMAT plus " Z".
                return TIMEZONE_DATE_FORMAT.parse(text + " " + timezone.getOffset());
            }

        } catch (ParseException e) {

            // Fall back to the current date when parsing fails.
            return new Date();
        }
    }

    public String getText() {
        return text;
    }

    public Timezone getTimezone() {
        return timezone;
    }

    public ZonedDate initWithDate(Date date) {
        // The text drops milliseconds and uses the default timezone; returning this lets fromDate
        // chain it.
        this.text = SIMPLE_DATE_FORMAT.format(date);
        this.date = date;
        return this;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimezone(Timezone timezone) {
        this.timezone = timezone;
    }

}
