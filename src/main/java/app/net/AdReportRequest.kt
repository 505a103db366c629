package app.net

import app.data.remote.api.callback.AdPlayCallback
import app.net.api.client.AdEventReporter
import java.util.concurrent.Callable

/**
 * Reports how long an ad was watched (by the account or trace id the caller has), then tells the callback whether
 * the report went through, or runs [done] either way.
 */
class AdReportRequest(
    private val accountId: Any?, private val adId: String?, private val extra: String?,
    private val durationMs: Long, private val type: Int, private val callback: AdPlayCallback?,
    private val done: (() -> Unit)? = null
) : Callable<Void?> {
    constructor(accountId: Any?, adId: String?, extra: String?, durationMs: Long, type: Int, done: () -> Unit) :
        this(accountId, adId, extra, durationMs, type, null, done)

    override fun call(): Void? {
        try {
            AdEventReporter.getInstance().api.reportAdPlay(accountId?.toString(), adId, extra, durationMs, type)
        } catch (e: Exception) {
            callback?.onFail()
            return null
        } finally {
            done?.invoke()
        }
        callback?.onSuccess()
        return null
    }
}
