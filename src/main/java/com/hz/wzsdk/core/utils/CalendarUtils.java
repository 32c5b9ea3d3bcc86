/*
 * Writes a daily repeating all-day event with a reminder into the device calendar through the
 * calendar content provider, and finds or deletes events by exact title. addEvent first resolves a
 * calendar id through getOrCreateCalendarId, which looks up a calendar under a fixed account name
 * and type and creates one as a sync adapter when none exists. Only after that is the event
 * inserted, and the new event's id is used for the reminder row. Each public method returns early
 * on a null context, and the provider requires the calendar read and write permissions.
 */
package com.hz.wzsdk.core.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日历事件创建
 */
public class CalendarUtils {

    private static String eventsUri = "content://com.android.calendar/events";
    private static String calendarsUri = "content://com.android.calendar/calendars";
    /**
     * Account name and type identify the calendar this class owns, and getCalendarId queries by
     * both, so changing either makes later runs create a new calendar.
     */
    private static String accountName = "BOOHEE@boohee.com";
    private static String calendarName = "wz_rili";

    private static String remindersUri = "content://com.android.calendar/reminders";

    private static String accountType = "com.android.boohee";

    private static String calendarDisplayName = "BOOHEE账户";

    //添加日历事件
    public static void addEvent(Context context, String title, String description) {
        if (context == null) {
            return;
        }

        // A negative id means the calendar could neither be found nor created, so nothing is
        // inserted.
        int calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            return;
        }
        // 事件开始时间
        Calendar mCalendar = Calendar.getInstance();
        // Calendar.set uses zero-based months and leaves the milliseconds of the current instant
        // in place.
        mCalendar.set(2021, 10, 29, 14, 22, 00);
        long start = mCalendar.getTime().getTime();

        // 事件结束时间
        mCalendar = Calendar.getInstance();
        // This end time is only used as the UNTIL bound of the recurrence rule; the event itself
        // has no DTEND because DURATION is set.
        mCalendar.set(2033, 10, 29, 14, 23, 00);
        long end = mCalendar.getTime().getTime();

        ContentValues eventsValues = new ContentValues();
        eventsValues.put(CalendarContract.Events.TITLE, title);
        eventsValues.put(CalendarContract.Events.DESCRIPTION, description);
        eventsValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        eventsValues.put(CalendarContract.Events.DTSTART, start);
        // The calendar provider expects recurring events to carry DURATION rather than DTEND; P1D
        // is one day, which matches ALL_DAY.
        eventsValues.put(CalendarContract.Events.DURATION, "P1D");
        eventsValues.put(CalendarContract.Events.HAS_ALARM, 1);
        eventsValues.put(CalendarContract.Events.ALL_DAY, 1);
        SimpleDateFormat untilFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        // UNTIL in an RRULE is written in UTC with a trailing Z, so the formatter is pinned to UTC
        // rather than the device zone.
        untilFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        eventsValues.put(CalendarContract.Events.RRULE,
                "FREQ=DAILY;INTERVAL=1;UNTIL=" + untilFormat.format(end));
        eventsValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), eventsValues);
        if (newEvent == null) {
            return;
        }

        ContentValues contentReminderValues = new ContentValues();

        // The inserted row's URI ends in the new event id, which ties the reminder to this event.
        long eventId = ContentUris.parseId(newEvent);
        contentReminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // The value works out to -(12*60+15) = -735; MINUTES is measured relative to the event
        // start.
        contentReminderValues.put(CalendarContract.Reminders.MINUTES, -12 * 60 - 15);
        contentReminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri reminderUri = context.getContentResolver().insert(Uri.parse(remindersUri), contentReminderValues);
        if (reminderUri == null) {
            return;
        }
    }

    /**
     * Creates a calendar and returns its new row id, or -1 when the insert returns null. Inserting
     * into Calendars needs the sync-adapter query parameters with matching account name and type,
     * which is why the URI is rebuilt before the insert.
     */
    private static long addCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        final ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Calendars.NAME, calendarName);
        cv.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        cv.put(CalendarContract.Calendars.VISIBLE, 1);
        cv.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        cv.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        cv.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        cv.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        cv.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, cv);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Returns the _ID of the first calendar under the fixed account fields above, or -1 when the
     * query fails or returns no rows.
     */
    private static int getCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{accountName, accountType}, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            if (cursor.getCount() <= 0)
                return -1;
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Looks up first and creates only when no calendar exists; the id is then read back with a
     * second query instead of being taken from the insert result, so both paths return the same
     * int _ID column.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calendarId =
                getCalendarId(context);
        if (calendarId >= 0) {
            return calendarId;
        }
        long result = addCalendar(context);
        if (result >= 0) {
            return getCalendarId(context);
        }
        return -1;
    }

    /**
     * 删除指定日历事件
     *
     * @param title   日历事件标题
     */
    public static boolean deleteEventByTitle(Context context, String title) {
        if (context == null) {
            return false;
        }
        // Queries every event on the device with no selection and matches titles in Java.
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        try {
            if (cursor.getCount() < 0)
                return false;
            cursor.moveToFirst();
            boolean success = true;
            while (!cursor.isAfterLast()) {
                String eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                // A null or empty title matches nothing, so the scan ends and the method returns
                // true without deleting anything.
                if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                    int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                    Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                    if (context.getContentResolver().delete(deleteUri, null, null) == -1) {
                        success = false;
                        break;
                    }
                }
                cursor.moveToNext();
            }
            if (success) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 根据标题判断有没有这个日历事件
     */
    public static boolean hasEventWithTitle(Context context, String title) {
        if (context == null) {
            return false;
        }
        // Same full-table scan as deleteEventByTitle; returns at the first exact, case-sensitive
        // title match.
        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
        try {
            // An empty provider result means no match.
            if (cursor.getCount() <= 0)
                return false;
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                    return true;
                }
                cursor.moveToNext();
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
