/*
 * Handles a dislike on the ad shown in an EverydayTaskDialog: choosing an option clears and hides
 * the ad container and shrinks the content area to a fixed height. The other callbacks do nothing.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.mizhuan.kuku.R
import app.base.common.util.AppContext

class AdDislikeHandler(private val owner: EverydayTaskDialog) :
    GMDislikeCallback {
    override fun onShow() {
    }

    override fun onSelected(option: Int, s: String?) {
        owner.binding.adContainer.removeAllViews()
        owner.binding.adContainer?.visibility = View.GONE
        // This is the same qb_px_273 height that onRenderFail sets, so a dislike and a failed
        // render leave the same layout.
        var height =
            AppContext.context.resources.getDimension(R.dimen.qb_px_273)
                .toInt()
        val layoutParams =
            owner.binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = height
        owner.binding.contentLayout.layoutParams = layoutParams
    }

    override fun onCancel() {
    }

    override fun onRefuse() {
    }
}
