package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dialog.MoreRewardDialog
import app.dialog.NineRewardDialog
import app.dialog.RestoreContinueDialog
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.net.AfterAnswerEvent
import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import ad.reward.DeviceIds
import ad.reward.TimeUtils
import bolts.Task as TaskExecutor
import app.base.common.util.AppContext
import app.config.AdConfig
import app.config.AppConfig
import app.ad.AdCacheParams
import app.common.prefs.AppPreferences
import app.util.AnimatorUtils
import app.ad.manager.AdInterstitialHalfManager
import app.ad.manager.RewardHighAdManager
import app.ad.manager.RewardNormalAdManager

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    var binding: FragmentSmallVideoBinding? = null
    private var afterAskDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    private var dialogRestoreContinue: RestoreContinueDialog? = null
    private var isCurrentRight = false
    @JvmField
    var isUserVisibleHint = false
    private var canShowAd = false
    private var mQuestionRightNum = 0
    private var isRestoreContinue = false
    var mAdRewardHighManager: RewardHighAdManager? = null
    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null
    private var requestRangeTime: Long = 0
    /**
     * Starts at the default, so the first countdown does not need the stored value.
     */
    private var curDownTime = MoreRewardDialog.defaultDownTime

    private fun refreshRecyclerItemData(
        data: VContentItem?,
        position: Int,
        view: VOLCVideoView,
        que_bottom_answer1: View,
        que_bottom_answer2: View,

        view3: TextView,
        view4: TextView,
        view5: TextView,
        que_bottom_answer2_ad_tip: ImageView,
        que_bottom_answer1_ad_tip: ImageView,
        answer_tip_2: ImageView,
        answer_tip_1: ImageView
    ) {
        // Returns before any listener is bound, so listeners set earlier on these views stay in
        // place.
        if (data == null) return

        val finalIsAnswerOneRight = data.isAnswerOneRight
        val finalIsAnswerTwoRight = data.isAnswerTwoRight
        val answerState = data.answerState

        // Only the first item, and only while unanswered, schedules 3005. The delay is 0 when at
        // most one question is left, 4000 ms when answering is not immediate, and otherwise 5500
        // ms. Removing first keeps at most one 3005 pending.
        if (position == 0 && answerState.toInt() == 0) {
            if (TimeUtils.getQuestionLeft() <= 1) {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessage(3005)
            } else if (MainActivity.isAnswerImmediate().not()) {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessageDelayed(
                    3005,
                    4000L
                )
            } else {
                myHandler.removeMessages(3005)
                myHandler.sendEmptyMessageDelayed(
                    3005,
                    5500L
                )
            }
        }

        // answerState is 0 for unanswered, 1 for right and 2 for wrong, as set by the click
        // handlers below. The layout assumes exactly one of the two answers is right. For 1 it
        // marks the right button, and for 2 it marks the other one, the button that was picked
        // wrongly.
        if (answerState.toInt() != 0) {
            que_bottom_answer1.isEnabled = false
            que_bottom_answer2.isEnabled = false
            if (answerState.toInt() == 1) {
                if (finalIsAnswerTwoRight) {
                    que_bottom_answer2.setBackgroundResource(R.drawable.answer_right_bg)
                    answer_tip_2.setImageResource(R.drawable.right_answer_btn_icon)
                    answer_tip_2?.visibility = View.VISIBLE
                } else {
                    que_bottom_answer1.setBackgroundResource(R.drawable.answer_right_bg)
                    answer_tip_1.setImageResource(R.drawable.right_answer_btn_icon)
                    answer_tip_1?.visibility = View.VISIBLE
                }
            } else {

                if (finalIsAnswerOneRight) {
                    que_bottom_answer2.setBackgroundResource(R.drawable.answer_wrong_bg)
                    answer_tip_2.setImageResource(R.drawable.wrong_answer_btn_icon)
                    answer_tip_2.visibility = View.VISIBLE
                } else {
                    que_bottom_answer1.setBackgroundResource(R.drawable.answer_wrong_bg)
                    answer_tip_1.setImageResource(R.drawable.wrong_answer_btn_icon)
                    answer_tip_1.visibility = View.VISIBLE
                }
            }

        } else {
            que_bottom_answer1.setBackgroundResource(R.drawable.answer_bg)
            que_bottom_answer2.setBackgroundResource(R.drawable.answer_bg)
            answer_tip_2?.visibility = View.INVISIBLE
            answer_tip_1.visibility = View.INVISIBLE
            que_bottom_answer1.isEnabled = true
            que_bottom_answer2.isEnabled = true
        }

        // Both answer listeners share this one-element array, so the 500 ms debounce spans both
        // buttons. It starts at bind time, so a click within 500 ms of binding is dropped.
        val clickTime = longArrayOf(System.currentTimeMillis())

        que_bottom_answer2.setOnClickListener {
            Tracker.onClick(it)
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - clickTime[0] < 500) {
                return@setOnClickListener
            }
            NineRewardDialog.sessionID = ""
            // Cleared on every accepted click, before the already-answered check.
            afterAskDelayList = null
            canShowAd = true
            sendMainCurrentMsg(position)
            isUserVisibleHint = true
            // The debounce window restarts on every click that passes the 500 ms filter, including
            // one later rejected as already answered.
            clickTime[0] = currentClickTime
            if (data.answerState.toInt() != 0) {
                AnimatorUtils.showToast(
                    AppContext.context,
                    R.string.is_already_answer
                )
                return@setOnClickListener
            }
            hideFinger()
            answer_tip_2?.visibility = View.VISIBLE

            //选中正确答案
            if (finalIsAnswerTwoRight) {
                playMusic("right_s.m4a")
                mQuestionRightNum += 1
                // The pre-increment runs on every right answer, but the medal only changes while
                // the new streak is above the threshold and below 185. With a threshold of 3,
                // streaks 4 to 184 update it.
                if (++continueRightCount > TimeUtils.getRightThreshold() && continueRightCount < 185)
                    medalLevel = RightCalculateUtil.medalByLevel(continueRightCount)
                que_bottom_answer2.setBackgroundResource(R.drawable.answer_right_bg)
                answer_tip_2.setImageResource(R.drawable.right_answer_btn_icon)
                answer_tip_2?.visibility = View.VISIBLE

                que_bottom_answer2_ad_tip?.visibility = View.INVISIBLE
                isCurrentRight = true
                data.answerState = 1

                // 3003 fires from the second consecutive right answer onward.
                if (continueRightCount > 1) {
                    myHandler.sendEmptyMessage(3003)
                }
            } else {
                que_bottom_answer2.setBackgroundResource(R.drawable.answer_wrong_bg)
                answer_tip_2.visibility = View.VISIBLE
                answer_tip_2.setImageResource(R.drawable.wrong_answer_btn_icon)
                isCurrentRight = false
                data.answerState = 2
                playMusic("wrong_s.m4a")

                //续答逻辑
                val flag =
                    continueRightCount > 10 && activity != null
                var isDialogBuilt = false
                if (flag) {
                    // A new dialog is built only when none exists or the last one is not showing.
                    // If one is already showing, isDialogBuilt stays false, 3002 is still
                    // scheduled and the streak is kept.
                    if (dialogRestoreContinue == null || dialogRestoreContinue?.isShowing != true) {
                        val builder = RestoreContinueDialog.RestoreDialogBuilder(activity)
                        builder.params.onEventListener =
                            object : RestoreContinueDialog.RestoreCallback() {
                                // Submit and timeout behave the same: the streak is kept and a
                                // reward ad is shown.
                                override fun onSubmit() {
                                    super.onSubmit()
                                    isRestoreContinue = true
                                    showRewardAd()
                                }

                                // Deny resets the streak and schedules the 3002 that was held back
                                // while the dialog was pending.
                                override fun onDeny() {
                                    super.onDeny()
                                    continueRightCount = 0
                                    isRestoreContinue = false
                                    myHandler.removeMessages(3002)
                                    myHandler.sendEmptyMessageDelayed(
                                        3002,
                                        600
                                    )
                                }

                                override fun onTimeOut() {
                                    super.onTimeOut()
                                    isRestoreContinue = true
                                    showRewardAd()
                                }
                            }
                        dialogRestoreContinue = builder.build()
                        isDialogBuilt = true
                    }
                } else {
                    continueRightCount = 0
                }

                // Without a new dialog, 3002 follows the wrong answer after 600 ms. With one, it
                // is left to onDeny.
                if (isDialogBuilt.not()) {
                    myHandler.removeMessages(3002)
                    myHandler.sendEmptyMessageDelayed(3002, 600)
                }
            }

            // Sent for right and wrong answers alike. isCurrentRight is a field, so it carries the
            // result of this click.
            RequestManager.getInstance().requestAfterAnswer(
                isCurrentRight, data.vid, TimeUtils.getRightThreshold(), object :
                    RequestManager.AfterAnswerResultListener {
                    override fun onFinish(event: AfterAnswerEvent) {
                        fragmentRefreshAfterAnswer(event)
                    }
                })
        }
        que_bottom_answer1.setOnClickListener {
            Tracker.onClick(it)
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - clickTime[0] < 500) {
                return@setOnClickListener
            }
            NineRewardDialog.sessionID = ""
            afterAskDelayList = null
            canShowAd = true
            sendMainCurrentMsg(position)
            isUserVisibleHint = true
            clickTime[0] = currentClickTime
            if (data.answerState.toInt() != 0) {
                AnimatorUtils.showToast(
                    AppContext.context,
                    R.string.is_already_answer
                )
                return@setOnClickListener
            }
            hideFinger()
            answer_tip_1?.visibility = View.VISIBLE
            //选中正确答案
            if (finalIsAnswerOneRight) {
                playMusic("right_s.m4a")
                mQuestionRightNum += 1
                if (++continueRightCount > TimeUtils.getRightThreshold() && continueRightCount < 185)
                    medalLevel = RightCalculateUtil.medalByLevel(continueRightCount)
                que_bottom_answer1.setBackgroundResource(R.drawable.answer_right_bg)
                answer_tip_1.visibility = View.VISIBLE
                answer_tip_1.setImageResource(R.drawable.right_answer_btn_icon)
                que_bottom_answer1_ad_tip!!.visibility = View.INVISIBLE
                isCurrentRight = true
                data.answerState = 1

                if (continueRightCount > 1) {
                    myHandler.sendEmptyMessage(3003)
                }
            } else {
                que_bottom_answer1.setBackgroundResource(R.drawable.answer_wrong_bg)
                answer_tip_1.visibility = View.VISIBLE
                answer_tip_1.setImageResource(R.drawable.wrong_answer_btn_icon)
                isCurrentRight = false
                data.answerState = 2
                playMusic("wrong_s.m4a")

                //续答逻辑
                val flag =
                    continueRightCount > 10 && activity != null
                var isDialogBuilt = false
                if (flag) {
                    if (dialogRestoreContinue == null || dialogRestoreContinue?.isShowing != true) {
                        val builder = RestoreContinueDialog.RestoreDialogBuilder(activity)
                        builder.params.onEventListener =
                            object : RestoreContinueDialog.RestoreCallback() {
                                override fun onSubmit() {
                                    super.onSubmit()
                                    isRestoreContinue = true
                                    showRewardAd()
                                }

                                override fun onDeny() {
                                    super.onDeny()
                                    continueRightCount = 0
                                    isRestoreContinue = false
                                    myHandler.removeMessages(3002)
                                    myHandler.sendEmptyMessageDelayed(
                                        3002,
                                        600
                                    )
                                }

                                override fun onTimeOut() {
                                    super.onTimeOut()
                                    isRestoreContinue = true
                                    showRewardAd()
                                }
                            }
                        dialogRestoreContinue = builder.build()
                        isDialogBuilt = true
                    }
                } else {
                    continueRightCount = 0
                }

                if (isDialogBuilt.not()) {
                    myHandler.removeMessages(3002)
                    myHandler.sendEmptyMessageDelayed(3002, 600)
                }
            }

            RequestManager.getInstance().requestAfterAnswer(
                isCurrentRight, data.vid, TimeUtils.getRightThreshold(), object :
                    RequestManager.AfterAnswerResultListener {
                    override fun onFinish(event: AfterAnswerEvent) {
                        fragmentRefreshAfterAnswer(event)
                    }
                })
        }
    }

    /**
     * Hides the five ask, red and ad groups before refreshing the day cash display.
     */
    private fun refreshView() {
        this@SmallVideoFragment.showAskConGroupView(View.GONE)
        this@SmallVideoFragment.showAskGroupView(View.GONE)
        this@SmallVideoFragment.showAskConRedView(View.GONE)
        this@SmallVideoFragment.showAskRedView(View.GONE)
        this@SmallVideoFragment.showAdGroupView(View.GONE)
        refreshRightDayCash()
    }

    /**
     * Copies the three managers into locals so the queued task gets the references held at call
     * time, even if the fields change later.
     */
    private fun reportAdCacheRightAnswer() {
        val mAdInterstitialFullManager = this.mAdInterstitialFullManager
        val mAdRewardNormalManager = SmallVideoFragment.mAdRewardNormalManager
        val mAdRewardHighManager = this.mAdRewardHighManager
        TaskExecutor.callInBackground(
            AdCacheParams(
                mAdInterstitialFullManager,
                mAdRewardNormalManager,
                mAdRewardHighManager,
                0
            )
        )
    }

    /**
     * Throttled to one run per 500 ms. requestRangeTime starts at 0, so the first call always
     * passes.
     */
    private fun requestAdDownStatus() {
        if (!TimeUtils.isAdEnabled() || isShop()) {
            return
        }

        val curTime = System.currentTimeMillis()
        if (curTime - requestRangeTime < 500) {
            return
        }
        requestRangeTime = curTime
        val downTime = TimeUtils.getDownTime()
        // With no countdown left, every countdown view is hidden and any pending 661 is dropped.
        if (downTime <= 0) {
            binding?.apply {
                view2?.apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
                animation2?.apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
                image3?.apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
                text3?.apply {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }

                animation1?.apply {
                    if (isAnimating()) {
                        cancelAnimation()
                    }
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }
            }
            myHandler?.removeMessages(661)
        } else {
            binding?.image3?.apply {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }

            // INVISIBLE rather than GONE keeps view2's space in the layout.
            binding?.view2?.apply {
                if (visibility != View.INVISIBLE) {
                    visibility = View.INVISIBLE
                }
            }

            binding?.text3?.apply {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
            // While a normal reward ad or a full interstitial is showing, either the expired
            // countdown is reloaded or the countdown animations are started.
            if (isRewardNormalShow() || isInterstitialFullShow()) {
                // Without a visible countdown animation, restart the countdown from the stored value
                if (curDownTime <= 0 && binding == null) {
                    curDownTime = AppPreferences.getInstance().getInt(
                        "RED_REWARD_DOWN_TIME", MoreRewardDialog.defaultDownTime
                    )
                } else if (curDownTime <= 0 && binding?.animation2?.visibility != View.VISIBLE) {
                    curDownTime = AppPreferences.getInstance().getInt(
                        "RED_REWARD_DOWN_TIME", MoreRewardDialog.defaultDownTime
                    )
                } else {
                    myHandler?.removeMessages(661)
                    binding?.apply {
                        animation2?.apply {
                            if (!isAnimating()) {
                                visibility = View.VISIBLE
                                playAnimation()
                            }
                        }
                        animation1?.apply {
                            if (!isAnimating()) {
                                // The finger animation plays only until AD_BOX_FINGER_IS_SHOWED is
                                // stored as true.
                                if (!AppPreferences.getInstance().getBoolean(
                                        "AD_BOX_FINGER_IS_SHOWED",
                                        false
                                    )
                                ) {
                                    visibility = View.VISIBLE
                                    playAnimation()
                                }
                            }
                        }
                        image3?.apply {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }
                        view2?.apply {
                            if (image3?.visibility != View.INVISIBLE) {
                                visibility = View.INVISIBLE
                            }
                        }
                        text3?.apply {
                            if (visibility != View.GONE) {
                                visibility = View.GONE
                            }
                        }
                    }
                }
            } else {
                // With no ad showing, an expired countdown restarts from the default instead of
                // the stored value.
                if (curDownTime <= 0) {
                    curDownTime = MoreRewardDialog.defaultDownTime
                }
            }
            // Removing first keeps a single 661 pending. Nothing is posted while curDownTime is 0
            // or below.
            if (curDownTime > 0) {
                myHandler?.apply {
                    removeMessages(661)
                    sendEmptyMessage(661)
                }
            }
        }
    }

    /**
     * 高激励广告
     */
    private fun rewardVideoHighUnifyAdLoad() {
        // This loader does nothing unless AppConfig.isDebug is true.
        if (!AppConfig.isDebug) {
            return
        }

        // Loads only at level 200 or above and with fewer than 5 recorded failures.
        if (AdConfig.level >= 200 && mRewardHighDayFailCount < 5) {
            rewardVideoHighLastLoad()
        }
    }

    /**
     * 视频高激励-无缓存加载
     */
    private fun rewardVideoHighUnifyNoCacheAdLoad() {
        if (!AppConfig.isDebug) {
            return
        }

        if (AdConfig.level >= 200 && mRewardHighDayFailCount < 5) {
            // Creates the listener before the loader, the same order used in
            // rewardVideoHighLastLoad.
            if (mAdRewardHighManager == null) {
                initRewardVideoHighAdListener()
                initRewardVideoHighAdLoader()
            }
            if (!isRewardHighShow()) {
                rewardVideoHighLastLoad()
            }
        }
    }

    private var mRewardHighShowID = ""
    private var currentRewardVideoHighPlacementId: String? = null

    /**
     * 视频高激励-预缓存加载
     */
    private fun rewardVideoHighLastLoad() {
        // The manager is created lazily on first use. Below, the non-null assertion relies on
        // this.
        if (mAdRewardHighManager == null) {
            initRewardVideoHighAdListener()
            initRewardVideoHighAdLoader()
        }
        // No new load starts while a high reward ad is showing, so its placement id and showID
        // stay unchanged.
        if (!isRewardHighShow()) {
            val mAdRewardHighManager = this.mAdRewardHighManager!!
            val currentRewardVideoHighPlacementId = this.currentRewardVideoHighPlacementId
            mAdRewardHighManager.loadType = 1
            mAdRewardHighManager.placementId = currentRewardVideoHighPlacementId
            // Before the mediation config has loaded, the manager's configCallback is registered
            // instead of loading now.
            if (GMMediationAdSdk.configLoadSuccess()) {
                mAdRewardHighManager.loadAd(currentRewardVideoHighPlacementId, 1)
            } else {
                GMMediationAdSdk.registerConfigCallback(mAdRewardHighManager.configCallback)
            }
            //生成showID
            val showID = DeviceIds.getDeviceId() + System.currentTimeMillis() + "VIDEO_HIGH_TYPE"
            mRewardHighShowID = MD5Util.encrypt(showID)
        }
    }

    private var medalLevel = 0

    /**
     * Shared by every instance and kept across fragment recreation, so the streak and failure
     * count outlive the view.
     */
    companion object {
        @JvmField
        var continueRightCount = 0
        @JvmField
        var mRewardHighDayFailCount: Int = 0
        @JvmField
        var mAdRewardNormalManager: RewardNormalAdManager? = null
    }
}
