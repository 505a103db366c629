/*
 * Checks that ReminderDialogHelper.show writes reminders into the system calendar. A fake provider
 * registered under the calendar authority keeps inserted rows by table. There are three records:
 * one at 10:00, one at 19:30 and one at hour 25, which lies past day + 24 h. Only the first two
 * become events, each placed at its offset from the start of the day, repeating daily and with an
 * alarm row.
 */
package app.calendar.reminder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.example.calendar_remind.TypeStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderDialogHelperTest {
    /** The phone's calendar: rows by table, ids counted from 1. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * The map is keyed by the first path segment of the URI, such as calendars, events or
         * reminders.
         */
        public final Map<String, List<ContentValues>> tables = new HashMap<>();

        List<ContentValues> table(Uri uri) {
            return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            // Returns one _id row per stored row, numbered from 1, so after the first calendar
            // insert a lookup finds id 1.
            for (int i = 1; i <= table(uri).size(); i++) cursor.addRow(new Object[] {i});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            table(uri).add(values);
            // The new id is the table's size after the add, so ids count from 1 in insert order.
            // The query is cleared so the id is appended to a bare path.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table(uri).size());
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Delete and update change nothing and report 0 rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void remindersLandInTheCalendarAtTheirHoursWithAlarms() {
        FakeCalendar calendar = Robolectric.buildContentProvider(FakeCalendar.class).create(CalendarContract.AUTHORITY).get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long day = 1_700_000_000_000L;
        List<PermissionRecord> records = Arrays.asList(new PermissionRecord(10, 0, "A"), new PermissionRecord(19, 30, "B"),
                new PermissionRecord(25, 0, "past the window"));

        // The day and day + 24 h bound the window, so the record at hour 25 is left out.
        ReminderDialogHelper.show(activity, records, false, "desc", "open", TypeStatus.EVER, 5, true,
                day, day + 24 * 3600_000L, false, day + 13 * 3600_000L, day + 15 * 3600_000L);

        // Exactly one calendar is created to hold the events.
        assertEquals(1, calendar.tables.get("calendars").size());
        List<ContentValues> events = calendar.tables.get("events");
        assertEquals(2, events.size());
        assertEquals("A", events.get(0).getAsString(CalendarContract.Events.TITLE));
        // 10:00 is day + 10 × 3 600 000 ms, which is day + 36 000 000.
        assertEquals(day + 10 * 3600_000L, (long) events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        // 19:30 is 19 × 60 + 30 = 1 170 minutes, or 70 200 000 ms after the day starts.
        assertEquals(day + (19 * 60 + 30) * 60_000L, (long) events.get(1).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("FREQ=DAILY", events.get(1).getAsString(CalendarContract.Events.RRULE));
        // The events point at calendar 1, the id the fake gave the first calendar row.
        assertEquals(1L, (long) events.get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));
        List<ContentValues> reminders = calendar.tables.get("reminders");
        // The second alarm belongs to event 2 because ids follow insert order, and its 5 minutes
        // is the 5 passed to show.
        assertEquals(2L, (long) reminders.get(1).getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(5, (int) reminders.get(1).getAsInteger(CalendarContract.Reminders.MINUTES));
    }
}
