/*
 * Tapping the spanned text opens the privacy page through UserLinkActivity, using the context held
 * in the given WxParams.
 */
package app.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.html.activity.UserLinkActivity

class PrivacyLinkSpan(private val wxParams: BindWxDialog.WxParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        UserLinkActivity.start(wxParams?.getActivity(), "https://app.example/privacy.html")
    }
}
