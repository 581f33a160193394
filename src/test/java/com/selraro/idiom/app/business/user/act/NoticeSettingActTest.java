/*
 * Registers a ContentProvider under the CalendarContract authority, so the activity's calendar
 * reads and writes land in an in-memory list. The test then clicks the reminder switch and
 * delivers a granted permission result. It waits for the reminder to be enabled and checks that 31
 * events were written, the first titled with the reminder string. The provider answers calendar
 * queries with a single row of id 1. It answers event queries with the stored events whose start
 * falls between the second and third selection args.
 */
package com.selraro.idiom.app.business.user.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.selraro.idiom.app.business.user.ServerTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sign-in reminder switch writes a month of daily events into the calendar. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingActTest extends ServerTest {

    /** The device calendar: one calendar (id 1) and the events added to it. */
    public static class Calendar extends ContentProvider {
        /**
         * Static, so the test reads what the provider instance wrote; each row holds id, title,
         * description, start and end in that order, and query returns rows in that order.
         */
        static final List<Object[]> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Cleared on each create, so a fresh registration starts with no events.
            events.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Column names come from the caller's projection but rows are positional, so the
            // projection must list columns in the stored order to be read correctly.
            MatrixCursor c = new MatrixCursor(projection);
            // Any calendars query gets the one calendar id 1, whatever its selection.
            if (uri.getPath().startsWith("/calendars")) {
                c.addRow(new Object[]{1L});
            }
            // Only /events paths scan the stored events; other paths loop over an empty list, so
            // their args are never read.
            for (Object[] e : uri.getPath().startsWith("/events") ? events : new ArrayList<Object[]>()) {
                long start = (Long) e[3];
                // Both bounds are inclusive and read from args[1] and args[2]. With bounds 1000
                // and 2000, an event starting at 2000 is returned and one starting at 2001 is not.
                if (start >= Long.parseLong(args[1]) && start <= Long.parseLong(args[2])) {
                    c.addRow(e);
                }
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            if (uri.getPath().startsWith("/events")) {
                // The id is the list size plus one, so ids run 1, 2, 3 in insert order.
                events.add(new Object[]{(long) events.size() + 1, v.getAsString(CalendarContract.Events.TITLE),
                        v.getAsString(CalendarContract.Events.DESCRIPTION), v.getAsLong(CalendarContract.Events.DTSTART),
                        v.getAsLong(CalendarContract.Events.DTEND)});
            }
            // For events the appended id equals the new row's id; for other paths it is just the
            // current event count.
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void switchOnAddsTheReminderEvents() {
        // Registered before the activity is built, so its first calendar access already reaches
        // this provider.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        NoticeSettingAct act = Robolectric.buildActivity(NoticeSettingAct.class).setup().get();
        String[] permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
        // Granting in the shadow lets the activity's own permission check pass; the result
        // delivered below uses 0, PERMISSION_GRANTED, for both.
        shadowOf(app).grantPermissions(permissions);

        act.findViewById(com.selraro.idiom.app.R.id.icon).performClick();
        act.onRequestPermissionsResult(act.getPermissionRequestCode(), permissions, new int[]{0, 0});

        // The events are written after the click rather than during it, so the test waits until
        // the activity reports the reminder on.
        waitFor(act::isRemindEnabled);
        // 31 inserts, one daily event for each day of the month.
        assertEquals(31, Calendar.events.size());
        assertTrue(((String) Calendar.events.get(0)[1]).contains(act.getString(com.selraro.idiom.app.R.string.sign_remind_title)));
    }
}
