package lib.net.api.task

import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VAnswer
import net.api.callback.MergeSlot3Click

/** Hands the stamp reward to the callback; a failed call gives onFail. */
class StampContinuation(private val callback: MergeSlot3Click) : Continuation<VAnswer?, Void?> {
    override fun then(task: Task<VAnswer?>): Void? {
        if (task.isFaulted) callback.onFail() else callback.onSuccess(task.result)
        return null
    }
}
