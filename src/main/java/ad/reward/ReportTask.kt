/*
 * Reports growth of a count to the server in steps of at least five, measured from the baseline
 * held in ReportState.level.
 */
package ad.reward

import app.net.api.client.AdEventReporter
import ad.data.api.repository.ReportCountCallable
import ad.data.api.repository.ReportCountContinuation
import ad.data.api.repository.callback.RequestCallback
import java.util.Objects
import java.util.concurrent.Callable

class ReportTask(private val count: Int) : Callable<Void?> {
    override fun call(): Void? {
        // A count below the baseline is ignored and never lowers the level.
        if (count < ReportState.level) return null
        val delta = count - ReportState.level
        // report only once the count has grown by at least 5 since the last successful report
        if (delta >= 5) {
            val ctrl = AdEventReporter.getInstance()
            val time = TimeUtils.getUserId()
            val callback = object : RequestCallback {
                override fun onSuccess() {
                    // The baseline moves only on success, so a failed report is resent later with
                    // a larger delta. For example, level 10 and count 17 report 7, and level
                    // becomes 17.
                    ReportState.level = count
                }

                override fun onFail() {}
            }
            Objects.requireNonNull(ctrl)
            bolts.Task.call(ReportCountCallable(time, delta), bolts.Task.BACKGROUND_EXECUTOR)
                .continueWith(ReportCountContinuation(callback), bolts.Task.BACKGROUND_EXECUTOR, null)
        }
        return null
    }
}
