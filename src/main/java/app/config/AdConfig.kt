package app.config

import app.common.prefs.AppPreferences

/** Ad settings: the user's level (saved as "LEVEL" from the answer reply) gates the high-price reward ad. */
object AdConfig {
    const val ONE = 1

    @JvmStatic
    val level: Int
        get() = AppPreferences.getInstance().getInt("LEVEL", 0)

    /** Wait (ms) before another eCPM report; 0 reports every show. */
    @JvmField
    var cooldown = 0L
}
