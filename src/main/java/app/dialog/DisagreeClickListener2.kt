package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker

/**
 * Disagree on the explain dialog; the listener decides whether the dialog stays.
 */
class DisagreeClickListener2(private val params: ProtocolDialog2.ProtocolParams) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        params.listener?.onDisagree()
    }
}
