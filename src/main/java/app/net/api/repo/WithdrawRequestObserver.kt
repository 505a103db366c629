package app.net.api.repo

import app.net.api.repo.callback.WithdrawCallback
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.model.VWithdrawal

/** Hands the withdrawal carried out to the callback; a failed call gives onFail. */
class WithdrawRequestObserver(private val callback: WithdrawCallback) : Continuation<VWithdrawal?, Void?> {
    override fun then(task: Task<VWithdrawal?>): Void? {
        if (task.isFaulted) callback.onFail() else callback.onSuccess(task.result)
        return null
    }
}
