package app.common.permission

/** The steps after the permission onboarding: notification dialog, widget prompt, notification. */
interface PermissionCallback {
    fun showDialog(currentTime: Long, isPer: Boolean)
    fun showKeepSingleWidget()
    fun showNotification()
}
