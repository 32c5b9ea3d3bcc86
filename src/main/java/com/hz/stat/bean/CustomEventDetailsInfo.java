package com.hz.stat.bean;

/**
 * One custom event with its span (EventDetailsReporter): a timeType 0 event is kept until the
 * event with the same tag ends it; the end carries the duration between their time stamps. The
 * same fields as the action event.
 */
public class CustomEventDetailsInfo extends CustomEventInfo {
}
