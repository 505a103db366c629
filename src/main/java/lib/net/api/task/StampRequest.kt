/*
 * Calls the stamp API for the given user when run; StampContinuation hands the answer to the
 * callback.
 */
package lib.net.api.task

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VAnswer
import java.util.concurrent.Callable

/** Claims the daily stamp reward. */
class StampRequest(private val userId: Long) : Callable<VAnswer?> {
    override fun call(): VAnswer? = AdEventReporter.getInstance().api.stamp(userId)
}
