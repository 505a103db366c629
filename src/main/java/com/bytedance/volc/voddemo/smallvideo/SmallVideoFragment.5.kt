package com.bytedance.volc.voddemo.smallvideo

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.base.TTBaseAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.yd.make.mi.event.DelayWithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.WithdrawRewardPlayCloseEvent
import app.ad.AdShowInfo
import app.ad.manager.AdInterstitialHalfManager
import app.ad.manager.RewardHighAdManager
import app.ad.manager.RewardNormalAdManager
import app.base.common.util.AppContext
import app.config.AppConfig
import ad.reward.DeviceIds
import java.util.concurrent.Callable
import bolts.Continuation
import bolts.Task

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    /**
     * Shared by every instance of this fragment and kept for the life of the process, so the load
     * flag and the daily failure count carry over when the fragment is recreated.
     */
    companion object {
        var mAdRewardNormalManager: RewardNormalAdManager? = null

        var currentRewardVideoNormalPlacementId: String? = null

        var mLoadRewardNormalSuccess: Boolean = false
        var mRewardNormalDayFailCount: Int = 0
    }

    internal lateinit var binding: FragmentSmallVideoBinding
    private var mCurrentVideoView: VOLCVideoView? = null
    private var mRewardNormalShowID: String = ""

    var mGMRewardedNormalAdListener: GMRewardedAdListener? = null
    var mGMRewardedNormalPlayAgainListener: GMRewardedAdListener? = null

    var mCurrentRewardNormalAdShowInfo: AdShowInfo? = null
    var mGMRewardedHighAdListener: GMRewardedAdListener? = null
    var mGMRewardedHighPlayAgainListener: GMRewardedAdListener? = null

    var mAdRewardHighManager: RewardHighAdManager? = null

    var mLoadRewardHighSuccess: Boolean = false

    private var currentRewardVideoHighPlacementId: String? = null

    var mCurrentRewardHighAdShowInfo: AdShowInfo? = null

    private var currentInterstitialPlacementId: String? = null

    var mGMInterstitialFullAdListener: GMInterstitialFullAdListener? = null

    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null

    var mCurrentInterstitialAdShowInfo: AdShowInfo? = null

    var mLoadInterstitialSuccess: Boolean = false


    /**
     * 1 selects the normal reward ad and 2 the high one for the reload after the withdraw
     * intercept.
     */
    private var currentShowAdType: Int = 0

    var isShowDelayWithDrawRewardCashFragment = false

    var isShowWithDrawRewardCashFragment = false

    var isShowWithDrawRewardSamllFragment = false

    var isWithDrawSmallIntercept = false

    var isStartVideoAndMoveToNext = false

    private fun rewardVideoNormalLastLoad() {
        if (AppConfig.adEnabled) {
            val normalManager = mAdRewardNormalManager
            if (normalManager != null) {
                // The state and placement are set before either branch, so both the direct load
                // and the registered config callback see the same placement id.
                normalManager.loadState = 1
                normalManager.placementId = currentRewardVideoNormalPlacementId

                if (GMMediationAdSdk.configLoadSuccess()) {
                    normalManager.load(
                            currentRewardVideoNormalPlacementId,
                            1
                    )
                } else {
                    // Nothing is loaded here while the mediation config is not ready; only the
                    // manager's callback is registered.
                    GMMediationAdSdk.registerConfigCallback(
                            normalManager.sdkConfigCallback
                    )
                }
                // The show id is the MD5 of device id, timestamp and ad type
                val deviceId: String? = DeviceIds.getDeviceId()
                // The millisecond timestamp makes the id differ between calls, except for two
                // calls in the same millisecond.
                val timestamp: String = System.currentTimeMillis().toString()
                val sb: StringBuffer = StringBuffer()
                // StringBuffer writes a null device id as the text "null", so the hash still has
                // input.
                sb.append(deviceId)
                sb.append(timestamp)
                sb.append("VIDEO_NORMAL_TYPE")
                // Regenerated on every call, including when the load is deferred to the config
                // callback.
                mRewardNormalShowID = MD5Util.encrypt(sb.toString())
            }
        }
    }

    private fun rewardVideoNormalUnifyAdLoad() {
        if (AppConfig.adEnabled) {
            // Loading stops once 8 failures have been counted; at 8 or more this method does
            // nothing.
            if (mRewardNormalDayFailCount < 8) {
                rewardVideoNormalLastLoad()
            }
        }
    }

    private fun rewardVideoNormalUnifyNoCacheAdLoad() {

        if (AppConfig.adEnabled) {
            // Unlike the unify load, this variant ignores the failure count and skips only while
            // isRewardNormalShow() is true.
            if (!isRewardNormalShow()) {
                rewardVideoNormalLastLoad()
            }
        }
    }

    private fun sendDelayWithDrawRewardCashFragmentNotification(rewardId: Long) {
        // Each of the three notification senders clears all three flags, so at most one of them
        // fires for a single ad show.
        if (isShowDelayWithDrawRewardCashFragment) {
            isShowDelayWithDrawRewardCashFragment = false
            org.greenrobot.eventbus.EventBus.getDefault().post(DelayWithdrawRewardPlayCloseEvent(rewardId))

            isShowWithDrawRewardCashFragment = false
            isShowWithDrawRewardSamllFragment = false
        }
    }

    private fun sendMainCurrentMsg(msgWhat: Int) {
        // The cast throws if the fragment is hosted by an activity other than MainActivity.
        if (activity != null && msgWhat == 0) {
            (activity as MainActivity).loadHalfInterstitial()
        }
    }

    /**
     * Calendar permission is requested only in shop mode and only for message 2.
     */
    private fun sendMainShopRequestCallendarPermissions(msgWhat: Int) {
        if (activity != null && isShop() && msgWhat == 2) {
            (activity as MainActivity).requestCallendarPermissions(null)
        }
    }

    private fun sendRequestPermissions(msgWhat: Int) {
        if (msgWhat == 0) {
            if (activity != null) {
                (activity as MainActivity).initRequestPermissions()
            }
        }
    }

    private fun sendWithDrawRewardCashFragmentNotification(rewardId: Long) {
        if (isShowWithDrawRewardCashFragment) {
            isShowWithDrawRewardCashFragment = false
            org.greenrobot.eventbus.EventBus.getDefault().post(WithdrawRewardPlayCloseEvent(rewardId))

            isShowDelayWithDrawRewardCashFragment = false
            isShowWithDrawRewardSamllFragment = false
        }
    }

    private fun sendWithDrawRewardSmallFragmentNotification(rewardId: Long) {
        if (isShowWithDrawRewardSamllFragment) {
            isShowWithDrawRewardSamllFragment = false
            goToWithdrawal(rewardId, false)

            isShowDelayWithDrawRewardCashFragment = false
            isShowWithDrawRewardCashFragment = false

            // After 15 seconds, lift the intercept and reload the reward ad of the current type
            if (!isWithDrawSmallIntercept) {
                isWithDrawSmallIntercept = true
                Task.delay(15000L).continueWith(object : Continuation<Void, Void?> {
                    @Throws(Exception::class)
                    override fun then(task: Task<Void>?): Void? {
                        isWithDrawSmallIntercept = false

                        // Only types 1 and 2 reload; any other value, including the initial 0,
                        // reloads nothing.
                        if (currentShowAdType == 1) {
                            rewardVideoNormalUnifyAdLoad()
                        } else if (currentShowAdType == 2) {
                            rewardVideoHighUnifyAdLoad()
                        }
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
            }
        }
    }

    private fun setFragmentVisiHintVideoPlay() {
        Task.call(
            object : Callable<Void?> {
                @Throws(Exception::class)
                override fun call(): Void? {
                    mCurrentVideoView?.play()
                    return null
                }
            },
            Task.UI_THREAD_EXECUTOR
        ).continueWith(object : Continuation<Void, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void>?): Void? {
                // Waits 100 ms between starting playback and checking visibility.
                Thread.sleep(100)
                return null
            }
        }, Task.BACKGROUND_EXECUTOR, null).continueWith(object : Continuation<Void, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void>?): Void? {
                val isWithDrawVisibleRect: Boolean

                // In shop mode the diamond view is taken as visible without measuring it.
                if (isShop()) {
                    isWithDrawVisibleRect = true
                } else {
                    val rect = Rect()
                    isWithDrawVisibleRect = binding.diamondView.getLocalVisibleRect(rect)
                }
                val isMainLive = MainActivity.isMainLive()

                if (isWithDrawVisibleRect && isMainLive) {
                    // The flag is consumed by one pass: that pass neither plays again nor
                    // schedules the delayed recheck.
                    if (isStartVideoAndMoveToNext) {
                        isStartVideoAndMoveToNext = false
                    } else {
                        // Check again after 800 ms before resuming playback
                        Task.call(
                            object : Callable<Void?> {
                                @Throws(Exception::class)
                                override fun call(): Void? {
                                    Thread.sleep(800)
                                    return null
                                }
                            },
                            Task.BACKGROUND_EXECUTOR
                        ).continueWith(object : Continuation<Void, Void?> {
                            @Throws(Exception::class)
                            override fun then(task: Task<Void>?): Void? {
                                // Visibility and isMainLive are read again after the 800 ms wait,
                                // so a change during the wait prevents playback. This recheck does
                                // not consult isShop, so in shop mode the diamond view is measured
                                // here.
                                val rect = Rect()
                                val isWithDrawVisibleRect =
                                    binding.diamondView.getLocalVisibleRect(rect)
                                val isMainLive = MainActivity.isMainLive()

                                if (isWithDrawVisibleRect && isMainLive) {
                                    mCurrentVideoView?.play()
                                }
                                return null
                            }
                        }, Task.UI_THREAD_EXECUTOR, null)

                    }
                } else {
                    // Pauses when the diamond view is off screen or the main activity is not live.
                    activityVideoViewPause()
                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Starts playback muted, then unmutes and pauses 100 ms later. Audio is restored before the
     * pause so a later play is not silent.
     */
    private fun setPalyAndPauseVideoPlay() {
        Task.call(
            object : Callable<Void?> {
                @Throws(Exception::class)
                override fun call(): Void? {
                    mCurrentVideoView?.play()
                    videoViewAudioMute(true)
                    return null
                }
            },
            Task.UI_THREAD_EXECUTOR
        ).continueWith(object : Continuation<Void, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void>?): Void? {
                Thread.sleep(100)
                return null
            }
        }, Task.BACKGROUND_EXECUTOR, null).continueWith(object : Continuation<Void, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void>?): Void? {
                videoViewAudioMute(false)

                mCurrentVideoView?.onPause()
                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    private fun setTopNodeView(isGoldCoin: Boolean) {
        // Safe to call before the view binding exists; it then does nothing.
        if (::binding.isInitialized && binding.diamondView != null) {
            val surplus = getQuestionNumSurplus(isGoldCoin)
            // Maps -1 to 0 nodes and 0 to 4 nodes; any other value is used as the node count.
            if (surplus == -1) {
                binding.diamondView.setNodeAndLine(0)
            } else if (surplus == 0) {
                binding.diamondView.setNodeAndLine(4)
            } else {
                binding.diamondView.setNodeAndLine(surplus)
            }
        }
    }

    private fun showAdGroupView(showType: Int) {
        // Only the first view is compared, so the early return relies on the whole group sharing
        // one visibility. A view changed on its own elsewhere is not corrected here.
        if (binding.image25.visibility == showType) return
        binding.image25.visibility = showType
        binding.image26.visibility = showType
        binding.image27.visibility = showType
        binding.image28.visibility = showType
        binding.image29.visibility = showType
        binding.image30.visibility = showType
        binding.image31.visibility = showType
        binding.image32.visibility = showType
        binding.image1.visibility = showType
        binding.text2.visibility = showType
        binding.view1.visibility = showType
        binding.text9.visibility = showType
    }

    private fun showAskConGroupView(showType: Int) {
        // As above, the first view stands for the whole group.
        if (binding.image13.visibility == showType) return
        binding.image13.visibility = showType
        binding.text4.visibility = showType
        binding.image14.visibility = showType
    }

    internal fun showAskConRedView(showType: Int) {
        if (binding.image16.visibility == showType) return
        binding.image16.visibility = showType
        binding.image17.visibility = showType
        binding.image18.visibility = showType
        binding.image19.visibility = showType
        binding.image20.visibility = showType
        binding.image21.visibility = showType
        binding.image22.visibility = showType
        binding.image23.visibility = showType
    }

    private fun showAskGroupView(showType: Int) {
        if (binding.text5.visibility == showType) return
        binding.text5.visibility = showType
        binding.image15.visibility = showType
        binding.view3.visibility = showType
        binding.image12.visibility = showType
    }

    internal fun showAskRedView(showType: Int) {
        if (binding.image4.visibility == showType) return
        binding.image4.visibility = showType
        binding.image5.visibility = showType
        binding.image6.visibility = showType
        binding.image7.visibility = showType
        binding.image8.visibility = showType
        binding.image9.visibility = showType
        binding.image10.visibility = showType
        binding.image11.visibility = showType
    }


    private fun showGorRewardHighAd() {
        if (mLoadRewardHighSuccess) {
            if (mAdRewardHighManager != null) {
                val ad = mAdRewardHighManager!!.rewardAd
                if (null != ad && ad.isReady) {
                    // Listeners are built lazily when either is missing and are attached again on
                    // every show.
                    if (mGMRewardedHighAdListener == null || mGMRewardedHighPlayAgainListener == null) {
                        initRewardVideoHighAdListener()
                    }

                    mAdRewardHighManager!!.rewardAd.setRewardAdListener(mGMRewardedHighAdListener)
                    mAdRewardHighManager!!.rewardAd.setRewardPlayAgainListener(mGMRewardedHighPlayAgainListener)
                    mAdRewardHighManager!!.rewardAd.showRewardAd(activity)
                    val bestEcpm = mAdRewardHighManager!!.rewardAd?.showEcpm
                    bestEcpm?.let { it1 ->
                        AppContext.context.resources.getString(
                            R.string.show_info,
                            it1.adNetworkRitId,
                            it1.adnName,
                            it1.preEcpm
                        )
                    }
                    // Cleared after showing so the same loaded ad is not shown twice; another
                    // successful load must set it again.
                    mLoadRewardHighSuccess = false
                    val showEcpm = mAdRewardHighManager!!.rewardAd.showEcpm
                    // The two branches differ only in the eCPM passed in; a null eCPM is recorded
                    // as null.
                    if (showEcpm == null) {
                        mCurrentRewardHighAdShowInfo = AdShowInfo(
                            currentRewardVideoHighPlacementId,
                            "VIDEO_HIGH_TYPE",
                            "RewardedVideo",
                            null
                        )
                    } else {
                        mCurrentRewardHighAdShowInfo = AdShowInfo(
                            currentRewardVideoHighPlacementId,
                            "VIDEO_HIGH_TYPE",
                            "RewardedVideo",
                            showEcpm
                        )
                    }
                }
            }
        }
    }

    private fun showGorRewardNormalAd() {
        if (mLoadRewardNormalSuccess) {
            if (mAdRewardNormalManager != null) {
                val ad = mAdRewardNormalManager!!.holder
                if (null != ad && ad.isReady) {
                    // If either listener is missing, both are built before being attached to the
                    // ad.
                    if (mGMRewardedNormalAdListener == null || mGMRewardedNormalPlayAgainListener == null) {
                        initRewardVideoNormaAdListener()
                    }
                    mAdRewardNormalManager!!.holder.rewardAdImpl
                        ?.a(mGMRewardedNormalAdListener)
                    mAdRewardNormalManager!!.holder.rewardAdImpl
                        ?.b(mGMRewardedNormalPlayAgainListener)
                    val showHolder = mAdRewardNormalManager!!.holder
                    if (showHolder.rewardAdImpl != null) {
                        showHolder.rewardAdImpl.a(activity, null)
                        // The cast selects which overload of b receives null.
                        showHolder.rewardAdImpl.b(null as TTBaseAd?)
                    }

                    mAdRewardNormalManager!!.holder?.let {
                        val bestEcpm = it.showEcpm
                        if (bestEcpm != null) {
                            val showInfo = AppContext.context.resources.getString(
                                R.string.show_info,
                                bestEcpm.adNetworkRitId,
                                bestEcpm.adnName,
                                bestEcpm.preEcpm
                            )
                        }
                    }
                    // Cleared after showing, as for the high reward ad, so this ad cannot be shown
                    // again before the next load.
                    mLoadRewardNormalSuccess = false
                    val showEcpm = mAdRewardNormalManager!!.holder.showEcpm
                    if (showEcpm == null) {
                        mCurrentRewardNormalAdShowInfo = AdShowInfo(
                            currentRewardVideoNormalPlacementId,
                            "VIDEO_NORMAL_TYPE",
                            "RewardedVideo",
                            null
                        )
                    } else {
                        mCurrentRewardNormalAdShowInfo = AdShowInfo(
                            currentRewardVideoNormalPlacementId,
                            "VIDEO_NORMAL_TYPE",
                            "RewardedVideo",
                            showEcpm
                        )
                    }

                    mAdRewardNormalManager!!.holder.isReady
                }
            }
        }
    }

    private fun showInterstitialFullAd() {
        if (mLoadInterstitialSuccess) {
            if (mAdInterstitialFullManager != null) {
                val ad = mAdInterstitialFullManager!!.interstitialAd
                // Shows only when the load flag is set and the ad reports ready; otherwise the
                // call does nothing.
                if (ad != null && ad.isReady) {
                    if (mGMInterstitialFullAdListener == null) {
                        initInterstitialListener()
                    }
                    mAdInterstitialFullManager!!.interstitialAd
                        .setAdInterstitialFullListener(mGMInterstitialFullAdListener)
                    mAdInterstitialFullManager!!.interstitialAd
                        .showAd(activity)
                    mAdInterstitialFullManager!!.reloadAd()
                    // The load flag is cleared after the reload request, so it stays false until
                    // another load marks success.
                    mLoadInterstitialSuccess = false
                    val showEcpm = mAdInterstitialFullManager!!.interstitialAd.showEcpm
                    if (showEcpm == null) {
                        mCurrentInterstitialAdShowInfo = AdShowInfo(
                            currentInterstitialPlacementId, "VIDEO_INTERSTITIAL_TYPE",
                            "Interstitial", null
                        )
                    } else {
                        mCurrentInterstitialAdShowInfo = AdShowInfo(
                            currentInterstitialPlacementId,
                            "VIDEO_INTERSTITIAL_TYPE",
                            "Interstitial",
                            showEcpm
                        )
                    }
                }
            }
        }
    }
}
