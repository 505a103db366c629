/*
 * Reacts to a dislike choice on the ad in a RestoreContinueDialog by emptying its ad container and
 * hiding it.
 */
package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

class WithdrawDislikeCallback(private val dialog: RestoreContinueDialog) : GMDislikeCallback {
    override fun onSelected(position: Int, value: String?) {
        // Only onSelected acts; cancel, refuse and show leave the container as it is.
        dialog.binding.adContainer.removeAllViews()
        dialog.binding.adContainer.visibility = View.GONE
    }

    override fun onCancel() {
    }

    override fun onRefuse() {
    }

    override fun onShow() {
    }
}
