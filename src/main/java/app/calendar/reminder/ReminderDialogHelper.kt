package app.calendar.reminder

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import com.example.calendar_remind.TypeStatus
import com.mizhuan.kuku.R
import java.util.TimeZone

/**
 * Writes the app's daily reminders into the phone's calendar, into its first calendar or, when it
 * has none, into a local one made for the app.
 */
object ReminderDialogHelper {
    /** The line that tells the user what to tap. */
    @JvmStatic
    var highlightText = "点我领取今日现金"

    /** The line under it. */
    @JvmStatic
    var normalText = "打开App继续领现金"

    /** Hours of the reminders, comma separated; empty leaves the caller's defaults. */
    @JvmStatic
    var reminderIds = ""

    private const val EVENT_LENGTH_MINUTES = 10

    /**
     * One event per record at its hour and minute counted from windowStart, kept when it falls
     * before windowEnd; with extraEvent one more event spans extraStart..extraEnd. Each event has an
     * alert alarmMinutes before it when hasAlarm. EVER repeats the events daily.
     */
    @JvmStatic
    fun show(
        activity: Activity, records: List<PermissionRecord>, allDay: Boolean,
        description: String, openAppText: String, type: TypeStatus, alarmMinutes: Int,
        hasAlarm: Boolean, windowStart: Long, windowEnd: Long,
        extraEvent: Boolean, extraStart: Long, extraEnd: Long
    ) {
        val resolver = activity.contentResolver
        val calendarId = calendarId(activity)
        val title = activity.getString(R.string.app_name)
        for (record in records) {
            val start = windowStart + (record.hour * 60L + record.minute) * 60_000L
            if (start < windowEnd) {
                insertEvent(resolver, calendarId, record.text, description, openAppText, type, allDay,
                    start, start + EVENT_LENGTH_MINUTES * 60_000L, hasAlarm, alarmMinutes)
            }
        }
        if (extraEvent) {
            insertEvent(resolver, calendarId, title, description, openAppText, type, allDay,
                extraStart, extraEnd, hasAlarm, alarmMinutes)
        }
    }

    private fun insertEvent(
        resolver: ContentResolver, calendarId: Long, title: String, description: String,
        location: String, type: TypeStatus, allDay: Boolean, start: Long, end: Long,
        hasAlarm: Boolean, alarmMinutes: Int
    ) {
        val event = ContentValues()
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        event.put(CalendarContract.Events.TITLE, title)
        event.put(CalendarContract.Events.DESCRIPTION, description)
        event.put(CalendarContract.Events.EVENT_LOCATION, location)
        event.put(CalendarContract.Events.DTSTART, start)
        // A repeating event is given its length, not its end.
        if (type == TypeStatus.EVER) {
            event.put(CalendarContract.Events.DURATION, "PT" + (end - start) / 60_000L + "M")
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY")
        } else {
            event.put(CalendarContract.Events.DTEND, end)
        }
        event.put(CalendarContract.Events.ALL_DAY, if (allDay) 1 else 0)
        event.put(CalendarContract.Events.HAS_ALARM, if (hasAlarm) 1 else 0)
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
        if (hasAlarm) {
            val reminder = ContentValues()
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri))
            reminder.put(CalendarContract.Reminders.MINUTES, alarmMinutes)
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        }
    }

    private fun calendarId(activity: Activity): Long {
        val resolver = activity.contentResolver
        resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            null, null, null)?.use { if (it.moveToFirst()) return it.getLong(0) }
        val name = activity.getString(R.string.app_name)
        val calendar = ContentValues()
        calendar.put(CalendarContract.Calendars.NAME, name)
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, name)
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, name)
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
        calendar.put(CalendarContract.Calendars.VISIBLE, 1)
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        // Only a sync adapter may add a calendar.
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        return ContentUris.parseId(resolver.insert(uri, calendar)!!)
    }
}
