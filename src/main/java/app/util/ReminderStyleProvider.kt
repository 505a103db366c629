package app.util

import android.os.Build
import java.util.Locale

/**
 * Which wording the calendar reminder uses to guide the user through the phone's "open with" chooser,
 * whose buttons differ by maker: 1 Xiaomi, 2 Huawei/Honor, 3 OPPO/OnePlus/realme, 4 vivo, 0 any other.
 */
object ReminderStyleProvider {
    @JvmStatic
    fun getStyle(): Int = when (Build.MANUFACTURER.lowercase(Locale.ROOT)) {
        "xiaomi", "redmi" -> 1
        "huawei", "honor" -> 2
        "oppo", "oneplus", "realme" -> 3
        "vivo" -> 4
        else -> 0
    }
}
