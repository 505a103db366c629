package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Disagree on the consent dialog: closes it, then tells the callback.
 */
class DisagreeClickListener(
    private val params: ProtocolDialog.ProtocolParams,
    private val dialog: ProtocolDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        params.callback?.onDisagree()
    }
}
