/*
 * Clickable span that opens a fixed user page in UserLinkActivity, passing the activity from
 * WxParams, or null when there are no params.
 */
package app.dialog

import android.text.style.ClickableSpan
import android.view.View
import app.dialog.BindWxDialog.WxParams
import com.html.activity.UserLinkActivity

internal class UserLinkSpan(private val host: WxParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        UserLinkActivity.start(
            host?.getActivity(), "https://app.example/user_prod.html"
        )
    }

}
