package app.common

import app.common.prefs.AppPreferences

/**
 * A refused permission request: its time is kept, and the home screen asks again on another day.
 */
object PermissionDenyHandler {
    @JvmStatic
    fun handle() {
        AppPreferences.getInstance().putLong("APP_PERMISSIONS_DENIED_TIME", System.currentTimeMillis())
    }
}
