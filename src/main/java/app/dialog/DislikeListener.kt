package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

/**
 * The user dismissed the ad of the delayed-withdrawal dialog: its container is emptied and hidden.
 */
class DislikeListener(private val dialog: DelayedWithdrawalDialog) : GMDislikeCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String) {
        dialog.binding.adContainer.removeAllViews()
        dialog.binding.adContainer.visibility = View.GONE
    }

    override fun onRefuse() {}

    override fun onCancel() {}
}
