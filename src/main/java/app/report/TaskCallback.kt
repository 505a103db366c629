package app.report

import app.data.callback.DayLuckDataCallback
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VAnswer

/** Hands the luck milestones of an AdRequest to the callback; a failed call gives onFail. */
class TaskCallback(private val callback: DayLuckDataCallback) : Continuation<List<VAnswer.DayLuck>?, Void?> {
    override fun then(task: Task<List<VAnswer.DayLuck>?>): Void? {
        if (task.isFaulted) callback.onFail() else callback.onSuccess(task.result)
        return null
    }
}
