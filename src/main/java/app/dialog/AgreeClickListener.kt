package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * The bind dialog's close button: closes it, then tells the listener.
 */
class AgreeClickListener(
    private val params: BindWxDialog.WxParams,
    private val dialog: BindWxDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        params.listener?.onClose()
    }
}
