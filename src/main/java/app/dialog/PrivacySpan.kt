package app.dialog

import android.text.style.ClickableSpan
import android.view.View

/**
 * The 《隐私政策》 link of the explain dialog.
 */
class PrivacySpan(private val params: ProtocolDialog2.ProtocolParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        params?.listener?.onPrivacy()
    }
}
