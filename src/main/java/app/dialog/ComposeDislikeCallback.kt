/*
 * When the user dismisses the merge dialog's native ad, its container is emptied and set to GONE,
 * which also frees its layout space; the other dislike hooks do nothing.
 */
package app.dialog

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

class ComposeDislikeCallback(private val dialog: ComposeCardMoneyDialog) : GMDislikeCallback {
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
