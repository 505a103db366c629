package app.ui.dialog

import android.view.View
import app.dialog.MoreRewardDialog
import com.bytedance.applog.tracker.Tracker

/**
 * The treasure box's close button: closes the box and tells the caller.
 */
class MoreRewardCloseClickListener(
    private val dialog: MoreRewardDialog,
    private val builder: MoreRewardDialog.ContextHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        builder.listener?.onClose()
    }
}
