package app.net

import app.data.remote.api.callback.AdPlayCallback
import app.net.api.client.AdEventReporter
import java.util.concurrent.Callable

/** Reports how long an ad was watched, and tells the callback whether the report went through. */
class AdReportRequest(
    private val accountId: String?, private val adId: String?, private val extra: String?,
    private val durationMs: Long, private val type: Int, private val callback: AdPlayCallback?
) : Callable<Void?> {
    override fun call(): Void? {
        try {
            AdEventReporter.getInstance().api.reportAdPlay(accountId, adId, extra, durationMs, type)
        } catch (e: Exception) {
            callback?.onFail()
            return null
        }
        callback?.onSuccess()
        return null
    }
}
