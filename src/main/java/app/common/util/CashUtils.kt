package app.common.util

object CashUtils {
    /** Orders two cash amounts: negative when [first] is smaller, zero when equal. */
    fun compareCash(first: Double, second: Double): Int = first.compareTo(second)
}
