/*
 * Sends eCPM reports for normal and box ads, first dropping any call whose status matches the last
 * one recorded for the same ad id. Each accepted report runs a callable on the bolts background
 * executor, then passes its outcome to a continuation on the UI thread. That continuation drives a
 * NormalEcpmCallback or BoxEcpmCallback, which notifies the RewardListener. The two status maps
 * are separate, so the same ad id is tracked independently for normal and box reports.
 */
package ad.reward

import app.net.api.client.AdEventReporter
import ad.data.api.repository.BoxEcpmCallable
import ad.data.api.repository.BoxEcpmContinuation
import ad.data.api.repository.NormalEcpmCallable
import ad.data.api.repository.NormalEcpmContinuation
import com.yd.make.mi.event.AdRewardResultEvent
import java.util.LinkedHashMap
import java.util.Objects

object AdReporter {

    /**
     * Last adStatus sent for each ad id in normal reports; this object only adds or overwrites
     * entries.
     */
    @JvmField
    var normalStatusMap: MutableMap<String, Int> = LinkedHashMap()

    @JvmField
    var boxStatusMap: MutableMap<String, Int> = LinkedHashMap()

    /** 普通 ecpm */
    @JvmStatic
    fun reportNormalEcpm(
        ecpm: Double,
        adStatus: Int,
        adId: String,
        adType: Int,
        adSpaceName: String,
        adSpaceId: String,
        oldSpaceId: String,
        topOnSpaceId: String,
        listener: RewardListener?
    ) {
        // skip a repeated report of the same status for the same ad
        if (!normalStatusMap.isEmpty() && normalStatusMap.containsKey(adId)) {
            val oldAdStatus = normalStatusMap[adId]
            // A repeat still calls the listener, with a null payload, so the caller is not left
            // waiting for a result.
            if (oldAdStatus != null && oldAdStatus == adStatus) {
                listener?.onFinish(AdRewardResultEvent(null, adStatus, null))
                return
            }
        }
        // The status is recorded before the request finishes, so a failed request still blocks a
        // retry with the same status.
        normalStatusMap[adId] = adStatus

        val ctrl = AdEventReporter.getInstance()
        val time = TimeUtils.getUserId()
        val callback = NormalEcpmCallback(adStatus, listener, adId)
        Objects.requireNonNull(ctrl)
        // Listener callbacks arrive on the UI thread because the continuation is scheduled there.
        bolts.Task.call(NormalEcpmCallable(
            time, oldSpaceId, topOnSpaceId, ecpm,
            adId, adSpaceName, adSpaceId, adStatus, adType
        ), bolts.Task.BACKGROUND_EXECUTOR)
            .continueWith(NormalEcpmContinuation(callback, adSpaceName, ctrl), bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /** 宝箱 ecpm */
    @JvmStatic
    fun reportBoxEcpm(
        ecpm: Double,
        adStatus: Int,
        adId: String,
        adType: Int,
        adSpaceName: String,
        adSpaceId: String,
        oldSpaceId: String,
        topOnSpaceId: String,
        listener: RewardListener
    ) {
        // skip a repeated report of the same status for the same ad
        if (!boxStatusMap.isEmpty() && boxStatusMap.containsKey(adId)) {
            val oldAdStatus = boxStatusMap[adId]
            if (oldAdStatus != null && oldAdStatus == adStatus) {
                listener.onFinish(AdRewardResultEvent(null, adStatus, null))
                return
            }
        }
        // As with normal reports, a failed box request still blocks a retry with the same status.
        boxStatusMap[adId] = adStatus

        val ctrl = AdEventReporter.getInstance()
        val time = TimeUtils.getUserId()
        val callback = BoxEcpmCallback(adStatus, listener, adId)
        Objects.requireNonNull(ctrl)
        bolts.Task.call(BoxEcpmCallable(
            time, oldSpaceId, topOnSpaceId, ecpm,
            adId, adSpaceName, adSpaceId, adStatus, adType
        ), bolts.Task.BACKGROUND_EXECUTOR)
            .continueWith(BoxEcpmContinuation(callback), bolts.Task.UI_THREAD_EXECUTOR, null)
    }
}
