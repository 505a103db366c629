/*
 * Clickable span that forwards taps to the protocol callback's onAgreement; taps do nothing if
 * params or callback is null.
 */
package app.dialog

import android.text.style.ClickableSpan
import android.view.View
import app.dialog.ProtocolDialog.ProtocolParams

internal class AgreementLinkSpan(private val owner: ProtocolParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        owner?.callback?.onAgreement()
    }

}
