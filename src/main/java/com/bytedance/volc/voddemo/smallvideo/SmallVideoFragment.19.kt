package com.bytedance.volc.voddemo.smallvideo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.data.delay.DelayListTypeToken
import ad.reward.TimeUtils
import app.common.prefs.AppPreferences
import app.dialog.WithdrawalDelayDialog
import app.net.api.client.AdEventReporter
import app.service.core.json.GsonHolder as GsonUtils
import app.config.flags.AppFlags
import app.util.AnimatorUtils
import app.util.DensityUtil
import app.base.common.util.AppContext
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.yd.make.mi.event.VideoFinishEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.concurrent.Callable
import bolts.Continuation
import bolts.Task
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var mCurrentVideoView: VOLCVideoView? = null
    private var mCurrentVContentItem: VContentItem? = null
    private var mLastPosition = -1
    private var mQuestionRightNum = 0
    private var isCurrentRight = false
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    internal lateinit var binding: FragmentSmallVideoBinding
    private var afterAskDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    var isFragmentShow = false
    var isStartVideoAndMoveToNext = false

    fun tryShowDelayDialog() {
        myHandler?.postDelayed(Runnable {
            // This runs 600 ms after posting, so the fragment may already be detached or hidden.
            if (!this@SmallVideoFragment.isAdded || activity == null) return@Runnable
            if (TimeUtils.getDelayState() == 1) return@Runnable
            if (!isFragmentShow) return@Runnable
            // This check keeps a second dialog from stacking on one already showing.
            if (dialogWithdrawalHasDelay != null && dialogWithdrawalHasDelay!!.isShowing) return@Runnable

            // 内存中没有时,从本地缓存读取
            var withdrawalDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = MainActivity.forwardDelayList
            // The in-memory list comes first. The stored JSON under PERCENT_DELAY_ID is read only
            // when that list is null or empty. An empty or unparsable value leaves no list, so no
            // dialog is built.
            if (withdrawalDelayList == null || withdrawalDelayList.isEmpty()) {
                val idList = AppPreferences.getInstance().getString("PERCENT_DELAY_ID", "")
                var idArr: ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
                if (!TextUtils.isEmpty(idList)) {
                    idArr = GsonUtils.gson.fromJson(idList, DelayListTypeToken().type)
                }
                if (idArr == null) {
                    idArr = ArrayList()
                }
                if (idArr.isNotEmpty()) {
                    withdrawalDelayList = idArr
                }
            }
            // A dialog is built only with a non-empty list, no pending notify-permission prompt,
            // and both storage permissions granted.
            if (withdrawalDelayList != null && withdrawalDelayList.isNotEmpty()
                    && !MainActivity.needShowNotifyPer
                    && AppContext.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") &&
                    AppContext.hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                val builder = WithdrawalDelayDialog.Builder(activity)
                builder.setWithdrawList(withdrawalDelayList)
                // The dialog is kept so later calls can check isShowing.
                dialogWithdrawalHasDelay = builder.build()
            }

        }, 600)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoFinish(event: VideoFinishEvent?) {
        if (event == null) {
            return
        }
        val vid = event.vid
        if (mCurrentVContentItem == null) return
        val currentVid: String? = mCurrentVContentItem!!.vid
        if (AppContext.isEmpty(vid) || AppContext.isEmpty(currentVid)) {
            return
        }
        if (vid == currentVid && myHandler != null && mCurrentVContentItem != null && currentVid != null) {
            // The finger is hidden only for the item still current whose answer state is non-zero.
            if (mCurrentVContentItem!!.answerState.toInt() != 0) {
                hideFinger()
            }
        }
    }

    fun startVideoAndMoveToNext() {
        if (mAdapter != null && mAdapter!!.all != null && mAdapter!!.all!!.size > 0) {
            // If the last item was already answered, the next-page message replaces any queued one
            // and playback is not resumed here.
            if (mLastPosition > -1 && mAdapter!!.getItem(mLastPosition) != null
                    && mAdapter!!.getItem(mLastPosition)!!.answerState.toInt() != 0) {
                if (myHandler != null) {
                    // Removing first keeps at most one 3002 in the queue.
                    myHandler!!.removeMessages(3002)
                    myHandler!!.sendEmptyMessage(3002)
                    return
                }
            }
        }
        if (mCurrentVideoView != null) {
            isStartVideoAndMoveToNext = true
            setFragmentVisiHintVideoPlay()
        }
    }

    /**
     * 静音播放
     */
    fun videoViewAudioMute(isPause: Boolean) {
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.mute(isPause)
            TTVideoEngineLog.d("momomoney", "videoViewAudioMute->mCurrentVideoView.mute()  ")
        }
    }

    /**
     * 显示答题计数提示并播放滑入动画
     */
    fun visiAnserCountView() {
        if (isShop()) {
            return
        }
        val dimension = AppContext.context.resources.getDimension(R.dimen.qb_px_91)
        binding.answerCountText.visibility = View.VISIBLE
        ObjectAnimator()
        val animator = ObjectAnimator.ofFloat(binding.answerCountText, "translationX", 0f, dimension)
        val animator1 = ObjectAnimator.ofFloat(binding.answerCountText, "alpha", 0f, 0.2f, 1f)
        animator.duration = 300
        animator.interpolator = DecelerateInterpolator()
        animator1.duration = 300
        animator1.interpolator = DecelerateInterpolator()
        val set = AnimatorSet()
        set.play(animator).with(animator1)
        set.start()
        // This value is not clamped: 1 right answer shows 3, and 5 would show -1.
        val remaining = 4 - mQuestionRightNum
        val string = AppContext.context.resources.getString(R.string.new_user_answer_get_cash, remaining.toString())
        val builder = SpannableStringBuilder(string)
        // Characters 2 to 4 are coloured, so the formatted string must have at least 4 characters.
        // The value 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFF116")), 2, 4, 33)
        binding.answerCountText.text = builder
        // Each call restarts the 6 s timer instead of queuing a second 602.
        myHandler!!.removeMessages(602)
        myHandler!!.sendEmptyMessageDelayed(602, 6000)
    }

    /**
     * 播放答题奖励动画
     */
    fun startAskAnim(withdrawalCash: Double, hasDelay: Boolean) {
        // This shadows the parameter so the amount can be reduced when part of it is split off for
        // the streak label.
        var withdrawalCash = withdrawalCash
        // 标志开启时跳过奖励动画
        if (AppFlags.isUnlockFunction) {
            if (isCurrentRight) {
                val msg: Message = Message.obtain()
                msg.what = 3002
                msg.obj = mLastPosition
                myHandler!!.sendMessageDelayed(msg, 700)
            }
            AdEventReporter.eventReporter.getInstance().report("ad0u0s0stop")
            return
        }
        var stopRepeat = 0.0
        if (withdrawalCash <= 0) {
            // Only the exact value -109.0 also posts 3007 and hides the top node view; every other
            // non-positive amount just reports and returns.
            if (withdrawalCash == -109.0) {
                myHandler!!.run {
                    removeMessages(3007)
                    sendEmptyMessage(3007)
                }
                setTopNodeView(false)
            }
            // 答题提现金额小于等于0时,不再执行后续流程
            AdEventReporter.eventReporter.getInstance().report("ad0a0c0n0negative")
            return
        }
        if (isShop()) {
            myHandler!!.run {
                removeMessages(3007)
                sendEmptyMessage(3007)
            }
            // 商店模式下,不再执行后续流程
            AdEventReporter.eventReporter.getInstance().report("ad0a0a0shop")
            return
        }
        playMusic("coin_s.m4a")
        var continueIsShow = false
        // The amount is split only on a streak of more than one right answer and only when no
        // delay list is involved; otherwise text4 shows 0.00.
        if (continueRightCount > 1 && !hasDelay) {
            continueIsShow = true
            // Worked example: 1.23 gives a split of round(24.6)/100 = 0.25, leaving
            // round(98.0)/100 = 0.98, so the two labels add back to 1.23.
            stopRepeat = Math.round(withdrawalCash * 0.2 * 100.0) / 100.0
            withdrawalCash = Math.round((withdrawalCash - stopRepeat) * 100.0) / 100.0
        }
        binding.text5.text = AnimatorUtils.stringBuilderOf("+").append(String.format("%.2f", withdrawalCash)).append("元").toString()
        binding.text4.text = AnimatorUtils.stringBuilderOf("+").append(String.format("%.2f", stopRepeat)).append("元").toString()
        // Animation Set
        val animatorWidth = ObjectAnimator.ofFloat(binding.image15, "scaleX", 0f, 1f)
        // This is a read-only snapshot of the streak decision for the callback to use.
        val continueIsShowRb = continueIsShow
        Task.call(Callable<AnimatorSet> {
            val threadName = Thread.currentThread().name
            val animatorHeight = ObjectAnimator.ofFloat(binding.image15, "scaleY", 0f, 1f)
            val alphaAnimator: ObjectAnimator = ObjectAnimator.ofFloat(binding.text5, "scaleX", 0f, 1f)
            val alphaAnimator2: ObjectAnimator = ObjectAnimator.ofFloat(binding.text5, "scaleY", 0f, 1f)
            val alphaAnimator_: ObjectAnimator = ObjectAnimator.ofFloat(binding.text4, "scaleX", 0f, 1f)
            val alphaAnimator_2: ObjectAnimator = ObjectAnimator.ofFloat(binding.text4, "scaleY", 0f, 1f)
            val alphaAnimator3: ObjectAnimator = ObjectAnimator.ofFloat(binding.image13, "scaleX", 0f, 1f)
            val alphaAnimator4: ObjectAnimator = ObjectAnimator.ofFloat(binding.image13, "scaleY", 0f, 1f)
            val alphaAnimator5: ObjectAnimator = ObjectAnimator.ofFloat(binding.image14, "scaleX", 0f, 1f)
            val alphaAnimator6: ObjectAnimator = ObjectAnimator.ofFloat(binding.image14, "scaleY", 0f, 1f)
            val alphaAnimator7: ObjectAnimator = ObjectAnimator.ofFloat(binding.view3, "scaleX", 0f, 1f)
            val alphaAnimator8: ObjectAnimator = ObjectAnimator.ofFloat(binding.view3, "scaleY", 0f, 1f)
            val alphaAnimator9: ObjectAnimator = ObjectAnimator.ofFloat(binding.image12, "scaleX", 0f, 1f)
            val alphaAnimator10: ObjectAnimator = ObjectAnimator.ofFloat(binding.image12, "scaleY", 0f, 1f)
            val aSet = AnimatorSet()
            aSet.playTogether(animatorWidth, animatorHeight, alphaAnimator, alphaAnimator2, alphaAnimator_,
                    alphaAnimator_2, alphaAnimator3, alphaAnimator4, alphaAnimator5, alphaAnimator6, alphaAnimator7, alphaAnimator8, alphaAnimator9, alphaAnimator10)
            // An AnimatorSet duration overrides the duration of every child, so all fourteen
            // scales run for 200 ms.
            aSet.duration = 200
            AdEventReporter.eventReporter.getInstance().report("ad0a0s0anim")
            aSet
        }, Task.BACKGROUND_EXECUTOR).continueWith(object : Continuation<AnimatorSet, Void> {
            override fun then(task: Task<AnimatorSet>?): Void? {
                if (task == null) {
                    AdEventReporter.eventReporter.getInstance().report("ad0a0m0empty")
                    return null
                }
                val aSet = task.result
                // The set is started and the group shown only when a non-null set is obtained.
                if (aSet != null) {
                    aSet.start()
                    showAskGroupView(View.VISIBLE)
                    // The streak layout needs a larger card and a smaller main amount to fit the
                    // second label.
                    if (continueIsShowRb) { // Animation Continue
                        binding.text5.textSize = 26f
                        var layoutParams: ViewGroup.MarginLayoutParams = binding.view3.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.height = DensityUtil.dpToPx(204f)
                        layoutParams.width = DensityUtil.dpToPx(212f)
                        binding.view3.layoutParams = layoutParams
                        layoutParams = binding.text5.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = DensityUtil.dpToPx(18f)
                        binding.text5.layoutParams = layoutParams
                        binding.image12.setImageResource(R.drawable.ask_reward_con_star)
                        showAskConGroupView(View.VISIBLE)
                    } else {
                        binding.text5.textSize = 34f
                        var layoutParams: ViewGroup.MarginLayoutParams = binding.view3.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.height = DensityUtil.dpToPx(190f)
                        layoutParams.width = DensityUtil.dpToPx(188f)
                        binding.view3.layoutParams = layoutParams
                        layoutParams = binding.text5.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = DensityUtil.dpToPx(12f)
                        binding.text5.layoutParams = layoutParams
                        binding.image12.setImageResource(R.drawable.ask_reward_star)
                        showAskConGroupView(View.GONE)
                    }
                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
        // The flag is held in a one-element array so it can be changed in place after being passed
        // on.
        val valueList_delay = booleanArrayOf(true)
        animatorWidth.addListener(AskAnimListener(this, valueList_delay, continueIsShow))
        // The delay dialog appears 1900 ms later, only when there was no delay and a list is
        // pending.
        if (!hasDelay && afterAskDelayList != null && !afterAskDelayList!!.isEmpty()) {
            myHandler?.postDelayed(object : Runnable {
                override fun run() {
                    if (activity != null && afterAskDelayList != null && !afterAskDelayList!!.isEmpty()
                            && (dialogWithdrawalHasDelay == null || !dialogWithdrawalHasDelay!!.isShowing)) {
                        val listener = object : WithdrawalDelayDialog.DialogEventListener() {
                            override fun onClose() {
                                super.onClose()
                                // Clearing the list here means the same entries are not offered
                                // again by a later answer.
                                afterAskDelayList = null
                                startVideoAndMoveToNext()
                                if (activity != null) {
                                    MainActivity.showWidthDrawRed = true
                                    (activity as MainActivity).withdrawTipIsShow(false)
                                }
                            }
                        }
                        val builder = WithdrawalDelayDialog.Builder(activity)
                        builder.setWithdrawList(afterAskDelayList)
                        // The dialog cannot be cancelled, so playback resumes only through
                        // onClose.
                        builder.config.cancelable = false
                        builder.setListener(listener)
                        dialogWithdrawalHasDelay = builder.build()
                        activityVideoViewPauseMute()
                    } else {
                        startVideoAndMoveToNext()
                    }
                }
            }, 1900L)
        }
    }

    /**
     * 进入下一页
     */
    fun widthToNext() {
        val list = mAdapter?.all ?: return
        // This guards against a stale position after the list shrinks.
        if (list.isEmpty() || mLastPosition <= -1 || mLastPosition >= list.size) {
            return
        }
        val vContentItem: VContentItem? = list[mLastPosition]
        if (vContentItem == null) {
            return
        }
        // State 1 moves to the next page with the position attached. Any other state resumes
        // playback of the current item.
        if (vContentItem.answerState.toInt() == 1 || vContentItem.answerState.toInt() == 1) {
            myHandler!!.run {
                removeMessages(3002)
                val msg = Message.obtain()
                msg.what = 3002
                msg.obj = mLastPosition
                sendMessage(msg)
            }
        } else {
            setFragmentVisiHintVideoPlay()
        }
    }

    override fun onInitComplete() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawalResult(withDrawalResultEvent: WithDrawalResultEvent?) {
        setTopCurCashTv()
        refreshRightTask()
        refreshRightDayCash()
    }

    companion object {
        /**
         * This is shared by every instance and exposed as a static field for Java callers.
         */
        @JvmField
        var continueRightCount = 0
    }
}
