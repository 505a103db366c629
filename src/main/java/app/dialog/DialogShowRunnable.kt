package app.dialog

/**
 * Ends the merge-card notice once it has been on screen for a moment; its dismiss tells the
 * caller to go on.
 */
class DialogShowRunnable(private val dialog: MargeCardDialog) : Runnable {
    override fun run() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
