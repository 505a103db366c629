package app.dialog

import android.os.Handler
import android.os.Looper

/** Runs [onTick] once a second on the main thread, from [withDrawTimeUtils] until [cancel]. */
class CashDownTimeUtils(private val onTick: Runnable) {
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            onTick.run()
            handler.postDelayed(this, 1000)
        }
    }

    fun withDrawTimeUtils() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
    }
}
