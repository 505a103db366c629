/*
 * When the user picks a dislike reason on the withdrawal screen's native ad, the ad container is
 * emptied and hidden. Showing, cancelling or refusing the dislike dialog changes nothing.
 */
package app.callback

import android.view.View
import com.activity.WithdrawalListActivity
import com.bytedance.msdk.api.v2.GMDislikeCallback

class WithdrawalDislikeCallback(private val activity: WithdrawalListActivity) : GMDislikeCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, enforce: String?) {
        activity.binding.adContainer.removeAllViews()
        activity.binding.adContainer.visibility = View.GONE
    }

    override fun onCancel() {}
    override fun onRefuse() {}
}
