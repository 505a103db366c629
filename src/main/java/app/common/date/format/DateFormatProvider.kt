/*
 * Returns a fresh SimpleDateFormat per call, in the device's default locale.
 */
package app.common.date.format

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatProvider {
    fun getDateFormat(pattern: String): DateFormat = SimpleDateFormat(pattern, Locale.getDefault())
}
