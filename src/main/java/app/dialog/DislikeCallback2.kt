/*
 * Handles the ad SDK's dislike events for a WithdrawalSuccessDialog: choosing a reason empties and
 * hides its ad container, and the other events do nothing.
 */
package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

class DislikeCallback2 constructor(private val owner: WithdrawalSuccessDialog) : GMDislikeCallback {
    override fun onSelected(position: Int, value: String?) {
        owner.binding.adContainer.removeAllViews()
        owner.binding.adContainer.visibility = View.GONE  // 使用后隐藏
    }
    override fun onShow() {
    }
    override fun onCancel() {
    }
    override fun onRefuse() {
    }
}
