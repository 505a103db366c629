package app.util.time

/** The time stamp that the ad-show report carries, where its other callers pass the current time. */
fun fromTempDate(): Long = System.currentTimeMillis()
