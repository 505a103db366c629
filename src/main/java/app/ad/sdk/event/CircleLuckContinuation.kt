package app.ad.sdk.event

import app.ad.sdk.event.callback.CircleLuckCallback
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VLuckWithdrawal

/** Hands the wheel draw to its callback; a failed call gives onFail. */
class CircleLuckContinuation(private val callback: CircleLuckCallback) : Continuation<VLuckWithdrawal?, Void?> {
    override fun then(task: Task<VLuckWithdrawal?>): Void? {
        if (task.isFaulted) callback.onFail() else callback.onSuccess(task.result)
        return null
    }
}
