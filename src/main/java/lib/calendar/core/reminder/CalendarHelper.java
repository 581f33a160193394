/*
 * Reads and writes events and their alerts in the device calendar provider. The calendar used is
 * the first row the Calendars table gives back, and getCalendarAccountId looks it up again on each
 * call from isCalendarAvailable, isEventExist and addEvent. addEvent inserts an event row and then
 * a reminder row keyed by the new event's id, which it takes from the URI the first insert
 * returns. Reads need READ_CALENDAR and writes need WRITE_CALENDAR; requestPermissions asks for
 * both and isCalendarAvailable checks both.
 */
package lib.calendar.core.reminder;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Reminder events in the system calendar, through CalendarContract.
 */
public class CalendarHelper {

    /**
     * The same two-entry array is both requested and checked, so a grant of only one still makes
     * isCalendarAvailable false.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /**
     * Returns at once; the user's answer comes later to the activity's onRequestPermissionsResult
     * under requestCode, and isCalendarAvailable tells whether the other methods can run.
     */
    public static void requestPermissions(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, requestCode);
    }

    /** Both calendar permissions are granted and the device has a calendar. */
    public static boolean isCalendarAvailable(Context context) {
        // Permissions are checked first because the provider query below needs READ_CALENDAR.
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Id 0 counts as a calendar; only -1 means none was found or the query failed.
        return getCalendarAccountId(context) >= 0;
    }

    /** The id of the first calendar, or -1 when there is none. */
    public static long getCalendarAccountId(Context context) {
        // With no selection and no sort order, "first" is whatever row the provider returns first;
        // only _ID is projected, hence column 0 below.
        try (Cursor c = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (Exception e) {
            // Any failure, such as a missing permission, is printed and ends as -1, the same as an
            // empty table.
            e.printStackTrace();
        }
        return -1;
    }

    /** The events of that calendar starting within [start, end]. */
    public static List<CalendarEvent> queryEvents(Context context, long calendarId, long start, long end) {
        List<CalendarEvent> events = new ArrayList<>();
        // DTSTART is compared inclusively at both ends, so an event starting exactly at end is
        // included, while one that started before start but runs into the window is not.
        try (Cursor c = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                        CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART,
                        CalendarContract.Events.DTEND},
                CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.DTSTART
                        + ">=? AND " + CalendarContract.Events.DTSTART + "<=?",
                new String[]{String.valueOf(calendarId), String.valueOf(start), String.valueOf(end)}, null)) {
            // A null cursor gives an empty list; column indexes follow the projection: 0 id, 1
            // title, 2 description, 3 DTSTART, 4 DTEND.
            while (c != null && c.moveToNext()) {
                // Location, advanceMinutes and rRule are not queried, so returned events carry
                // null, 0 and null for them.
                CalendarEvent e = new CalendarEvent(c.getString(1), c.getString(2), null,
                        c.getLong(3), c.getLong(4), 0, null);
                e.id = c.getLong(0);
                events.add(e);
            }
        }
        return events;
    }

    /**
     * Deletes the single row addressed as CONTENT_URI/id; the returned row count is not used.
     */
    public static void deleteEvent(Context context, long id) {
        context.getContentResolver().delete(
                Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, String.valueOf(id)), null, null);
    }

    /** An event with this title starts within [start, end]. */
    public static boolean isEventExist(Context context, long start, long end, String title) {
        // Title matching is exact and case-sensitive, and a null title never matches.
        for (CalendarEvent e : queryEvents(context, getCalendarAccountId(context), start, end)) {
            if (title != null && title.equals(e.title)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the event with its reminder: the new event's id when it was added, -1 when not. */
    public static int addEvent(Context context, CalendarEvent event) {
        // Looked up first so nothing is written when no calendar exists.
        long calendarId = getCalendarAccountId(context);
        if (calendarId < 0) {
            return -1;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, event.title);
        values.put(CalendarContract.Events.DESCRIPTION, event.description);
        values.put(CalendarContract.Events.EVENT_LOCATION, event.location);
        values.put(CalendarContract.Events.DTSTART, event.start);
        values.put(CalendarContract.Events.DTEND, event.end);
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires EVENT_TIMEZONE on insert; the device's default zone is used.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // With no rule the RRULE column is left out and the event happens once.
        if (event.rRule != null) {
            values.put(CalendarContract.Events.RRULE, event.rRule);
        }
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        if (uri == null) {
            return -1;
        }
        // The insert URI ends in the new row's id, e.g. a URI ending in /57 gives 57.
        long eventId = Long.parseLong(uri.getLastPathSegment());
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.MINUTES, event.advanceMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The reminder row needs the event id, so it must follow the event insert; if it fails, -1
        // is returned though the event row stays. The id is narrowed to int.
        return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null ? -1 : (int) eventId;
    }
}
