package ad.data.api.repository

import ad.data.api.repository.callback.EcpmCallback
import app.net.api.client.AdEventReporter
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VEcpm

/** Hands the answer of a NormalEcpmCallable to its callback; a failed call gives onFail. */
class NormalEcpmContinuation(
    private val callback: EcpmCallback, private val adSpaceName: String, private val ctrl: AdEventReporter
) : Continuation<VEcpm?, Void?> {
    override fun then(task: Task<VEcpm?>): Void? {
        if (task.isFaulted) callback.onFail() else callback.onResult(task.result)
        return null
    }
}
