package app.core.utils

/** Splits a countdown in seconds into two-digit hours, minutes and seconds. */
object CountdownFormatter {
    fun splitTime(seconds: Int): Array<String> {
        val total = if (seconds < 0) 0 else seconds
        return arrayOf(total / 3600, total % 3600 / 60, total % 60).map { String.format("%02d", it) }.toTypedArray()
    }
}
