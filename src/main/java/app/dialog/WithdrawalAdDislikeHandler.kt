package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

/**
 * The user dismissed the withdrawal dialog's ad: its container is emptied and hidden.
 */
class WithdrawalAdDislikeHandler(private val dialog: WithdrawalDialog) : GMDislikeCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String) {
        dialog.binding.adContainer.removeAllViews()
        dialog.binding.adContainer.visibility = View.GONE
    }

    override fun onRefuse() {}

    override fun onCancel() {}
}
