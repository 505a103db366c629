package app.ui.dialog

import ad.reward.TimeUtils
import android.view.View
import app.dialog.MoreRewardDialog
import com.bytedance.applog.tracker.Tracker
import kotlin.jvm.internal.Ref

/**
 * The treasure box's open button while chances are left: uses one (the store's count too), closes the box and tells the
 * caller to play the reward video.
 */
class MoreRewardClickListener(
    private val dialog: MoreRewardDialog,
    private val chances: Ref.IntRef,
    private val builder: MoreRewardDialog.ContextHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        TimeUtils.setTodayLuckChances(--chances.element)
        dialog.dismiss()
        builder.listener?.onWithdrawalLoad()
    }
}
