package lib.net.api.task

import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VDialogStay
import lib.net.api.task.callback.StayDialogCallback

/** Hands the stay-dialog amounts to the callback; a failed call or no answer gives onFail. */
class StayDialogContinuation(private val callback: StayDialogCallback) : Continuation<VDialogStay?, Void?> {
    override fun then(task: Task<VDialogStay?>): Void? {
        val stay = task.result
        if (task.isFaulted || stay == null) callback.onFail() else callback.onSuccess(stay)
        return null
    }
}
