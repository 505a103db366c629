package ad.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import com.step.common.notification.NotificationChannelCompat

/**
 * The notification permission: what is asked for, whether notifications may show, and the way to
 * the system settings when they may not.
 */
object PermissionInit {
    /** The permissions asked for, set by init(); null before. */
    @JvmStatic
    var permissions: Array<String>? = null

    /** The lead permission of each group the app asks for: notifications. */
    @JvmStatic
    val permissionGroups = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    @JvmStatic
    fun init() {
        permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissionGroups else emptyArray()
    }

    @JvmStatic
    fun initialize() = init()

    /** Makes the notification channel the app's notifications go to. */
    @JvmStatic
    fun start(context: Context, type: Int) {
        NotificationChannelCompat.create(context)
    }

    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = hasNotificationPermission(context)

    @JvmStatic
    fun requestPermissions(activity: Activity?, requestCode: Int) {
        val asked = permissions
        if (activity != null && !asked.isNullOrEmpty()) {
            ActivityCompat.requestPermissions(activity, asked, requestCode)
        }
    }

    @JvmStatic
    fun openNotificationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }

    /** With notifications off: ask for the permission where it may be asked, else open the settings. */
    @JvmStatic
    fun checkNotification(activity: Activity, requestCode: Int) {
        if (hasNotificationPermission(activity)) return
        if (permissions == null) init()
        if (NotificationChannelCompat.canRequest(activity, permissions, permissionGroups[0])) {
            requestPermissions(activity, requestCode)
        } else {
            openNotificationSettings(activity)
        }
    }

    @JvmStatic
    fun check(activity: Activity) = checkNotification(activity, 0)
}
