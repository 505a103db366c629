/*
 * Reacts to the ad's dislike menu. Picking a reason clears and hides the dialog's banner area;
 * showing, refusing and cancelling do nothing.
 */
package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

internal class DislikeCallback(private val dialog: NativeAdDialog) : GMDislikeCallback {
    override fun onShow() {
    }

    override fun onSelected(position: Int, value: String) {
        dialog.binding.bannerAdRoot.removeAllViews()
        dialog.binding.bannerAdRoot.visibility = View.GONE
    }

    override fun onRefuse() {}
    override fun onCancel() {}
}
