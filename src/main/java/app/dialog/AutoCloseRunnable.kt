package app.dialog


/**
 * Closes the dialog by itself (scheduleAutoClose), telling the caller first.
 */
class AutoCloseRunnable(private val dialog: WithdrawalSuccessDialog) : Runnable {
    override fun run() {
        dialog.submitAndDismiss()
    }
}
