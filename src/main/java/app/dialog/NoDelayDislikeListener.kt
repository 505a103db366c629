package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

/**
 * The user dismissed the ad of the no-delay dialog: its container is emptied and hidden.
 */
class NoDelayDislikeListener(private val dialog: NoDelayDialog) : GMDislikeCallback {
    override fun onShow() {}

    override fun onSelected(position: Int, value: String) {
        dialog.binding.adContainer.removeAllViews()
        dialog.binding.adContainer.visibility = View.GONE
    }

    override fun onRefuse() {}

    override fun onCancel() {}
}
