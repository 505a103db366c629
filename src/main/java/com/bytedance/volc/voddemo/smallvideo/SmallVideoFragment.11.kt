package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.os.Message
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.net.AfterAnswerEvent
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VUserInfo
import java.math.BigDecimal

import app.adreport.AdSourceReporter
import app.dialog.CircleRewardDialog
import app.dialog.NineRewardDialog
import app.dialog.UserInfoDialog
import app.base.common.util.AppContext
import app.aderror.AdErrorReporter
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import app.common.toast.ToastUtils
import app.network.api.remote.AppRepository
import app.ad.manager.AdInterstitialHalfManager

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener,
    View.OnClickListener {
    var binding: FragmentSmallVideoBinding? = null
    private var mCurrentVideoView: VOLCVideoView? = null
    @JvmField
    var isUserVisibleHint = false
    private var canShowAd = false
    private var mQuestionRightNum = 0
    private var isShowUserInfoDialog = false
    private var dialogCircleReward: CircleRewardDialog? = null
    private var dialogNineReward: NineRewardDialog? = null
    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null
    var mLoadInterstitialSuccess = false
    private var afterAnswerEventTime: Long = 0
    private var luckResultTime: Long = 0
    private var vLuckWithdrawal: VLuckWithdrawal? = null

    private var afterAskDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null

    var mDialogUserInfo: UserInfoDialog ?= null
    private var currentInterstitialAction: String? = null

    /**
     * 关闭答题进度view
     */
    fun goneAnserCountView() {
        // Pending 602 messages are dropped before the fade starts.
        myHandler.removeMessages(602)
        AppContext.application.resources.getDimension(R.dimen.qb_px_40)
        val `object` = ObjectAnimator.ofFloat(binding!!.answerCountView, "alpha", 1f, 0f)
        `object`.duration = 200
        `object`.interpolator = DecelerateInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.play(`object`)
        animatorSet.start()
        // The listener is added after start(), so onAnimationStart is missed, but the end callback
        // still runs after the 200 ms fade.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding!!.answerCountView.visibility = View.GONE
                // Alpha is restored after hiding, so the view is opaque the next time it is made
                // visible.
                binding!!.answerCountView.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    fun initAdInterstitialLoader() {
        mAdInterstitialFullManager = AdInterstitialHalfManager(
            activity,
            object : GMInterstitialFullAdLoadCallback {
                override fun onInterstitialFullLoadFail(adError: AdError) {
                    mLoadInterstitialSuccess = false
                    AdSourceReporter.reportRequestFailure(currentInterstitialAction, "", "ad_request_success", "", "", adError, 0.0) //失败
                    AdErrorReporter.report(
                        null, adError, 0,
                        4, 2
                    )
                    // Counted once per load failure; nothing here resets it.
                    mInterstitialDayFailCount++
                }

                override fun onInterstitialFullAdLoad() {
                    mLoadInterstitialSuccess = true
                    AdSourceReporter.reportRequestSuccess(currentInterstitialAction, "", "ad_request_success", "", "", 0.0) //成功
                }

                // A cached ad also counts as loaded, so either callback enables showing.
                override fun onInterstitialFullCached() {
                    mLoadInterstitialSuccess = true
                }
            }
        )
    }

    /**
     * The failure count lives in the companion, so it is shared by all instances and outlives any
     * single fragment.
     */
    companion object{
        var mInterstitialDayFailCount = 0
    }

    fun fragmentLuckDrawResult(event: LuckDrewResultEvent) {
        if (isShop() || activity == null) return


        // All dialog and view changes below run on the main thread; the activity was checked for
        // null just above.
        activity!!.runOnUiThread(Runnable {
            val currentTimeMillis = System.currentTimeMillis()
            // Results arriving within 500 ms of the last accepted one are dropped, and the
            // timestamp moves only on an accepted result, so a burst yields one result.
            if (currentTimeMillis - luckResultTime < 500) {
                return@Runnable
            }
            luckResultTime = currentTimeMillis
            var pos = -1

            if (event.luckDraw == null) {
                ToastUtils.show("抽奖失败")
                // A dialog is only dismissed, the video resumed and the field cleared when it is
                // showing; a hidden dialog keeps its reference.
                dialogNineReward?.apply {
                    if (isShowing) {
                        dismiss()
                        startVideoAndMoveToNext()
                        dialogNineReward = null
                    }
                }
                dialogCircleReward?.apply {
                    if (isShowing) {
                        dismiss()
                        startVideoAndMoveToNext()
                        dialogCircleReward = null
                    }
                }
                TimeUtils.setWithdraw(0)
                refreshRightTask()
            } else {
                vLuckWithdrawal = event.luckDraw
                if (vLuckWithdrawal?.result != null) {


                    val result = vLuckWithdrawal!!.result!!
                    TimeUtils.setCash(result.cash)
                    var sumUserWithdraw = BigDecimal("0")

                    // A type-1 result counts only with a positive rewardCash; type 1 with zero
                    // falls through to pos -1.
                    if (1 == result.type && result.rewardCash > 0) {
                        TimeUtils.saveRewardCash(result.rewardCash)
                        TimeUtils.setWithdraw(0)
                        pos = 1
                    } else if (2 == result.type) {
                        TimeUtils.setWithdraw(0)
                        //计算总现金
                        val userWithdraw = result.userWithdraw
                        val rewardUserWithdraw = result.rewardUserWithdraw
                        if (userWithdraw == null || userWithdraw.isEmpty()) {
                            pos = -1
                        } else {
                            //取第一个 type 为 1 的提现金额
                            for (i in userWithdraw.indices) {
                                val dto = userWithdraw[i]
                                if (dto == null) continue
                                if (dto.type == 1) {
                                    // Building the BigDecimal from the string form keeps the
                                    // printed decimal digits, so 0.3 stays exactly 0.3 for the
                                    // comparisons below.
                                    sumUserWithdraw = sumUserWithdraw.add(BigDecimal(dto.withdrawCash.toString()))
                                    break
                                }
                            }
                            //累加奖励
                            if (rewardUserWithdraw != null && !rewardUserWithdraw.isEmpty()) {
                                // Every non-null type-3 reward entry is added, with no limit on
                                // count.
                                for (i in rewardUserWithdraw.indices) {
                                    val dto = rewardUserWithdraw[i]
                                    if (dto == null) continue
                                    if (dto.type == 3) {
                                        sumUserWithdraw =
                                            sumUserWithdraw.add(BigDecimal(dto.withdrawCash.toString()))
                                    }
                                }
                            }

                            sumUserWithdraw.toString()
                            // compareTo ignores scale, so a total of 0.80 still matches 0.8, which
                            // equals() would reject. Worked example: a first type-1 entry of 0.3
                            // plus type-3 rewards of 0.2 and 0.3 sums to 0.8, giving pos 2. Any
                            // total not listed gives -1 and takes the failure path.
                            if (sumUserWithdraw.compareTo(BigDecimal("0.3")) == 0) {
                                pos = 0
                            } else if (sumUserWithdraw.compareTo(BigDecimal("0.8")) == 0) {
                                pos = 2
                            } else if (sumUserWithdraw.compareTo(BigDecimal("0.7")) == 0) {
                                pos = 7
                            } else if (sumUserWithdraw.compareTo(BigDecimal("0.5")) == 0) {
                                pos = 5
                            } else {
                                pos = -1
                            }
                        }
                    } else {
                        //不处理
                        pos = -1
                    }


                    // A valid position is handed to the nine-grid view; if that view is absent the
                    // dialog is dismissed instead.
                    if (pos > -1) {

                        // The withdraw marker is raised only for type-2 results.
                        if (vLuckWithdrawal?.result?.type == 2) {
                            MainActivity.setShowWidthDrawRed(true)
                        }
                        //9宫格
                        dialogNineReward?.let {
                            val bin = it.getBinding()
                            bin.nineLuckView?.let { nineLuckView ->
                                nineLuckView.setPosition(pos)
                            } ?: run {
                                it.dismiss()
                            }
                        }
                    } else {
                        dialogNineReward?.apply {
                            if (isShowing) {
                                dismiss()
                                startVideoAndMoveToNext()
                                dialogNineReward = null
                            }
                        }
                        dialogCircleReward?.apply {
                            if (isShowing) {
                                dismiss()
                                startVideoAndMoveToNext()
                                dialogCircleReward = null
                            }
                        }
                        ToastUtils.show("抽奖失败")
                        TimeUtils.setWithdraw(0)
                        refreshRightTask()
                    }
                } else {
                    dialogNineReward?.apply {
                        if (isShowing) {
                            dismiss()
                            startVideoAndMoveToNext()
                            dialogNineReward = null
                        }
                    }
                    dialogCircleReward?.apply {
                        if (isShowing) {
                            dismiss()
                            startVideoAndMoveToNext()
                            dialogCircleReward = null
                        }
                    }
                    ToastUtils.show("抽奖失败")
                    TimeUtils.setWithdraw(0)
                    refreshRightTask()
                }
            }

            //更新用户信息
            val timestamp = TimeUtils.getUserId()
            // The user info refresh runs after every accepted result, success or failure; a null
            // user or a failed call stores nothing.
            val callbackWrapper = UserInfoCallbackWrapper(object :
                UserInfoCallback {
                override fun onSucess(vUserInfo: VUserInfo?) {
                    vUserInfo?.let {
                        TimeUtils.setWithdraw(it.isWithdraw)
                        TimeUtils.setWithdrawDay(it.isWithdrawDay)
                        refreshRightTask()
                        refreshRightDayCash()
                    } ?: kotlin.run {
                        TimeUtils.getUserId()
                    }
                }

                override fun onFail() {
                    TimeUtils.getUserId()
                }
            }) //失败不更新

            // The request is sent only for a non-null id of zero or more.
            if (timestamp!=null && timestamp!! >= 0L) {
                AppRepository.Holder.getInstance().getUserInfo(timestamp, callbackWrapper)
            }
        })
    }
    /**
     * 刷新页面
     */
    fun fragmentRefreshAfterAnswer(afterAnswerEvent: AfterAnswerEvent?) {

        val currentTimeMillis = System.currentTimeMillis()
        // afterAnswerEventTime is set before the null check, so a null or empty event also opens a
        // new 500 ms window.
        if (currentTimeMillis - afterAnswerEventTime < 500) {
            AppRepository.Holder.getInstance()
                .report("ad0answer0t0i0t")
            return
        }
        afterAnswerEventTime = currentTimeMillis
        if (afterAnswerEvent == null || afterAnswerEvent.model == null) {
            AppRepository.Holder.getInstance()
                .report("ad0answer0m0empty")
            return
        }

        //得到答题数据先提前存起来
        if (afterAnswerEvent.model != null) {
            afterAskDelayList = afterAnswerEvent.model!!.rewardUserWithdraw
            val num = afterAnswerEvent.model!!.num
            // A count of zero or less keeps the previous mQuestionRightNum.
            if (num > 0) {
                mQuestionRightNum = num
            }
        }

        var isDiglogSHow = false
        if (activity != null) {
            //判断强制登录
            var forceLogin = !AppPreferences.getInstance().getBoolean("GET_USER_INFO", false) && 1 == TimeUtils.getQuestionNum()
            if (forceLogin) { //需要强制登录
                //购物页不弹出用户信息弹窗
                if (!isShop()) {
                    val dialogBuilder = UserInfoDialog.Builder(getActivity())
                    // Two decimals in the default locale, e.g. 1.5 becomes "1.50".
                    dialogBuilder.params.rewardText = String.format("%.2f", afterAnswerEvent.model!!.rewardCash)
                    val listener: UserInfoDialog.OnEventListener = object: UserInfoDialog.OnEventListener() {
                        override fun onClose() {
                            super.onClose()
                            val msg = Message.obtain()
                            msg.what = 1003
                            // obj defaults to the Int 0 and is replaced by rewardCash when a model
                            // is present, so the 1003 handler can receive either type.
                            msg.obj = 0

                            afterAnswerEvent?.model?.let {
                                msg.obj = it.rewardCash
                            }

                            myHandler.sendMessage(msg)
                        }

                        override fun onSubmit() {
                            super.onSubmit()
                            val msg = Message.obtain()
                            msg.what = 1003
                            msg.obj = 0

                            afterAnswerEvent?.model?.let {
                                msg.obj = it.rewardCash
                            }

                            myHandler.sendMessage(msg)
                        }
                    }
                    dialogBuilder.params.eventListener = listener
                    mDialogUserInfo = dialogBuilder.build()
                    isShowUserInfoDialog = true
                }
                // The flag is stored even on the shop page, where no dialog is built, so the
                // prompt can appear at most once.
                AppPreferences.getInstance().put("GET_USER_INFO", true)
                // When true, the immediate 1003 message below is skipped; the dialog's close and
                // submit handlers send it instead.
                isDiglogSHow = true
            }
        }

        if (activity != null) {
            if (activity is MainActivity) {
                (activity as MainActivity).refreshLevel(TimeUtils.getLevel())
            }
        }


        //刷新
        refreshView()
        if (binding != null) {


            if (afterAnswerEvent.model != null) {
                // The top node view changes only when this answer earned cash above zero.
                if (afterAnswerEvent.model!!.rewardCash > 0) {
                    //如果新获取的钱不为0,才改变这个标志
                    setTopNodeView(false)
                }
            }

            canShowAd = true

            if (!isDiglogSHow) {
                AppRepository.Holder.getInstance().report("ad0s0r0e0anim")
                val msg = Message.obtain()
                msg.what = 1003
                msg.obj = afterAnswerEvent.model!!.rewardCash
                myHandler.sendMessage(msg)
            }


            // 更新答题数量
            binding!!.diamondView?.apply {
                this.setQuestionNum(TimeUtils.getQuestionNum())
            }


            // The right task refreshes only while questions remain; the day cash refreshes every
            // time.
            if (getQuestionNumSurplus(false) != 0) {
                refreshRightTask()
            }
            refreshRightDayCash()
        }


    }

    fun fragmentWXLginVideoPlay() { //判断一下这个碎片是否可见, 可见的时候恢复播放视频
        if (binding == null || binding!!.diamondView == null || !isAdded) {
            return
        } else {
            val view = binding!!.diamondView
            // getLocalVisibleRect is true when any part of the view is on screen, which is taken
            // as the fragment being visible.
            if (view!!.getLocalVisibleRect(Rect())) {
                isUserVisibleHint = true
                //播放当前视频
                if (mCurrentVideoView != null && mCurrentVideoView!!.isPause) {
                    mCurrentVideoView!!.play()
                }
            } else {
                isUserVisibleHint = false
            }
        }
    }
}
