package app.dialog

import android.view.View

/**
 * Close button of the merge dialog: tells the caller and closes.
 */
class QuitClick(
    private val dialog: ComposeCardMoneyDialog,
    private val params: ComposeCardMoneyDialog.ComposeParams
) : View.OnClickListener {
    override fun onClick(v: View) {
        params.callback?.onClose()
        dialog.dismiss()
    }
}
