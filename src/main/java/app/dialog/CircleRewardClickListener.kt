package app.dialog

import android.view.View

/**
 * Close button of the wheel: tells the caller and closes the dialog.
 */
class CircleRewardClickListener(
    private val dialog: CircleRewardDialog,
    private val params: CircleRewardDialog.DialogParams
) : View.OnClickListener {
    override fun onClick(v: View) {
        params.listener?.onClose()
        dialog.dismiss()
    }
}
