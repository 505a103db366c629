package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Revoke on the cancellation dialog: closes it, then tells the listener.
 */
class ConfirmClickListener(
    private val dialog: CancellationDialog,
    private val options: CancellationDialog.DialogOptions
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        options.listener?.onRevoke()
    }
}
