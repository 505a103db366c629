/*
 * Relays NineLuckView animation callbacks for the nine-grid dialog: the pan animation's end hides
 * the close button, and both finish callbacks go to the RewardParams listener, if one is set.
 */
package app.dialog

import android.view.View
import com.bytedance.volc.voddemo.widget.NineLuckView
import com.yd.make.mi.event.LuckDrewResultEvent

class NineLuckListener constructor(
    private val dialog: NineRewardDialog,
    private val params: NineRewardDialog.RewardParams?
) : NineLuckView.OnLuckPanAnimEndListener {
    // 抽奖动画结束后回调
     override fun onAnimEnd(view: Int) {
         dialog.binding.nineClose.visibility = View.INVISIBLE
    }
    override fun nineFinish(pos: Int) {
        params?.listener?.onNineAnimFinish(pos)
    }
    // 转盘结束后回调
    override fun nineRewardFinish(view: LuckDrewResultEvent) {
        params?.listener?.onNineRewardFinish(view)
    }
}
