package app.net.merge.api

import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

/** Hands the user's cards after a MergeCardRequest to the callback; a failed call gives onFail. */
class MergeCardCallback(private val callback: MergeCardListCallback) : Continuation<List<VMergeCard>?, Void?> {
    override fun then(task: Task<List<VMergeCard>?>): Void? {
        if (task.isFaulted) callback.onFail() else callback.onSuccess(task.result)
        return null
    }
}
