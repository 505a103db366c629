package app.calendar.reminder

/** One daily calendar reminder: at hour:minute, titled text. */
class PermissionRecord(val hour: Int, val minute: Int, val text: String)
