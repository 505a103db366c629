package com.bytedance.volc.voddemo.smallvideo

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.application.VodApp
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.time.AppTimeService
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VWithdrawal
import java.util.concurrent.Callable
import app.ad.AdShowInfo
import app.ad.manager.AdInterstitialHalfManager
import app.ad.manager.RewardHighAdManager
import app.ad.manager.RewardNormalAdManager
import app.common.AdCacheReleaseTask
import app.ad.source.AdSourceConfig
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import app.config.AppConfig
import app.report.EventReporter
import app.net.api.client.callback.ReportCallback
import app.dialog.BindWxDialog
import app.dialog.NineRewardDialog
import app.dialog.WithdrawalDelayDialog

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    companion object {
        var mAdRewardNormalManager: RewardNormalAdManager? = null
        /**
         * This holds the cash id of a withdrawal that is waiting for the WeChat bind, and 0 means
         * none. It is in the companion, so all fragment instances share it.
         */
        var isToWithdraw = 0L
    }

    private var isExplain = false
    private var currentInterstitialAction: String? = null // 记录广告位类型
    private var currentInterstitialPlacementId: String? = null // 记录 placementId

    internal var binding: FragmentSmallVideoBinding? = null

    /**
     * 视频逻辑控制类
     */
    private var mCurrentVideoView: VOLCVideoView? = null

    /**
     * 抽奖奖励弹窗
     */
    private var dialogNineReward: NineRewardDialog? = null

    /**
     * 延时提现弹窗
     */
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null

    /**
     * 微信绑定弹窗
     */
    private var dialogBindingWx: BindWxDialog? = null

    /**
     * 提现时的微信绑定弹窗
     */
    var mDialogBindingWx: BindWxDialog? = null

    /**
     * 是否显示 延时提现弹窗
     */
    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false

    //##################### 一级广告  ####################
    //激励视频普通广告展示信息
    var mCurrentRewardNormalAdShowInfo: AdShowInfo? = null

    //激励视频加码广告展示信息
    var mCurrentAgainRewardNormalAdShowInfo: AdShowInfo? = null

    //##################### 高级广告  ####################
    //激励视频普通广告逻辑类
    var mAdRewardHighManager: RewardHighAdManager? = null
    var mCurrentRewardHighAdShowInfo: AdShowInfo? = null

    //激励视频加码广告展示信息
    var mCurrentAgainRewardHighAdShowInfo: AdShowInfo? = null

    //插屏全屏广告逻辑类
    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null
    var mCurrentInterstitialAdShowInfo: AdShowInfo? = null

    /**
     * 清除所有广告缓存
     */
    private fun adShowCloseAdCache() {
        // The cached ads are released only when none of the three withdrawal screens is flagged as
        // showing. The show-info references below are cleared in every case.
        if (!isShowDelayWithDrawRewardCashFragment
            && !isShowWithDrawRewardCashFragment
            && !isShowWithDrawRewardSamllFragment
        ) {
            bolts.Task.callInBackground(
                AdCacheReleaseTask(
                    mAdInterstitialFullManager,
                    mAdRewardNormalManager,
                    mAdRewardHighManager,
                    1
                )
            )
        }
        if (mCurrentRewardNormalAdShowInfo != null) {
            mCurrentRewardNormalAdShowInfo = null
        }
        if (mCurrentAgainRewardNormalAdShowInfo != null) {
            mCurrentAgainRewardNormalAdShowInfo = null
        }
        if (mCurrentRewardHighAdShowInfo != null) {
            mCurrentRewardHighAdShowInfo = null
        }
        if (mCurrentAgainRewardHighAdShowInfo != null) {
            mCurrentAgainRewardHighAdShowInfo = null
        }
        if (mCurrentInterstitialAdShowInfo != null) {
            mCurrentInterstitialAdShowInfo = null
        }
    }

    /**
     * 问题劵圆进度条
     */
    private fun answerCircleProgress(maxNum: Int, numProgress: Int) {
        // This requires the view binding and throws if called after the view is gone.
        val binding = this.binding!!
        binding.progressBar.setMaxValue(maxNum)
        binding.progressBar.setProgress(numProgress)
        binding.progressBar.visibility = View.VISIBLE
    }

    /**
     * 动画显示答案内容
     */
    private fun answerShowVisiAnimator(view: View?) {
        if (view == null) {
            return
        }
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = 300
        animator.start()
    }

    /**
     * 问题劵视图显示
     *
     * @param position 为 0 时直接显示，否则延时后显示
     */
    private fun answerViewVisi(position: Int, view: View) {
        // Position 0 shows the answers at once, with no fade-in and no 3005 message.
        if (position == 0) {
            view.findViewById<View>(R.id.que_bottom_answer2).visibility = View.VISIBLE
            view.findViewById<View>(R.id.que_bottom_answer2_tv).visibility = View.VISIBLE
            view.findViewById<View>(R.id.que_bottom_answer1).visibility = View.VISIBLE
            view.findViewById<View>(R.id.que_bottom_answer1_tv).visibility = View.VISIBLE
            view.findViewById<View>(R.id.que_title).visibility = View.VISIBLE
            //刷新答案角标
            val rightAdTip = view.findViewById<ImageView>(R.id.que_bottom_answer2_ad_tip)
            val errorAdTip = view.findViewById<ImageView>(R.id.que_bottom_answer1_ad_tip)
            refreshAnswerAdTip(rightAdTip, errorAdTip)
            return
        }
        bolts.Task.call(object : Callable<Void?> {
            override fun call(): Void? {
                // Unless isAnswerImmediate is set, the callable waits 2500 ms before the answers
                // are shown, and the fade-in below runs only in that case.
                if (!MainActivity.isAnswerImmediate) {
                    Thread.sleep(2500)
                }
                return null
            }
        }, bolts.Task.BACKGROUND_EXECUTOR).continueWith(object : bolts.Continuation<Void?, Void?> {
            override fun then(task: bolts.Task<Void?>): Void? {
                // Position 0 already returned above, so this branch is reached only for negative
                // positions.
                if (position < 1) {
                    // With more than one answer so far, message 3005 is delayed 4000 ms, or 5500
                    // ms when isAnswerImmediate is set. With 0 or 1 answers it is sent at once.
                    if (TimeUtils.getAnswerCount() > 1) {
                        if (!MainActivity.isAnswerImmediate) {
                            // Each send is preceded by removeMessages so at most one 3005 is
                            // pending and repeated calls restart the delay instead of stacking.
                            myHandler.removeMessages(3005)
                            myHandler.sendEmptyMessageDelayed(3005, 4000L)
                        } else {
                            myHandler.removeMessages(3005)
                            myHandler.sendEmptyMessageDelayed(3005, 5500L)
                        }
                    } else {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessage(3005)
                    }
                } else {
                    if (!MainActivity.isAnswerImmediate) {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessageDelayed(3005, 4000L)
                    } else {
                        myHandler.removeMessages(3005)
                        myHandler.sendEmptyMessageDelayed(3005, 5500L)
                    }
                }
                view.findViewById<View>(R.id.que_bottom_answer2).visibility = View.VISIBLE
                view.findViewById<View>(R.id.que_bottom_answer2_tv).visibility = View.VISIBLE
                view.findViewById<View>(R.id.que_bottom_answer1).visibility = View.VISIBLE
                view.findViewById<View>(R.id.que_bottom_answer1_tv).visibility = View.VISIBLE
                view.findViewById<View>(R.id.que_title).visibility = View.VISIBLE
                if (!MainActivity.isAnswerImmediate) {
                    answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer2))
                    answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer2_tv))
                    answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer1))
                    answerShowVisiAnimator(view.findViewById(R.id.que_bottom_answer1_tv))
                    answerShowVisiAnimator(view.findViewById(R.id.que_title))
                }
                //刷新答案角标
                val rightAdTip = view.findViewById<ImageView>(R.id.que_bottom_answer2_ad_tip)
                val errorAdTip = view.findViewById<ImageView>(R.id.que_bottom_answer1_ad_tip)
                refreshAnswerAdTip(rightAdTip, errorAdTip)
                return null
            }
        }, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    private fun cancelDayBgAnim() {
        val binding = this.binding
        // In shop mode both views are only hidden. Otherwise the image is shown in place of the
        // animation, and the animation's progress is reset to 0.
        if (isShop() && binding != null
            && binding.animation3 != null && binding.image24 != null
        ) {
            binding.animation3.visibility = View.INVISIBLE
            binding.image24.visibility = View.INVISIBLE
            return
        }
        if (binding != null && binding.animation3 != null) {
            binding.animation3.visibility = View.INVISIBLE
            if (binding.image24 != null) {
                binding.image24.visibility = View.VISIBLE
            }
            binding.animation3.b()
            binding.animation3.progress = 0f
        }
    }

    private fun cleanUp() {
        TTVideoEngineLog.d(
            "momomoney",
            "cleanUp->videoViewAudioMute  "
        )
        // Audio is muted even when there is no video view to release.
        videoViewAudioMute(true)
        if (mCurrentVideoView == null) {
            return
        }
        TTVideoEngineLog.d(
            "momomoney",
            "cleanUp->mCurrentVideoView.onPause() release "
        )
        // The view is paused before it is released, then cleared so later calls return early.
        mCurrentVideoView!!.onPause()
        mCurrentVideoView!!.release()
        mCurrentVideoView = null
    }

    private fun clickTaskViewToWithdrawl() {
        val binding = this.binding!!
        if (binding.animation5 != null && binding.animation5.visibility == View.VISIBLE) {
            binding.animation5.clearAnimation()
            binding.animation5.visibility = View.GONE
        }
        // The checks run in this order. A user who is not logged in and has a pending lottery gets
        // the WeChat bind dialog first, and closing it opens the lottery. A logged-in user with a
        // pending lottery goes straight to it. A positive balance opens the cash dialog. Only if
        // none of these apply is the task progress reset.
        if (TimeUtils.getNineRewardStatus() == 1 && !AppPreferences.getInstance()
                .getBoolean("IS_USER_LOGIN", false)
        ) {
            // This bind is not tied to a withdrawal, so no cash id is kept.
            isToWithdraw = 0L
            MainActivity.wx_bind_form_type = 0
            // The dialog is built only when none is already showing, so repeated taps do not stack
            // dialogs.
            if (!(dialogBindingWx != null && dialogBindingWx!!.isShowing)) {
                val builder = BindWxDialog.BindWxBuilder(activity)
                builder.params.sourceId = 2011
                builder.setListener(object : BindWxDialog.WxListener() {
                    override fun onClose() {
                        super.onClose()
                        startNineRewardDialog()
                        activityVideoViewPauseMute()
                    }

                    override fun onSubmit() {
                        super.onSubmit()
                    }
                })
                dialogBindingWx = builder.build()
            }
            return
        }
        if (TimeUtils.getNineRewardStatus() == 1) {
            if (activity != null) {
                startNineRewardDialog()
                activityVideoViewPauseMute()
            }
            return
        }
        if (TimeUtils.getCashBalance() > 0.0) {
            if (activity != null) {
                startCashRewardDialog()
                activityVideoViewPauseMute()
            }
            return
        }
        TimeUtils.setTaskStatus(0)
        binding.text11.setTextColor(Color.parseColor("#841E00"))
        val nineNum = TimeUtils.getAnswerCount()
        val totalNum = TimeUtils.getAnswerTotal()
        answerCircleProgress(totalNum, nineNum)
        binding.text11.text = StringBuffer().apply {
            append(nineNum)
            // Spaces around "/" are added only below 100. For example, 5 and 8 give "5 / 8", while
            // 120 and 150 give "120/150".
            append(if (nineNum < 100) " " else "")
            append("/")
            append(if (nineNum < 100) " " else "")
            append(totalNum)
        }.toString()
        binding.progressBar.visibility = View.VISIBLE
        binding.image33.visibility = View.VISIBLE
        binding.animation7.visibility = View.INVISIBLE
        binding.animation7.b()
        binding.animation7.progress = 0f
        startTaskNumAnim()
        if (activity != null && !(dialogNineReward != null && dialogNineReward!!.isShowing)) {
            val builder = NineRewardDialog.NineRewardBuilder(activity)
            builder.setListener(object : NineRewardDialog.NineRewardListener() {
                override fun onClose() {
                    super.onClose()
                    startVideoAndMoveToNext()
                }

                override fun onNineAnimFinish(index: Int) {
                    super.onNineAnimFinish(index)
                }

                override fun onNineRewardFinish(event: LuckDrewResultEvent) {
                    super.onNineRewardFinish(event)
                }
            })
            dialogNineReward = builder.create()
            activityVideoViewPauseMute()
        }
    }

    /**
     * 将 "文字|值" 拆开，文字设置到 view，值按 isFirst 写入 values 的第一或第二项
     */
    private fun extracted(view: TextView, isFirst: Boolean, values: Array<String>, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            // The "|" is escaped because split takes a regex here. Trailing empty pieces are
            // dropped, so "Title|" yields one part. Anything other than exactly two parts leaves
            // both the view and values unchanged.
            val parts = text!!.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            if (parts.size != 2) {
                return
            }
            if (!TextUtils.isEmpty(parts[0])) {
                view.text = parts[0]
            }
            // "Title|  5 " sets the view to "Title" and stores "5". A blank value leaves the
            // existing array entry as it was.
            if (!TextUtils.isEmpty(parts[1].trim { it <= ' ' })) {
                if (isFirst) {
                    values[0] = parts[1].trim { it <= ' ' }
                } else {
                    values[1] = parts[1].trim { it <= ' ' }
                }
            }
        }
    }

    private fun firstShowNineDialog(): Boolean {
        TimeUtils.getNineRewardStatus()
        TimeUtils.getAnswerCount() % 4 // 用户答题数量
        // The lottery dialog opens only when the answer count is a multiple of 4. A count of 0
        // also passes, since 0 % 4 == 0.
        if (TimeUtils.getNineRewardStatus() == 1 && TimeUtils.getAnswerCount() % 4 == 0 && activity != null) {
            if (!(dialogNineReward != null && dialogNineReward!!.isShowing)) {
                val builder = NineRewardDialog.NineRewardBuilder(activity)
                builder.setListener(object : NineRewardDialog.NineRewardListener() {
                    override fun onClose() {
                        super.onClose()
                        startVideoAndMoveToNext()
                    }

                    override fun onNineAnimFinish(index: Int) {
                        super.onNineAnimFinish(index)
                        afterNineReward(index)
                    }

                    override fun onNineRewardFinish(result: LuckDrewResultEvent) {
                        super.onNineRewardFinish(result)
                        fragmentLuckDrawResult(result)
                    }
                })
                dialogNineReward = builder.create()
                activityVideoViewPauseMute()
            }
            // The flag is reset and true returned even when a lottery dialog was already showing
            // and none was built.
            isExplain = false
            return true
        }
        return false
    }

    /**
     * 答题剩余次数
     */
    private fun getQuestionNumSurplus(isNextnumber: Boolean): Int {
        // Count 6 gives 2, or 3 for the next answer. Count 7 gives 0 for the next answer. A count
        // of 0 or below gives -1.
        val nineNum = TimeUtils.getAnswerCount()
        if (nineNum > 0) {
            return if (isNextnumber) {
                (nineNum + 1) % 4
            } else {
                nineNum % 4
            }
        }
        return -1
    }

    private fun getRightTipTextColor(tipText: String): SpannableString {
        val spannableString = SpannableString(tipText)
        // tipText must contain "/". For "3/4", "3" is drawn in #FFEE95 and "/4" in white. Without
        // "/" the index is -1 and setSpan rejects the range.
        val firstColon = tipText.indexOf("/")
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFEE95")),
            0,
            firstColon,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            firstColon,
            tipText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * 前往提现
     */
    private fun goToWithdrawal(cashId: Long, isShowWxBindWithdrawal: Boolean) {
        // A user who is not logged in has the cash id kept in isToWithdraw and sees the bind
        // dialog instead of withdrawing. On close, any delayed withdrawals are listed before the
        // video resumes.
        if (!AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false) && activity != null) {
            isToWithdraw = cashId
            val builder = BindWxDialog.BindWxBuilder(activity)
            builder.params.showWithdrawal = isShowWxBindWithdrawal
            builder.setListener(object : BindWxDialog.WxListener() {
                override fun onClose() {
                    super.onClose()
                    if (activity != null) {
                        val withdrawalDelayList =
                            MainActivity.forwardDelayList
                        if (withdrawalDelayList != null
                            && !withdrawalDelayList.isEmpty() && !(dialogWithdrawalHasDelay != null
                                    && dialogWithdrawalHasDelay!!.isShowing)
                        ) {
                            val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                            delayBuilder.setWithdrawList(withdrawalDelayList)
                            delayBuilder.setListener(object : WithdrawalDelayDialog.DialogEventListener() {
                                override fun onClose() {
                                    super.onClose()
                                    startVideoAndMoveToNext()
                                }
                            })
                            dialogWithdrawalHasDelay = delayBuilder.build()
                        } else {
                            startVideoAndMoveToNext()
                        }
                    }
                }

                override fun onPrivacy() {
                    super.onPrivacy()
                }

                override fun onSubmit() {
                    super.onSubmit()
                }

                override fun onAgreement() {
                    super.onAgreement()
                }
            })
            mDialogBindingWx = builder.build()
        } else {
            isToWithdraw = 0L
            if (isShowWxBindWithdrawal) {
                EventReporter.getInstance()
                    .reportEvent("n_no_b", NineRewardDialog.sessionId)
            }
            // The matching entry is removed from the local list before the request is sent, so it
            // is no longer offered. Only the first entry with this id is removed.
            if (MainActivity.withdrawalDataList != null && !MainActivity.withdrawalDataList!!.isEmpty()) {
                val iterator = MainActivity.withdrawalDataList!!.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        val userWithdrawDTO = iterator.next()
                        if (userWithdrawDTO != null && cashId == userWithdrawDTO.getId()) {
                            val currentTime = AppTimeService.currentTime
                            iterator.remove()
                            break
                        }
                    } else {
                        break
                    }
                }
            }
            val openId = TimeUtils.getOpenId()
            EventReporter.getInstance()
                .withdraw(openId, cashId, object : ReportCallback() {
                    // User info is refreshed before the result event is posted. On failure the
                    // event carries null data, and both outcomes carry cashId.
                    override fun onSuccess(data: VWithdrawal?) {
                        EventReporter.getInstance()
                            .refreshUserInfo(TimeUtils.getOpenId(), null)
                        org.greenrobot.eventbus.EventBus.getDefault()
                            .post(WithDrawalResultEvent(data, cashId))
                    }

                    override fun onFail() {
                        org.greenrobot.eventbus.EventBus.getDefault()
                            .post(WithDrawalResultEvent(null, cashId))
                    }
                })
        }
    }

    private fun hideFinger() {
        val binding = this.binding
        // Hiding the finger also cancels any pending 3005 message.
        if (binding != null && binding.animation4 != null && myHandler != null) {
            myHandler.removeMessages(3005)
            val binding1 = this.binding
            if (binding1 != null && binding1.animation4 != null) {
                binding1.animation4.b()
                binding1.animation4.visibility = View.GONE
            }
        }
    }

    /**
     * 按冷启动或热启动初始化并加载广告
     */
    private fun initAdColdOrHotLoad() {
        // A null or empty placement id falls back to the default interstitial placement and
        // action.
        if (currentInterstitialPlacementId == null || currentInterstitialPlacementId!!.isEmpty()) {
            // 使用默认广告位
            currentInterstitialPlacementId =
                AdSourceConfig.getInterstitialVideoCodeId()
            currentInterstitialAction = "interstitial_normal"
        }
        // 初始化并加载普通广告
        if (mAdRewardNormalManager == null) {
            initRewardVideoNormaAdListener()
            //初始化普通广告加载类
            initRewardVideoNormaAdLoader(AdSourceConfig.getVideoNormalCodeId())
        }
        //初始化插屏广告相关
        if (mAdInterstitialFullManager == null) {
            //初始化插屏广告监听
            initInterstitialListener()
            //初始化插屏广告加载类
            initAdInterstitialLoader()
        }
        // On a cold launch only the normal reward ad is loaded. Otherwise the reward ad is loaded
        // when isRewardNormalShow() is false, and the interstitial is loaded only when
        // isRewardNormalShow() is true and isInterstitialFullShow() is false.
        if (VodApp.isColdLaunch) {
            if (!isRewardNormalShow() && AppConfig.adEnabled
                && !RewardNormalAdManager.isLoading
            ) {
                //激励视频普通广告加载
                rewardVideoNormalUnifyAdLoad()
            }
        } else {
            if (!isRewardNormalShow()) {
                if (AppConfig.adEnabled
                    && !RewardNormalAdManager.isLoading
                ) {
                    //激励视频普通广告加载
                    rewardVideoNormalUnifyAdLoad()
                }
            } else if (!isInterstitialFullShow()) {
                if (AppConfig.adEnabled) {
                    //插屏广告加载
                    interstitialUnifyAdLoad()
                }
            }
        }
    }
}
