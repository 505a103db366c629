package com.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.mizhuan.kuku.R
import com.step.common.notification.NotificationChannelCompat

/**
 * Reminds the user of the app: each start (the screen turned on, the app started) puts the reminder
 * notification up again, one at a time, and the service stops.
 */
class AppRemindMonitorService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            NotificationManagerCompat.from(this).notify(REMIND_ID, notification(this, getString(R.string.string_remind_text), false))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val REMIND_ID = 0x1c9f

        @JvmStatic
        fun start(context: Context, type: Int) {
            // A background start is refused from Android 8 on; the next screen-on tries again.
            try {
                context.startService(Intent(context, AppRemindMonitorService::class.java).putExtra("type", type))
            } catch (e: IllegalStateException) {
            }
        }

        /** The app's notification: text under its name; a tap opens the app at its launcher. */
        fun notification(context: Context, text: String, ongoing: Boolean): Notification {
            NotificationChannelCompat.create(context)
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
            val tap = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            return NotificationCompat.Builder(context, NotificationChannelCompat.CHANNEL_ID)
                .setSmallIcon(R.drawable.launch_icon_bg)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(!ongoing)
                .setOngoing(ongoing)
                .build()
        }
    }
}
