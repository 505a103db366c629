package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * The answer-reward dialog's left (close) button: closes the dialog, then tells the listener.
 */
class OutCountLeftClick(private val dialog: OutCountDialog, private val params: OutCountDialog.OutCountParams) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        params.listener?.onClose()
    }
}
