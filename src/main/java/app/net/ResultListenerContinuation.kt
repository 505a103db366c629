package app.net

import app.net.listener.AdResultListener
import bolts.Continuation
import bolts.Task

/** Hands a call's result to the listener; a failed call gives onFail. */
class ResultListenerContinuation<T>(private val listener: AdResultListener<T?>) : Continuation<T?, Void?> {
    override fun then(task: Task<T?>): Void? {
        if (task.isFaulted) listener.onFail() else listener.onSuccess(task.result)
        return null
    }
}
