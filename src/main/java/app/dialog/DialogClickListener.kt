package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * The merge result's button: closes the dialog, then tells the listener.
 */
class DialogClickListener(private val dialog: ComposeCardSuccessDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        dialog.listener?.onClose()
    }
}
