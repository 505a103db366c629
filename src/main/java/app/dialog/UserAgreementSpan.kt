package app.dialog

import android.text.style.ClickableSpan
import android.view.View

/**
 * The 《用户协议》 link of the explain dialog.
 */
class UserAgreementSpan(private val params: ProtocolDialog2.ProtocolParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        params?.listener?.onAgreement()
    }
}
