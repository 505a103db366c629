package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * The remain-count dialog's left (close) button: closes the dialog, then tells the listener.
 */
class RemainCountLeftClick(private val dialog: InnerRemainCountDialog, private val holder: InnerRemainCountDialog.ConfigHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        holder.callback?.onClose()
    }
}
