/*
 * Handles the outcome of a normal eCPM request in the same way as the box callback. The
 * differences are that it also saves the withdraw flag and passes null instead of a withdraw
 * reward. Status 3 skips the stored values and the listener, but still logs an event string tagged
 * "ecpm_normal".
 */
package ad.reward

import app.net.api.client.AdEventReporter
import ad.data.api.repository.callback.EcpmCallback
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.model.VEcpm

class NormalEcpmCallback(
    private val adStatus: Int,
    private val listener: RewardListener?,
    private val adId: String
) : EcpmCallback {
    override fun onResult(data: VEcpm?) {
        if (data != null) {
            if (3 != adStatus) {
                TimeUtils.saveWithdraw(data.isWithdraw)
                TimeUtils.saveCash(data.cash)
                listener?.onFinish(AdRewardResultEvent(data, adStatus, null))
            }
            AdEventReporter.getInstance().reportEvent(
                StringBuffer()
                    .append("ad0t0r0n0show").append("*").append(adId).append("*ecpmtype*")
                    .append("ecpm_normal").append(adStatus).append("*")
                    .append(data.rewordCash).toString()
            )
        }
    }

    /**
     * On failure, "ecpm_error" takes the place of the cash value in the logged event.
     */
    override fun onFail() {
        if (3 != adStatus) {
            listener?.onFinish(AdRewardResultEvent(null, adStatus, null))
        }
        AdEventReporter.getInstance().reportEvent(
            StringBuffer()
                .append("ad0t0r0n0show").append("*").append(adId).append("*ecpmtype*")
                .append("ecpm_normal").append(adStatus).append("*")
                .append("ecpm_error").toString()
        )
    }
}
