package app.dialog

import bolts.Continuation
import bolts.Task

/**
 * Resumes a draw that was still running when the nine-grid dialog was shown.
 */
class NineDrawContinuation(private val dialog: NineRewardDialog) : Continuation<Void, Any?> {
    override fun then(task: Task<Void>): Any? {
        dialog.binding.nineRewardView.startNineReward()
        return null
    }
}
