package app.base.common.util

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.CalendarContract
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import ad.reward.TimeUtils
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import java.util.TimeZone
import java.util.WeakHashMap

/**
 * The application context (set by VodApp.onCreate) and the small helpers the pages share:
 * channel, permission checks, the calendar reminder, version and device info, click times and
 * number parsing.
 */
object AppContext {
    lateinit var context: Context

    @JvmStatic
    val application: Application
        get() = context.applicationContext as Application

    @JvmStatic
    val instance: Context
        get() = application

    @JvmStatic
    val appContext: Context
        get() = application

    /** Retention settings of the cash page's stay dialogs. */
    class DoubleGoldModel {
        var sure = false
        var waiting = false
        var last_stay_time = 0L
        /** Minutes between two retention prompts. */
        var let_again_stay_最长挽留次数 = 5
        var must_again_stay = 0L
        var must_again_stay_进入延时页后N毫秒挽留 = 0
        var pop_first_stay_wechat = false
        var pop_first_stay_wechat_N秒后弹出微信入口 = 0
    }

    @JvmField
    var doubleGoldModel = DoubleGoldModel()

    @JvmField
    var everyDayStayDialogShowed = 0

    @JvmField
    var isAutoClick = false

    private val clickTimes = WeakHashMap<View, Long>()

    /** The channel named by the manifest's UMENG_CHANNEL meta-data, or null. */
    @JvmStatic
    fun getChannel(ctx: Context): String? {
        val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString()
    }

    @JvmStatic
    fun channel(ctx: Context): String? = getChannel(ctx)

    @JvmStatic
    fun hasPermission(ctx: Context?, permission: String): Boolean =
        ctx != null && ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED

    /** Adds the daily reminder unless the calendar already holds an event with the app's name. */
    @JvmStatic
    fun addCalendarEventReadHave(activity: Activity) {
        val title = activity.getString(R.string.app_name)
        activity.contentResolver.query(
            CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            CalendarContract.Events.TITLE + "=?", arrayOf(title), null
        )?.use { if (it.count > 0) return }
        addCalendarEventNoRead(activity)
    }

    /** Adds a reminder event to the first calendar, a day from now, with an alert at its start. */
    @JvmStatic
    fun addCalendarEventNoRead(activity: Activity) {
        val resolver = activity.contentResolver
        val calendarId = resolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
        val start = System.currentTimeMillis() + 24 * 60 * 60 * 1000L
        val event = ContentValues()
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        event.put(CalendarContract.Events.TITLE, activity.getString(R.string.app_name))
        event.put(CalendarContract.Events.DTSTART, start)
        event.put(CalendarContract.Events.DTEND, start + 10 * 60 * 1000L)
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        val uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: return
        val reminder = ContentValues()
        reminder.put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLong())
        reminder.put(CalendarContract.Reminders.MINUTES, 0)
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
    }

    @JvmStatic
    fun getDeviceVersion(): String = Build.VERSION.RELEASE

    @JvmStatic
    fun getVersionCode(ctx: Context): Long =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).longVersionCode

    @JvmStatic
    fun getVersionName(ctx: Context): String? =
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName

    @JvmStatic
    fun getAndroidId(ctx: Context): String? =
        Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmStatic
    fun getLastClickTime(view: View): Long = clickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        clickTimes[view] = time
    }

    /** The offline reward of a right answer: the reward of the last one the server gave. */
    @JvmStatic
    fun getRewardBase(): Double = TimeUtils.getCashReward()

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

    @JvmStatic
    fun isInvalid(text: String?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isNumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it.isDigit() }

    /** The eCPM in a string, or -1 when it holds none. */
    @JvmStatic
    fun parseEcpm(ecpm: String?): Double = ecpm?.trim()?.toDoubleOrNull() ?: -1.0

    @JvmStatic
    fun parseMoney(money: String?): Float = money?.trim()?.toFloatOrNull() ?: 0f

    /** Colours the status bar; light gives dark icons on it. */
    @JvmStatic
    fun setStatusBar(activity: Activity, light: Boolean, color: Int) {
        val window = activity.window
        window.statusBarColor = color
        window.insetsController?.setSystemBarsAppearance(
            if (light) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }

    /** Shows the indicator of shop tab [tab] - 1 alone: the feed passes 2 for tab1 up to 6 for tab5. */
    @JvmStatic
    fun selectShopTab(binding: FragmentSmallVideoBinding, tab: Int) {
        val types = binding.typeLayout
        val indicators = arrayOf(types.tab1Indicator, types.tab2Indicator, types.tab3Indicator,
            types.tab4Indicator, types.tab5Indicator)
        indicators.forEachIndexed { index, indicator ->
            indicator.visibility = if (index == tab - 2) View.VISIBLE else View.INVISIBLE
        }
    }
}
