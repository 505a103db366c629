/*
 * When the user picks a dislike reason, the ad view is removed and its container hidden in the
 * LuckDrawWithdrawalDialog; showing, refusing or cancelling the dislike prompt changes nothing.
 */
package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

/**
 * 不喜欢回调
 */
class InfoFlowDislikeCallback(
    private val dialog: LuckDrawWithdrawalDialog
) : GMDislikeCallback {

    override fun onShow() {}

    override fun onSelected(type: Int, reason: String?) {
        dialog.binding.adContainer.removeAllViews()
        dialog.binding.adContainer.visibility = View.GONE
    }

    override fun onRefuse() {}

    override fun onCancel() {}
}
