package app.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.html.activity.UserLinkActivity

/**
 * Opens the user page. A null host passes a null activity.
 */
internal class UserLinkSpan(private val host: WxParams?) : ClickableSpan() {
    override fun onClick(widget: View) {
        UserLinkActivity.start(
            host?.activity, "https://app.example/user_prod.html"
        )
    }

}
