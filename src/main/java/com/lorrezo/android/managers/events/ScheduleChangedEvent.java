package com.lorrezo.android.managers.events;

/** The schedule of the message being composed changed (now, a set time, or unscheduled). */
public class ScheduleChangedEvent {
}
