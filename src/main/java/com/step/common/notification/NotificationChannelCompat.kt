package com.step.common.notification

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.mizhuan.kuku.R

/**
 * The app's one notification channel, and whether the notification permission may be asked for.
 */
object NotificationChannelCompat {
    const val CHANNEL_ID = "app_remind"

    /** Makes the channel once; on Android 13 and later this is what lets the permission be asked. */
    @JvmStatic
    fun create(context: Context) {
        val channel = androidx.core.app.NotificationChannelCompat
            .Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
            .setName(context.getString(R.string.app_name))
            .build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }

    /** True when permission is one of those the app asks for and is not yet granted (Android 13+). */
    @JvmStatic
    fun canRequest(context: Context?, permissions: Array<String>?, permission: String): Boolean =
        context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && permissions?.contains(permission) == true &&
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
}
