package app.dialog

/**
 * Shows the withdrawal delay dialog's first card, one card step after the dialog was built.
 */
class DelayedStartTask(private val dialog: WithdrawalDelayDialog) : Runnable {
    override fun run() {
        if (dialog.cardViews.isNotEmpty()) {
            dialog.showCard(dialog.cardViews[0])
        }
    }
}
