package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Keep the cancellation: closes the dialog, then tells the listener.
 */
class DismissClickListener(
    private val options: CancellationDialog.DialogOptions,
    private val dialog: CancellationDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        options.listener?.onNoRevoke()
    }
}
