package com.bytedance.volc.voddemo.smallvideo

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ad.manager.AdInterstitialHalfManager
import app.ad.manager.RewardHighAdManager
import app.ad.manager.RewardNormalAdManager
import app.net.api.client.AdEventReporter
import app.base.common.util.AppContext
import app.aderror.AdErrorReporter
import app.config.AppConfig
import app.core.EcpmRatio
import app.ad.source.AdSourceConfig
import ad.reward.TimeUtils
import ad.permission.PermissionInit
import app.common.prefs.AppPreferences
import app.adreport.AdSourceReporter
import app.config.flags.AppFlags
import app.dialog.LuckDrawWithdrawalDialog
import app.dialog.NineRewardDialog
import app.ui.dialog.TranslateDialog
import com.app.application.VodApp
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.step.common.notification.NotificationChannelCompat
import com.yd.make.mi.event.LuckDrewResultEvent

open class SmallVideoFragment() : Fragment(),
    RecyclerViewPagerListener,
    View.OnClickListener {

    companion object {
        /**
         * Companion fields are shared by all instances and outlive any single fragment.
         */
        private var currentRewardVideoNormalAction: String? = null

        /**
         * Read and cleared in tryShowAd when the hint toast is built.
         */
        var isDownAnserLuckDraw: Boolean = false

        var mAdRewardNormalManager: RewardNormalAdManager? = null

        var mLoadRewardNormalSuccess = false

        private var isEndLoadReward = false

        var mRewardNormalDayFailCount = 0
    }

    protected lateinit var binding: FragmentSmallVideoBinding
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null
    private var dialogNineReward: NineRewardDialog? = null
    var dialogTranslate: TranslateDialog? = null

    /**
     * 是否可以展示广告
     */
    private var canShowAd = false

    /**
     * 答对的题目数，每4道题申请一次权限
     */
    private var mQuestionRightNum = 0

    /**
     * 导流插屏展示计数，大于0时不弹提示
     */
    private var mInterstitialLinkShowCount = 0

    /**
     * 为true时下次优先展示插屏广告
     */
    private var isInterstitialLinkShow = false

    /**
     * 高价激励视频广告
     */
    var mAdRewardHighManager: RewardHighAdManager? = null
    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null
    private var oldToastTime = 0L
    private var currentShowAdType: Int = 0

    var isShowDelayWithDrawRewardCashFragment: Boolean = false//是否显示延时的提现框
    var isShowWithDrawRewardCashFragment: Boolean = false//是否弹出来提现框
    var isShowWithDrawRewardSamllFragment: Boolean = false//是否弹出来看广告得红包
    var mfinalId: Long = 0

    /**
     * Only one withdrawal dialog may be open; a second call while it shows does nothing. The cash
     * amount is reset after the dialog is built.
     */
    private fun startCashRewardDialog() {
        if (dialogLuckDrawWithdrawal != null && dialogLuckDrawWithdrawal!!.isShowing)
            return//只允许显示一个弹框
        val builder = LuckDrawWithdrawalDialog.Builder(activity!!)
        builder.params.dayCash = TimeUtils.getDayCash()//设置今日累计视频广告获得得现金
        builder.params.totalCash = TimeUtils.getTotalCash()//设置累计获得得现金
        builder.setListener(object : LuckDrawWithdrawalDialog.Listener2() {
            override fun onClose() {
                super.onClose()
                startVideoAndMoveToNext()
                setTopCurCashTv()
                refreshRightTask()
                refreshRightDayCash()
            }

            override fun onWithdrawalLoad(amount: Double) {
                super.onWithdrawalLoad(amount)
                // The ask animation needs both a positive amount and a logged-in user, but the top
                // cash, task and day cash views are refreshed either way.
                if (amount > 0 && AppPreferences.getInstance()
                        .getBoolean("IS_USER_LOGIN", false)
                ) {
                    startAskAnim(amount, true)
                }
                setTopCurCashTv()
                refreshRightTask()
                refreshRightDayCash()
            }
        })
        dialogLuckDrawWithdrawal = builder.create()
        TimeUtils.setCashAmount(0.0)//提现红包金额置为0
    }

    private fun startDayBgAnim() {
        // Returns quietly if the view binding is not ready yet. The animation only runs when the
        // day state text is exactly "可提现".
        if (!this::binding.isInitialized || binding.topDayBg == null) return
        if (binding.tvDayState != null && binding.tvDayState.text != null
            && "可提现" == binding.tvDayState.text
        ) {
            binding.topDayBg.visibility = View.VISIBLE
            binding.topDayBg2.visibility = View.GONE
            // Checking isAnimating avoids restarting an animation that is already running.
            if (!binding.topDayBg.isAnimating) binding.topDayBg.playAnimation()
        }
    }

    private fun startDayGetCashAnim(view: View, view1: View) {
        // The old animation is cleared first so repeated calls do not stack. The result is an
        // endless 7 px up-and-down bob, 350 ms each way.
        binding.ivDayCash.clearAnimation();
        val animation: Animation = TranslateAnimation(0f, 0f, -7f, 7f)
        animation.setDuration(350)
        animation.setFillAfter(false)
        animation.setRepeatMode(Animation.REVERSE)
        animation.setRepeatCount(Animation.INFINITE)
        animation.setInterpolator(LinearInterpolator())
        binding.ivDayCash.setAnimation(animation)
        animation.start()
    }


    /**
     * 九宫格奖励弹框
     */
    private fun startNineRewardDialog() {

        if (this.activity == null) return
        // Same single-dialog rule as the withdrawal dialog. MainActivity's static state is reset
        // before a new builder is made.
        if (dialogNineReward != null && dialogNineReward!!.isShowing) return//只允许显示一个弹框
        MainActivity.wx_bind_form_type = 0
        MainActivity.forwardDelayList.clear()
        val builder = NineRewardDialog.NineRewardBuilder(activity!!)
        builder.setListener(object : NineRewardDialog.NineRewardListener() {
            override fun onClose() {
                super.onClose()
                startVideoAndMoveToNext()
            }

            override fun onNineAnimFinish(rewardType: Int) {
                super.onNineAnimFinish(rewardType)
                afterNineReward(rewardType)
            }

            override fun onNineRewardFinish(rewardResponse: LuckDrewResultEvent) {
                super.onNineRewardFinish(rewardResponse)
                fragmentLuckDrawResult(rewardResponse)
            }


        })
        dialogNineReward = builder.create()
    }

    /**
     * Two 15 px upward bounces over 800 ms, then the view returns to its starting position.
     */
    private fun startTaskNumAnim() {
        binding.ivDayCash.clearAnimation();
        val animator = ObjectAnimator.ofFloat(
            binding.ivDayCash,
            "translationY",
            0f,
            -15f,
            0f,
            -15f,
            0f
        )
        animator.duration = 800
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Picks and starts at most one ad and returns true once a show call has been made.
     * currentShowAdType records the pick: 1 normal reward, 2 high reward, 3 interstitial. Showable
     * high-reward ads are checked first, then the three cash-dialog flags, then the
     * normal/interstitial pair, then whichever single type is ready. If nothing is ready, it
     * starts loading instead.
     */
    private fun tryShowAd(): Boolean {
        if (activity == null) return false
        var showed = false
        if (isRewardHighShow()) {
            // While a cash dialog flag is set, only normal and high reward ads compete; the
            // interstitial is never chosen here.
            if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) {
                if (isRewardNormalShow()) {//普模和高价广告的对比展示
                    val rewardNormalAd = mAdRewardNormalManager!!.adHolder
                    if (rewardNormalAd == null) {
                        showGorRewardHighAd()
                        currentShowAdType = 2
                        showed = true
                    } else {
                        val rewardHighAd = mAdRewardHighManager!!.rewardAd
                        if (rewardHighAd == null) {
                            showGorRewardNormalAd()
                            currentShowAdType = 1
                            showed = true
                        } else {
                            val normalEcpm = rewardNormalAd.bestEcpm
                            val highEcpm = rewardHighAd.bestEcpm
                            val normalEcpmValue = AppContext.parseEcpm(normalEcpm!!.preEcpm)
                            // Ties go to the high reward ad, e.g. high 12.0 against normal 12.0
                            // shows high.
                            if (AppContext.parseEcpm(highEcpm!!.preEcpm) - normalEcpmValue >= 0) {
                                showGorRewardHighAd()
                                currentShowAdType = 2
                                showed = true
                            } else {
                                showGorRewardNormalAd()
                                currentShowAdType = 1
                                showed = true
                            }
                        }
                    }
                } else {//只展示高价广告
                    showGorRewardHighAd()
                    currentShowAdType = 2
                    showed = true
                }
            } else {
                // Three-way pick: high and normal are compared first, then the winner is compared
                // with the interstitial.
                if (isRewardNormalShow() && isInterstitialFullShow()) {
                    val rewardNormalAd = mAdRewardNormalManager!!.adHolder
                    val rewardHighAd = mAdRewardHighManager?.rewardAd
                    val interstitialAd = mAdInterstitialFullManager!!.interstitialAd
                    // Without a normal or interstitial holder there is nothing to compare, so the
                    // high reward ad is shown directly.
                    if (rewardNormalAd == null || interstitialAd == null) {
                        showGorRewardHighAd()
                        currentShowAdType = 2
                        showed = true
                    } else {
                        val normalEcpm = rewardNormalAd.bestEcpm
                        val highEcpm = rewardHighAd!!.bestEcpm
                        val fullEcpm = interstitialAd.bestEcpm
                        if (normalEcpm == null || fullEcpm == null) {
                            showGorRewardHighAd()
                            currentShowAdType = 2
                            showed = true

                        } else {
                            val normalEcpmValue = AppContext.parseEcpm(normalEcpm.preEcpm)
                            val highEcpmValue = AppContext.parseEcpm(highEcpm!!.preEcpm)
                            val fullEcpmValue = AppContext.parseEcpm(fullEcpm.preEcpm)

                            if (highEcpmValue - normalEcpmValue >= 0) {
                                // Only the high eCPM is scaled by EcpmRatio here. With high 10,
                                // ratio 1.2 and interstitial 11, 12 - 11 > 0 shows high. The
                                // strict > sends a tie to the interstitial.
                                if (highEcpmValue * EcpmRatio.getRatio() - fullEcpmValue > 0) {
                                    showGorRewardHighAd()
                                    currentShowAdType = 2
                                    showed = true

                                } else {
                                    showInterstitialFullAd()
                                    currentShowAdType = 3
                                    showed = true
                                }
                            } else {
                                EcpmRatio.getRatio()
                                // The normal eCPM is compared unscaled, and a tie shows the
                                // interstitial.
                                if (normalEcpmValue - fullEcpmValue > 0) {
                                    showGorRewardNormalAd()
                                    currentShowAdType = 1
                                    showed = true
                                } else {
                                    showInterstitialFullAd()
                                    currentShowAdType = 3
                                    showed = true
                                }
                            }
                        }
                    }
                } else if (isRewardNormalShow()) {//普模和高价广告的对比展示
                    val rewardNormalAd = mAdRewardNormalManager!!.adHolder
                    val rewardHighAd = mAdRewardHighManager!!.rewardAd
                    val normalEcpm = rewardNormalAd!!.bestEcpm
                    val highEcpm = rewardHighAd!!.bestEcpm
                    if (normalEcpm == null || highEcpm == null) {
                        showGorRewardHighAd()
                        currentShowAdType = 2
                        showed = true

                    } else {
                        val normalEcpmValue = AppContext.parseEcpm(normalEcpm.preEcpm)
                        val highEcpmValue = AppContext.parseEcpm(highEcpm.preEcpm)
                        if (highEcpmValue - normalEcpmValue >= 0) {
                            showGorRewardHighAd()
                            currentShowAdType = 2
                            showed = true

                        } else {
                            showGorRewardNormalAd()
                            currentShowAdType = 1
                            showed = true
                        }
                    }
                } else if (isInterstitialFullShow()) {//插屏和高价广告的对比展示
                    val interstitialAd = mAdInterstitialFullManager!!.interstitialAd
                    val rewardHighAd = mAdRewardHighManager!!.rewardAd
                    val fullEcpm = interstitialAd!!.bestEcpm
                    val highEcpm = rewardHighAd!!.bestEcpm
                    if (fullEcpm == null || highEcpm == null) {
                        showGorRewardHighAd()
                        currentShowAdType = 2
                        showed = true
                    } else {
                        val fullEcpmValue = AppContext.parseEcpm(fullEcpm.preEcpm)
                        val highEcpmValue = AppContext.parseEcpm(highEcpm.preEcpm)
                        // Unlike the three-way branch, this uses >= so a tie keeps the high reward
                        // ad.
                        if (highEcpmValue * EcpmRatio.getRatio() - fullEcpmValue >= 0) {
                            showGorRewardHighAd()
                            currentShowAdType = 2
                            showed = true
                        } else {
                            showInterstitialFullAd()
                            currentShowAdType = 3
                            showed = true
                        }
                    }
                } else {//只展示高价广告
                    showGorRewardHighAd()
                    currentShowAdType = 2
                    showed = true

                }
            }

        } else if (isShowDelayWithDrawRewardCashFragment) {//判断是否有提现延时优先
            if (isRewardNormalShow()) {
                showGorRewardNormalAd()
                currentShowAdType = 1
                showed = true

            }
        } else if (isShowWithDrawRewardCashFragment) {
            if (isRewardNormalShow()) {
                showGorRewardNormalAd()
                currentShowAdType = 1
                showed = true

            }
        } else if (isShowWithDrawRewardSamllFragment) {
            if (isRewardNormalShow()) {
                showGorRewardNormalAd()
                currentShowAdType = 1
                showed = true

            }else{
                // For the small red-packet flag, a notification is sent instead of an ad when no
                // normal reward ad is ready.
                sendWithDrawRewardSmallFragmentNotification(mfinalId)
            }
        } else if (isRewardNormalShow() && isInterstitialFullShow() && activity != null) {//普模和插屏广告的对比展示
            // One-shot override: the interstitial wins without comparison, and the flag is cleared
            // so the next call compares eCPM again.
            if (isInterstitialLinkShow) {//优先展示插屏
                showInterstitialFullAd()
                currentShowAdType = 3
                showed = true
                isInterstitialLinkShow = false

            } else {
                val rewardNormalAd = mAdRewardNormalManager!!.adHolder
                val interstitialAd = mAdInterstitialFullManager!!.interstitialAd
                if (rewardNormalAd == null || interstitialAd == null) {
                    showGorRewardNormalAd()
                    currentShowAdType = 1
                    showed = true

                } else {
                    val normalEcpm = rewardNormalAd.bestEcpm
                    val fullEcpm = interstitialAd.bestEcpm
                    if (normalEcpm == null || fullEcpm == null) {
                        showGorRewardNormalAd()
                        currentShowAdType = 1
                        showed = true

                    } else {
                        val normalEcpmValue = AppContext.parseEcpm(normalEcpm.preEcpm)
                        // Here the normal eCPM is scaled and ties keep the normal ad. Normal 8
                        // with ratio 1.5 gives 12, which beats an interstitial at 11.
                        if (normalEcpmValue * EcpmRatio.getRatio() - AppContext.parseEcpm(fullEcpm.preEcpm) >= 0) {
                            showGorRewardNormalAd()
                            currentShowAdType = 1
                            showed = true

                        } else {
                            showInterstitialFullAd()
                            currentShowAdType = 3
                            showed = true

                        }
                    }
                }
            }
        } else if (isRewardNormalShow()) {//展示普通激励视频
            showGorRewardNormalAd()
            currentShowAdType = 1
            showed = true

        } else if (isInterstitialFullShow()) {//展示插屏
            showInterstitialFullAd()
            currentShowAdType = 3
            showed = true

        } else {
            // Reload only when a normal manager already exists, ads are enabled and no request is
            // running, so repeated calls do not stack requests. isEndLoadReward is set before
            // loading and cleared by the load callbacks.
            if (mAdRewardNormalManager != null) {
                //当前为加载过的状态，而且没有可展示的广告、广告没有在加载，此时重新加载
                if (!isRewardNormalShow() && AppConfig.adEnabled && !RewardNormalAdManager.loading) {
                    isEndLoadReward = true

                    //初始化激励视频
                    rewardVideoNormalUnifyAdLoad()
                }
            } else {//没有加载
                if (mAdRewardNormalManager == null) {
                    initRewardVideoNormaAdListener()
                    initRewardVideoNormaAdLoader(AdSourceConfig.getVideoNormalCodeId())
                    if (AppConfig.adEnabled) {
                        isEndLoadReward = true
                        //初始化激励视频
                        rewardVideoNormalUnifyAdLoad()
                    }
                }
                // The interstitial loader is only set up on this first-time path, alongside the
                // normal reward loader.
                if (mAdInterstitialFullManager == null) {
                    initInterstitialListener()//插屏
                    initAdInterstitialLoader()
                }
            }
        }
        if (showed) {
            monitorTopOnState()
            AdEventReporter.EventReporter.getInstance()
                .report("ad0r0t0a0show")
        } else {
            if (activity == null) {
                AdEventReporter.EventReporter.getInstance()
                    .report("ad0t0s0a0epmty")
            }
        }
        if (showed) {
            // A showing translate dialog is closed so it is not left over the ad.
            if (dialogTranslate != null && dialogTranslate!!.isShowing) {
                dialogTranslate!!.dismiss()
                dialogTranslate = null
            }
        }

        // The hint toast is only shown while mInterstitialLinkShowCount is zero or below.
        // canShowAd is cleared even when the toast is throttled.
        if (showed && activity != null && mInterstitialLinkShowCount <= 0) {
            canShowAd = false

            val currentTime = System.currentTimeMillis()
            // 如果上一次toast没结束，就不显示了
            if (currentTime - oldToastTime < 4000) return showed
            else
                oldToastTime = currentTime

            val layoutInflater = LayoutInflater.from(activity!!)
            @SuppressLint("InflateParams") val toastRoot = layoutInflater.inflate(
                R.layout.center_toast_layout,
                null
            )

            val toastTv: TextView = toastRoot.findViewById(R.id.toast_tv)
            var mReward = "\n获得奖励"
            // The luck-draw flag is consumed by the first toast that gets past the throttle, so it
            // affects one toast only.
            if (SmallVideoFragment.isDownAnserLuckDraw) {//每次直接设置为false
                SmallVideoFragment.isDownAnserLuckDraw = false
                mReward = "\n立即抽奖"
            }

            // A pending cash dialog overrides the luck-draw text.
            if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) {
                mReward = "\n立即提现"
            }

            var mToast = "看完视频$mReward"

            val length = mToast.length
            val ssb = SpannableStringBuilder(mToast)
            val what = ForegroundColorSpan(Color.parseColor("#FFDB2F"))
            // Colors the last two characters. "看完视频\n立即提现" has length 9, so the span covers
            // indices 7 to 8. Every suffix above ends with exactly two characters meant to be
            // highlighted.
            ssb.setSpan(what, length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            toastTv.text = ssb
            val toast = Toast(activity!!.applicationContext)
            toast.view = toastRoot
            toast.duration = Toast.LENGTH_SHORT
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }


        return showed
    }

    /**
     * Load, cache and failure all clear RewardNormalAdManager.loading so tryShowAd may request
     * again. Only load and failure clear isEndLoadReward.
     */
    private fun updateRewardVideoNormalLoaderListener() {
        mAdRewardNormalManager!!.loadCallback = object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                // These flags live in the companion object, so every fragment instance sees the
                // result.
                mLoadRewardNormalSuccess = true
                RewardNormalAdManager.loading = false
                isEndLoadReward = false
                AdSourceReporter.reportRequestSuccess(
                    currentRewardVideoNormalAction,
                    "",
                    "ad_request_success",
                    "",
                    "",
                    0.0
                )
            }

            override fun onRewardVideoCached() {
                mLoadRewardNormalSuccess = true
                RewardNormalAdManager.loading = false
            }

            override fun onRewardVideoLoadFail(adError: AdError?) {
                mLoadRewardNormalSuccess = false
                RewardNormalAdManager.loading = false
                isEndLoadReward = false
                AdErrorReporter.reportError(null, adError, 0, 4, 1)
                AdSourceReporter.reportRequestFailure(
                    currentRewardVideoNormalAction,
                    "",
                    "ad_request_success",
                    "",
                    "",
                    adError,
                    0.0
                )
                // Each failed load adds one to the shared failure counter.
                mRewardNormalDayFailCount++
            }
        }
    }

    /**
     * Permission requests come at every 4th right answer (4, 8, 12…). Preloading runs two answers
     * earlier (2, 6, 10…), so ads are ready by the next step.
     */
    private fun userQuestionRightNumOtherExecute(questionNum: Int) {
        // Nothing here runs when isShop() is true.
        if (isShop()) return
        val rightNum = mQuestionRightNum
        // 每答对4道题申请一次权限
        if (rightNum > 0 && rightNum % 4 == 0 && activity != null
            && activity!!.applicationContext != null
        ) {
            // Exceptions from the permission check are swallowed so answering can continue.
            try {
                if (PermissionInit.permissions != null && NotificationChannelCompat.canRequest(
                        activity,
                        PermissionInit.permissions,
                        PermissionInit.permissionGroups[0]
                    )
                ) {
                    PermissionInit.requestPermissions(activity, 0)
                }
            } catch (e: Exception) {
            }
        }
        // 提前预加载广告
        if (mQuestionRightNum > 0 && (mQuestionRightNum + 2) % 4 == 0 && questionNum > 4
            && activity != null && activity!!.applicationContext != null
        ) {
            rewardVideoNormalUnifyAdLoad()
            interstitialUnifyAdLoad()
            if (mAdRewardHighManager != null) {
                rewardVideoHighUnifyAdLoad()
            }
        } else if (VodApp.isFirstUserAgreement && mQuestionRightNum > 0
            && (mQuestionRightNum + 2) % 4 == 0 && questionNum < 4
            && activity != null && activity!!.applicationContext != null
        ) {
            rewardVideoNormalUnifyAdLoad()
        }
        // Reported only when questionNum equals 22.
        if (questionNum == 22 && activity != null && activity!!.applicationContext != null) {
            AdSourceReporter.reportAnswerMilestone()
        }
    }

    /**
     * Hides every reward view when AppFlags.hideRewardViews is set. The Lottie views are stopped
     * and reset to progress 0 so they do not keep animating while hidden.
     */
    private fun userStateViewHint() {
        if (AppFlags.hideRewardViews) {
            binding.layoutUserState.visibility = View.GONE
            binding.layoutUserTask.visibility = View.GONE
            binding.topDayBg.visibility = View.GONE
            binding.topDayBg2.visibility = View.GONE
            binding.tvDayTitle.visibility = View.INVISIBLE
            binding.tvDayState.visibility = View.INVISIBLE
            binding.tvDayCashNum.visibility = View.INVISIBLE
            binding.layoutDayCash.visibility = View.GONE
            binding.layoutRightTask.visibility = View.GONE
            binding.layoutTopCash.visibility = View.GONE
            binding.lottieTopCash.visibility = View.GONE
            binding.lottieUserHint.visibility = View.GONE
            if (binding.lottieUserHint.isAnimating) {
                binding.lottieUserHint.cancelAnimation()
            }
            binding.tvTopCash.visibility = View.INVISIBLE
            binding.topDayBg.cancelAnimation()
            binding.topDayBg.setProgress(0f)
            binding.lottieTopCash.cancelAnimation()
            binding.lottieTopCash.setProgress(0f)
        }
    }
}
