package com.yd.make.mi.event;

/** Asks the home screen for the calendar permission (at most once a day) to add the reminders. */
public class CallendarPermissionEvent {
}
