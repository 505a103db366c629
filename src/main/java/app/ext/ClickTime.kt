package app.ext

import android.view.View
import java.util.WeakHashMap

/** The last time each view was clicked, for the click listeners' debounce. */
private val lastClickTimes = WeakHashMap<View, Long>()

fun getLastClickTime(view: View): Long = lastClickTimes[view] ?: 0L

fun setLastClickTime(view: View, time: Long) {
    lastClickTimes[view] = time
}

@JvmName("lastClickTimeOf")
fun View.getLastClickTime(): Long = getLastClickTime(this)

@JvmName("setLastClickTimeOf")
fun View.setLastClickTime(time: Long) = setLastClickTime(this, time)
