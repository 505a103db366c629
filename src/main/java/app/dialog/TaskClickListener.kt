package app.dialog

import android.view.View

/**
 * Close button of the daily task sheet: tells the caller, then releases and closes the dialog.
 */
class TaskClickListener(
    private val dialog: EverydayTaskDialog,
    private val params: EverydayTaskDialog.EverydayTaskParams
) : View.OnClickListener {
    override fun onClick(v: View) {
        params.listener?.onClose()
        dialog.release()
        dialog.dismiss()
    }
}
