/*
 * Turns the outcome of a task yielding IBaseData into one callback call.
 */
package ad.data.api.repository

import ad.data.api.repository.callback.RequestCallback
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.result.IBaseData

/** Tells the callback whether the count report went through. */
class ReportCountContinuation(private val callback: RequestCallback) : Continuation<IBaseData?, Void?> {
    override fun then(task: Task<IBaseData?>): Void? {
        // Any result, even null, counts as success; only a faulted task gives onFail.
        if (task.isFaulted) callback.onFail() else callback.onSuccess()
        return null
    }
}
