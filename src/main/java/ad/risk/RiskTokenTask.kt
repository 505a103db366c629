/*
 * Fetches a device token from the SecurityDevice SDK and sends it for a risk check. It does
 * nothing when the user id is -2 or the stored risk result is already 1. The request runs on the
 * bolts background executor and its continuation on the UI thread. A non-null result is saved
 * through TimeUtils and passed to the RiskCallback, while failures are ignored.
 */
package ad.risk

import app.net.api.client.AdEventReporter
import ad.data.api.repository.DeviceTokenCallable
import ad.data.api.repository.DeviceTokenContinuation
import ad.data.api.repository.callback.AliRiskCallback
import ad.reward.TimeUtils
import com.yd.make.mi.model.result.IALiRisk
import java.util.Objects
import java.util.concurrent.Callable
import net.security.device.api.SecurityDevice

class RiskTokenTask(private val callback: RiskCallback?) : Callable<Void?> {
    override fun call(): Void? {
        if (TimeUtils.getUserId() == -2L) return null
        val riskResult = TimeUtils.getRiskResult()
        TimeUtils.getRiskState()
        if (riskResult == 1) return null

        // A null token, or any code other than 10000, ends the task with no callback.
        val token = SecurityDevice.getInstance().getDeviceToken() ?: return null
        val tokenCode = token.code
        // 10000: the device token was obtained
        if (10000 != tokenCode) {
            return null
        }
        val ctrl = AdEventReporter.getInstance()
        val deviceToken = token.token
        val riskCallback = object : AliRiskCallback {
            override fun onFail() {}
            override fun onResult(risk: IALiRisk) {
                // A null result sends nothing. A stored result of 1 makes later runs return before
                // requesting a token.
                risk.result?.let {
                    TimeUtils.saveRiskResult(it)
                    callback?.onSuccess(it)
                }
            }
        }
        Objects.requireNonNull(ctrl)
        bolts.Task.call(DeviceTokenCallable(deviceToken), bolts.Task.BACKGROUND_EXECUTOR)
            .continueWith(DeviceTokenContinuation(riskCallback), bolts.Task.UI_THREAD_EXECUTOR, null)
        return null
    }
}
