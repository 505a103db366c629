package ad.data.api.repository

import ad.data.api.repository.callback.EcpmCallback
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VEcpm

/** Hands the answer of a BoxEcpmCallable to its callback; a failed call gives onFail. */
class BoxEcpmContinuation(private val callback: EcpmCallback) : Continuation<VEcpm?, Void?> {
    override fun then(task: Task<VEcpm?>): Void? {
        if (task.isFaulted) callback.onFail() else callback.onResult(task.result)
        return null
    }
}
