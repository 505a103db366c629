package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Agree on the consent dialog: closes it, then tells the callback.
 */
class AgreeClickListener2(
    private val dialog: ProtocolDialog,
    private val params: ProtocolDialog.ProtocolParams
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        params.callback?.onAgree()
    }
}
