package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

/**
 * Dislike on the withdrawal delay dialog's native ad: the ad is removed and its container collapsed.
 */
class WithdrawalDislikeCallback(private val dialog: WithdrawalDelayDialog) : GMDislikeCallback {
    override fun onSelected(position: Int, value: String?) {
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
