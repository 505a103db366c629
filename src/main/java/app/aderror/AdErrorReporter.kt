/*
 * reportAdError builds an ad_result log from the given result, kind and seconds, plus the duration
 * and reward flag stored by recordAdDuration and reportRewardResult. It then clears both, so each
 * stored value goes out with exactly one following result. A null info sends an empty placement
 * and network and an ecpm of 0.0. reportAdClose sends a separate ad_close log and leaves the
 * stored values alone. The remaining names only forward to these two.
 */
package app.aderror

import app.ad.AdShowInfo
import app.telemetry.AdShowLogProducer
import com.aliyun.sls.android.producer.Log
import com.bytedance.msdk.api.AdError

/**
 * Sends each ad load or show result, with the ad's show info, as one log of the ad-show log store
 * (AdShowLogProducer). result: 1 shown, 2 show failed, 4 load failed; kind: 1 reward video,
 * 2 interstitial, 3 native. The callers name the same report in several ways.
 */
object AdErrorReporter {
    /** The last recorded watch time (ms), the reward flag and the click flag, sent with the next result. */
    private var durationMs = 0L
    private var rewarded = false

    @JvmStatic
    @JvmOverloads
    fun reportAdError(info: AdShowInfo?, error: AdError?, seconds: Int = 0, result: Int = 4, kind: Int = 0) {
        val log = Log()
        log.putContent("event", "ad_result")
        log.putContent("result", result.toString())
        log.putContent("kind", kind.toString())
        log.putContent("seconds", seconds.toString())
        log.putContent("durationMs", durationMs.toString())
        log.putContent("rewarded", rewarded.toString())
        log.putContent("placementId", info?.placementId ?: "")
        log.putContent("network", info?.networkName ?: "")
        log.putContent("ecpm", (info?.ecpm ?: 0.0).toString())
        // With a null error, as a successful show would pass, the code and message both go out as
        // empty strings.
        log.putContent("errorCode", error?.code?.toString() ?: "")
        log.putContent("errorMsg", error?.message ?: "")
        send(log)
        // The reset means that a later result with no fresh recordAdDuration or reportRewardResult
        // call sends 0 and false rather than the previous ad's values.
        durationMs = 0L
        rewarded = false
    }

    @JvmStatic @JvmOverloads
    fun report(info: AdShowInfo?, error: AdError?, seconds: Int = 0, result: Int = 4, kind: Int = 0) =
        reportAdError(info, error, seconds, result, kind)
    @JvmStatic fun reportError(info: AdShowInfo?, error: AdError?, seconds: Int, result: Int, kind: Int) =
        reportAdError(info, error, seconds, result, kind)
    @JvmStatic fun reportLoadError(info: AdShowInfo?, error: AdError?, seconds: Int, result: Int, kind: Int) =
        reportAdError(info, error, seconds, result, kind)
    @JvmStatic fun reportAdResult(info: AdShowInfo?, error: AdError?, seconds: Int, result: Int, kind: Int) =
        reportAdError(info, error, seconds, result, kind)
    @JvmStatic fun reportAdPlay(info: AdShowInfo?, error: AdError?, seconds: Int, result: Int, kind: Int) =
        reportAdError(info, error, seconds, result, kind)
    @JvmStatic fun reportShowResult(info: AdShowInfo?, error: AdError?, seconds: Int, result: Int, kind: Int) =
        reportAdError(info, error, seconds, result, kind)

    /**
     * This only stores the value and sends nothing until the next reportAdError; a second call
     * before then overwrites the first.
     */
    @JvmStatic fun recordAdDuration(ms: Long) { durationMs = ms }
    @JvmStatic fun reportDuration(ms: Long) = recordAdDuration(ms)
    @JvmStatic fun reportWatchDuration(ms: Long) = recordAdDuration(ms)

    /**
     * This flag is stored, not sent; the next result log carries it and then resets it to false.
     */
    @JvmStatic fun reportRewardResult(verified: Boolean) { rewarded = verified }
    @JvmStatic fun reportRewardVerified(verified: Boolean) = reportRewardResult(verified)

    /**
     * This sends at once and leaves durationMs and rewarded untouched, so calling it between
     * recording and the result keeps them for that result.
     */
    @JvmStatic
    fun reportAdClose(clicked: Boolean, adId: String?) {
        val log = Log()
        log.putContent("event", "ad_close")
        log.putContent("clicked", clicked.toString())
        log.putContent("adId", adId ?: "")
        send(log)
    }

    @JvmStatic fun reportClickResult(clicked: Boolean, adId: String?) = reportAdClose(clicked, adId)

    /**
     * When getOrCreateClient returns null, the safe call skips addLog and the log is dropped
     * without an error.
     */
    private fun send(log: Log) {
        AdShowLogProducer.getOrCreateClient()?.addLog(log)
    }
}
