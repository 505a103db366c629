/*
 * Runs a one-second tick on the main thread from onCreate until onDestroy. Each tick adds one to
 * VodApp.openTime, stamps currentTime and hands new TimeEvent and RefreshDownTickEvent objects to
 * whatever TimeCallback is set. Bound clients reach the instance through the TimeBinder that
 * onBind returns, and set timeCallback themselves.
 */
package com.time

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import app.common.prefs.AppPreferences
import com.app.application.VodApp
import com.mizhuan.kuku.R
import com.service.AppRemindMonitorService
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.event.TimeEvent

/**
 * Counts the seconds the app is open (VodApp.openTime) while the home screen is bound to it, and tells
 * the bound screen each second; it also puts up the app's resident notification.
 */
class AppTimeService : Service() {

    interface TimeCallback {
        fun callBackTime(event: TimeEvent)
        fun refreshDownTick(event: RefreshDownTickEvent)
    }

    inner class TimeBinder : Binder() {
        val service: AppTimeService
            get() = this@AppTimeService
    }

    var timeCallback: TimeCallback? = null

    /**
     * A main-looper handler, so the tick and the callbacks it calls all run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself at the end of each run, so ticks are one second plus the run time apart and
     * stop only when onDestroy removes them.
     */
    private val tick = object : Runnable {
        override fun run() {
            VodApp.openTime++
            currentTime = System.currentTimeMillis()
            timeCallback?.callBackTime(TimeEvent())
            timeCallback?.refreshDownTick(RefreshDownTickEvent())
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onCreate() {
        super.onCreate()
        currentTime = System.currentTimeMillis()
        AppPreferences.getInstance().putLong("app_link_service_init_time", currentTime)
        handler.postDelayed(tick, 1000L)
    }

    override fun onBind(intent: Intent?): IBinder = TimeBinder()

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        // Dropping the callback keeps the destroyed service from holding on to the screen that was
        // bound.
        timeCallback = null
        super.onDestroy()
    }

    fun showNotification() {
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID,
            AppRemindMonitorService.notification(this, getString(R.string.string_time_notification), true))
    }

    companion object {
        const val NOTIFICATION_ID = 0x1ca0

        /** When the service last ticked. */
        @JvmStatic
        var currentTime = 0L
    }
}
