package app.dialog

import android.view.View

/**
 * Close button of the nine-grid draw: tells the caller and closes the dialog.
 */
class NineCloseClickListener(
    private val dialog: NineRewardDialog,
    private val params: NineRewardDialog.RewardParams
) : View.OnClickListener {
    override fun onClick(v: View) {
        params.listener?.onClose()
        dialog.dismiss()
    }
}
