package ad.data.api.repository

import ad.data.api.repository.callback.AliRiskCallback
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.result.IALiRisk

/** Hands the risk verdict to the callback; a failed call or no verdict gives onFail. */
class DeviceTokenContinuation(private val callback: AliRiskCallback) : Continuation<IALiRisk?, Void?> {
    override fun then(task: Task<IALiRisk?>): Void? {
        val risk = task.result
        if (task.isFaulted || risk == null) callback.onFail() else callback.onResult(risk)
        return null
    }
}
