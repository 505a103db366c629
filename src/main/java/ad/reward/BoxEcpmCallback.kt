/*
 * Handles the outcome of a box eCPM request. Unless adStatus is 3, it saves the returned cash and
 * passes the data and rewardUserWithdraw to the listener. Every outcome, success or failure, logs
 * an event string. For example, ad id a1, status 2 and rewordCash 5 produce
 * "ad0t0r0n0show*a1*ecpmtype*ecpm_box2*5". The status follows the type with no separator.
 */
package ad.reward

import app.net.api.client.AdEventReporter
import ad.data.api.repository.callback.EcpmCallback
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.model.VEcpm

class BoxEcpmCallback(
    private val adStatus: Int,
    private val listener: RewardListener?,
    private val adId: String
) : EcpmCallback {
    override fun onResult(data: VEcpm?) {
        // A null result produces neither a listener call nor an event.
        if (data != null) {
            if (3 != adStatus) {
                TimeUtils.saveCash(data.cash)
                listener?.onFinish(
                    AdRewardResultEvent(data, adStatus, data.rewardUserWithdraw)
                )
            }
            AdEventReporter.getInstance().reportEvent(
                StringBuffer()
                    .append("ad0t0r0n0show").append("*").append(adId).append("*ecpmtype*")
                    .append("ecpm_box").append(adStatus).append("*")
                    .append(data.rewordCash).toString()
            )
        }
    }

    override fun onFail() {
        if (3 != adStatus) {
            listener?.onFinish(AdRewardResultEvent(null, adStatus, null))
        }
        AdEventReporter.getInstance().reportEvent(
            StringBuffer()
                .append("ad0t0r0n0show").append("*").append(adId).append("*ecpmtype*")
                .append("ecpm_box").append(adStatus).append("*")
                .append("ecpm_error").toString()
        )
    }
}
