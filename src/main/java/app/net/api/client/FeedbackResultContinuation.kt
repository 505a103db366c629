/*
 * Maps a finished feedback task onto the listener: a faulted task gives onFail, and any other
 * outcome gives onSuccess.
 */
package app.net.api.client

import app.net.api.client.listener.FeedBackResultListener
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.result.IBaseData

/** Tells the listener whether the feedback went through. */
class FeedbackResultContinuation(private val listener: FeedBackResultListener) : Continuation<IBaseData?, Void?> {
    override fun then(task: Task<IBaseData?>): Void? {
        if (task.isFaulted) listener.onFail() else listener.onSuccess()
        // The continuation passes nothing on, so its own task's result is null.
        return null
    }
}
