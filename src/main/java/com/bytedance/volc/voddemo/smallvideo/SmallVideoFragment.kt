package com.bytedance.volc.voddemo.smallvideo

import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.preload.PreloadManager
import com.bytedance.volc.voddemo.smallvideo.pager.PagerLayoutManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.source.VidPlayAuthTokenSource
import com.yd.make.mi.model.VBarrage
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import app.dialog.BindWxDialog
import app.dialog.CircleRewardDialog
import app.dialog.DialogCloseListener
import app.dialog.DelayedWithdrawalDialog
import app.dialog.GoldProgressDialog
import app.dialog.LuckDrawWithdrawalDialog
import app.dialog.MoreRewardDialog
import app.dialog.NineRewardDialog
import app.dialog.RedOpenDialog
import app.dialog.RestoreContinueDialog
import app.dialog.UserInfoDialog
import app.dialog.WithdrawalDelayDialog
import app.dialog.WithdrawalDialog
import app.core.utils.CountdownFormatter
import ad.reward.TimeUtils
import app.util.DensityUtil
import app.common.prefs.AppPreferences
import app.net.api.client.AdEventReporter
import app.ad.AdShowInfo
import app.ad.manager.AdInterstitialHalfManager
import app.ad.manager.RewardHighAdManager
import app.ad.manager.RewardNormalAdManager
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.app.application.VodApp
import com.mizhuan.kuku.R
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VWithdrawal
import java.util.concurrent.Callable
import app.common.AdCacheReleaseTask
import app.ad.source.AdSourceConfig
import app.config.AppConfig
import app.report.EventReporter
import app.net.api.client.callback.ReportCallback
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.volc.voddemo.videoview.VOLCVideoController
import com.ss.ttvideoengine.strategy.EngineStrategyListener
import app.base.common.util.AppContext
import app.aderror.AdErrorReporter
import app.common.PermissionStatus
import app.util.AnimatorUtils
import app.net.api.content.ContentRepository
import app.net.api.content.callback.BarrageCallback
import app.net.api.content.callback.ContentCallback
import app.config.flags.AppFlags
import app.adreport.AdSourceReporter
import ad.reward.DeviceIds
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.smallvideo.net.AfterAnswerEvent
import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import app.config.AdConfig
import app.ad.AdCacheParams
import android.graphics.Rect
import com.bytedance.msdk.base.TTBaseAd
import com.yd.make.mi.event.DelayWithdrawRewardPlayCloseEvent
import com.yd.make.mi.event.WithdrawRewardPlayCloseEvent
import bolts.Continuation
import bolts.Task
import com.yd.make.mi.event.AdRewardResultEvent
import ad.reward.AdReporter
import ad.reward.RewardListener
import app.math.RangeUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import app.core.EcpmRatio
import ad.permission.PermissionInit
import com.step.common.notification.NotificationChannelCompat
import android.app.Activity
import androidx.core.view.animation.PathInterpolatorCompat
import app.dialog.DialogShowRunnable
import app.dialog.MargeCardDialog
import com.yd.make.mi.event.AdCloseEvent
import app.dialog.reward.CircleRewardStopRunnable
import com.sql.TopOnDataSaveUtils
import com.yd.make.mi.event.TimeEvent
import com.yd.make.mi.event.WxBindTypeEvent
import com.yd.make.mi.model.VUserInfo
import java.math.BigDecimal
import java.util.Random
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import app.common.toast.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.view.animation.DecelerateInterpolator
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import app.network.api.remote.AppRepository
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.volc.voddemo.videoview.layers.CoverLayer
import com.bytedance.volc.voddemo.videoview.layers.SmallToolbarLayer
import com.qq.e.comm.managers.setting.GlobalSetting
import java.util.ArrayList
import java.util.HashMap
import app.net.AdReportRequest
import common.ad.VideoViewTask
import common.service.ads.config.AdCodeIds
import app.data.remote.api.callback.AdPlayCallback
import org.greenrobot.eventbus.EventBus
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.GMAdEcpmInfo
import common.adinfo.manager.RewardNormalAdHolder
import common.adstat.AdEcpmTask
import android.os.Bundle
import app.dialog.EverydayTaskDialog
import app.ui.dialog.MoreRewardClickListener
import app.ui.dialog.MoreRewardCloseClickListener
import app.ui.dialog.MoreRewardDelayedShow
import app.ui.dialog.MoreRewardTomorrowClickListener
import app.ui.dialog.UserSealClickListener
import app.dialog.UserSealDialog
import kotlin.jvm.internal.Ref
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.recyclerview.widget.OrientationHelper
import app.content.ContentRecordRequest
import app.content.PlayerResetEvent
import ad.reward.ReportTask
import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.yd.make.mi.event.HomeTopMoneyEvent
import com.yd.make.mi.event.QuitLogOff
import com.yd.make.mi.event.RefreshDownTickEvent
import java.io.IOException
import lib.res.assets.AssetProvider
import android.view.ViewGroup
import app.data.delay.DelayListTypeToken
import app.service.core.json.GsonHolder
import com.yd.make.mi.event.VideoFinishEvent

/**
 * 视频页
 *
 * Fragment for the small video feed. It listens to pager and click events and holds the state
 * shared by both reward ad listeners. The flags and adStartTime are single fields, so the primary
 * and play-again ads must not overlap.
 *
 * Hosts the feed and both high-tier rewarded ad listeners: one for the first showing and one for
 * the "play again" showing. Both listeners read and write the same flags and adStartTime, so a
 * show callback from either one resets the state the other reads on close.
 */
class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    /**
     * Shared by every instance and kept across fragment recreation, so the streak and failure
     * count outlive the view.
     *
     * Shared by every instance of this fragment and kept for the life of the process, so the load
     * flag and the daily failure count carry over when the fragment is recreated.
     *
     * The failure count lives in the companion, so it is shared by all instances and outlives any
     * single fragment.
     */
    companion object {
        private const val FINGER_DELAY_TIME = 8000
        private const val FINGER_DELAY_TIME2 = 4000
        private const val FINGER_DELAY_TIME3 = 5500
        private const val TAG = "SmallFragment"

        @JvmField
        var adSourceShowCount = 0

        /**
         * This is shared by every instance and exposed as a static field for Java callers.
         */
        @JvmField
        var continueRightCount = 0

        /**
         * Companion fields are shared by all instances and outlive any single fragment.
         */
        private var currentRewardVideoNormalAction //自己的别名标识,主要用于测试，辅助作用
                : String? = null

        /**
         * Used as the placement id for every AdShowInfo this fragment builds, including the ones
         * created after a failure.
         */
        @JvmField
        var currentRewardVideoNormalPlacementId //当前APP中所需的广告位代码，唯一对应一个广告位
                : String? = null

        @JvmField
        var isDelayWithdrawal = false

        /**
         * Read and cleared in tryShowAd when the hint toast is built.
         */
        @JvmField
        var isDownAnserLuckDraw = false

        private var isEndLoadReward = false

        /**
         * This holds the cash id of a withdrawal that is waiting for the WeChat bind, and 0 means
         * none. It is in the companion, so all fragment instances share it.
         */
        @JvmField
        var isToWithdraw: Long = 0

        /**
         * These are companion fields, so every fragment instance shares them. The play-again
         * listener reads mAdRewardNormalManager when it builds its info.
         *
         * Held in the companion object, so one loader is shared by every instance of this
         * fragment. onCreate builds it only while it is still null, so recreating the fragment
         * reuses the existing one.
         */
        @JvmField
        var mAdRewardNormalManager: RewardNormalAdManager? = null

        /**
         * 插屏广告
         */
        @JvmField
        var mInterstitialDayFailCount = 0

        @JvmField
        var mLoadRewardNormalSuccess = false

        @JvmField
        var mRewardHighDayFailCount = 0

        /**
         * 激励视频-普通效果
         */
        @JvmField
        var mRewardNormalDayFailCount = 0

        /**
         * Read from PermissionStatus on every access, so it follows the current setting.
         */
        @JvmStatic
        fun isShop(): Boolean = PermissionStatus.isShopEnabled()

        /**
         * init RewardVideoAd
         */
        fun initRewardVideoNormaAdLoader(placementId: String?) {
            // With no app context, no state is changed. A null or empty placementId falls back to
            // the configured normal code id.
            val context = AppContext.context ?: return
            currentRewardVideoNormalPlacementId = if (TextUtils.isEmpty(placementId)) {
                AdSourceConfig.getVideoNormalCodeId()
            } else {
                placementId
            }
            currentRewardVideoNormalAction = "rewarded_normal"
            mAdRewardNormalManager = RewardNormalAdManager(context, object : GMRewardedAdLoadCallback {

                // A successful load clears isLoading and isEndLoadReward before reporting.
                override fun onRewardVideoAdLoad() {
                    mLoadRewardNormalSuccess = true
                    RewardNormalAdManager.isLoading = false
                    isEndLoadReward = false
                    AdSourceReporter.reportRequestSuccess(
                        currentRewardVideoNormalAction,
                        "", "ad_request_success", "", "", 0.0
                    )
                }

                // Caching only marks success and clears isLoading. It does not report.
                override fun onRewardVideoCached() {
                    mLoadRewardNormalSuccess = true
                    RewardNormalAdManager.isLoading = false
                }

                // Every failure clears the success flag and isLoading, reports, and raises
                // mRewardNormalDayFailCount by one.
                override fun onRewardVideoLoadFail(adError: AdError?) {
                    mLoadRewardNormalSuccess = false
                    RewardNormalAdManager.isLoading = false
                    isEndLoadReward = false
                    AdErrorReporter.reportLoadError(null, adError,0,4,1)
                    AdSourceReporter.reportRequestFailure(
                        currentRewardVideoNormalAction, "",
                        "ad_request_success", "", "", adError, 0.0
                    )
                    mRewardNormalDayFailCount++
                }
            })
        }
    }

    private var contentDataSize = 0

    /**
     * -1 marks that no page has been loaded yet.
     *
     * 请求内容数据
     */
    private var contentDataPage = -1

    private lateinit var mLayoutManager: PagerLayoutManager

    /**
     * -1 means nothing is selected yet. 3002 scrolls only once this is 0 or more.
     *
     * -1 means no page has been selected yet.
     */
    private var mLastPosition = -1

    private var mSelectFirst = false

    private var mAdapter: BaseAdapter<VContentItem>? = null

    private lateinit var mRecyclerView: RecyclerView

    /**
     * 视频逻辑控制类
     */
    private var mCurrentVideoView: VOLCVideoView? = null

    private var mTempCurrentVideoView: VOLCVideoView? = null

    private var startTime: Long = 0

    private var isCurrentRight = false

    /**
     * Exposed as a plain field so Java callers read and write it directly.
     */
    @JvmField
    var isUserVisibleHint = false //当前fragment是否用户可见

    @JvmField
    var isFragmentShow = false //整个fragement是否可见

    /**
     * Set back to false only when the overlay teardown finishes.
     *
     * 是否可以展示广告
     */
    private var canShowAd = false //是否立即展示广告

    private var mCurrentVContentItem: VContentItem? = null

    /**
     * Barrage entries handed to barrageView by message 3004.
     */
    private var dan = ArrayList<VBarrage>()

    /**
     * Set by onRewardVerify, reset on each show and read on close.
     */
    private var isAdReward = false//当前广告显示是否是普通奖励广告

    /**
     * Set by onRewardClick, reset on each show and read on close. It also suppresses the
     * unrewarded report.
     */
    private var isAdRewardClicked = false//当前奖励广告是否点击

    private var isInterstitialAdClick = false//当前插屏广告是否点击

    private var isVideoBlack = false//视频是否黑屏了

    //答对题目的数量
    /**
     * 答对的题目数，每4道题申请一次权限
     */
    private var mQuestionRightNum = 0

    private var correctCount = 0

    private var nextTime: Long = 0

    private var isRestoreContinue = false//是否是还原处理

    //直接结果广告加载
    var mGMRewardedNormalAdListener: GMRewardedAdListener? = null//普通广告监听

    private var mRewardNormalShowID = ""

    private var mInterstitialCount = 0

    private var mRewardNormalCount = 0

    /**
     * While this is above zero, startAdRedAnim does nothing at all, not even scheduling the
     * dialog.
     *
     * 导流插屏展示计数，大于0时不弹提示
     */
    private var mInterstitialLinkShowCount = 0

    /**
     * 为true时下次优先展示插屏广告
     */
    private var isInterstitialLinkShow = false

    /**
     * 微信绑定弹窗
     */
    private var dialogBindingWx: BindWxDialog? = null

    private var dialogCircleReward: CircleRewardDialog? = null

    private var dialogDelayedWithdrawal: DelayedWithdrawalDialog? = null

    private var dialogRedOpen: RedOpenDialog? = null

    private var dialogWithdrawal: WithdrawalDialog? = null

    /**
     * 延时提现弹窗
     *
     * Kept so a later call can see a dialog still showing and not open a second one.
     */
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null

    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null

    private var dialogGoldProgress: GoldProgressDialog? = null

    private var dialogMoreReward: MoreRewardDialog? = null

    /**
     * 抽奖奖励弹窗
     */
    private var dialogNineReward: NineRewardDialog? = null

    private var dialogRestoreContinue: RestoreContinueDialog? = null

    private lateinit var top_withdrawal_btn: TextView

    private lateinit var top_dan_iv: ImageView

    var mGMRewardedNormalPlayAgainListener: // 普通广告监听
            GMRewardedAdListener? = null

    //##################### 一级广告  ####################
    //激励视频普通广告展示信息
    public var mCurrentRewardNormalAdShowInfo: AdShowInfo? = null

    //激励视频加码广告展示信息
    public var mCurrentAgainRewardNormalAdShowInfo: AdShowInfo? = null

    /**
     * This is 0 while no timed show is running. It is set on show and cleared once the close
     * callback has used it.
     */
    var adStartTime: Long = 0

    var oldEventVideoErrorTime: Long = 0

    var oldRewardErrorLoadTime: Long = 0

    lateinit var sqlHelper: SqlOrmLiteSqliteOpenHelper

    /**
     * 提现时的微信绑定弹窗
     */
    var mDialogBindingWx: BindWxDialog? = null

    var mDialogUserInfo: UserInfoDialog? = null

    //金豆进度浮层
    var dialogTranslate: GoldProgressDialog? = null

    //激励视频广告回调监听，也可以简单写成内部类
    var mGMRewardedHighAdListener: GMRewardedAdListener? = null

    //##################### 高级广告  ####################
    //激励视频普通广告逻辑类
    //激励广告管理
    /**
     * 高价激励视频广告
     */
    var mAdRewardHighManager: RewardHighAdManager? = null

    /**
     * 激励视频-高价格
     */
    var mLoadRewardHighSuccess = false //广告是否加载成功

    var mCurrentRewardHighAdShowInfo: AdShowInfo? = null

    //激励视频加码广告展示信息
    var mCurrentAgainRewardHighAdShowInfo: AdShowInfo? = null

    private var currentRewardVideoHighAction: String? = null

    private var currentRewardVideoHighPlacementId: String? = null

    private var mRewardHighShowID = ""

    var mGMRewardedHighPlayAgainListener: GMRewardedAdListener? = null//再播放一个回调

    var mGMInterstitialFullAdListener: GMInterstitialFullAdListener? = null

    //插屏全屏广告逻辑类
    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null

    var mCurrentInterstitialAdShowInfo: AdShowInfo? = null

    /**
     * 插屏广告
     *
     * 当前广告加载success
     */
    var mLoadInterstitialSuccess = false

    private var currentInterstitialPlacementId: String? = null // 记录 placementId

    private var currentInterstitialAction: String? = null // 记录广告位类型

    // 插屏广告曝光id
    private var mInterstitialShowID: String? = ""

    private var waitAdTimes = 0

    private var isAdRewardVideo = false

    private var oldToastTime: Long = 0

    /**
     * 1 selects the normal reward ad and 2 the high one for the reload after the withdraw
     * intercept.
     */
    private var currentShowAdType = 0

    private var rewardNum = 0

    private var touchMaskClick: Long = 0

    var isShopType = false

    var shopIndex = 1

    var isRequestDataState = false

    var pageReleaseOldTime: Long = 0

    var isLinePageRelease = false

    /**
     * Built from Looper.myLooper() while the field initialises, so the fragment has to be created
     * on a thread that has a looper, normally the main thread; otherwise the !! throws. Every UI
     * step below is driven through this handler by its message code.
     */
    var myHandler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            when (message.what) {
                602 -> goneAnserCountView()
                661 -> {

                    // When the countdown has run out and neither a reward nor an interstitial ad
                    // is on screen, both ads are reloaded and the countdown restarts from
                    // MoreRewardDialog.countdownSeconds. While an ad is showing, the count stays
                    // at zero, so the else branch keeps the box animation up.
                    if (curDownTime <= 0 && !isRewardNormalShow() && !isInterstitialFullShow()) {
                        interstitialUnifyAdLoad()
                        rewardVideoNormalUnifyAdLoad()
                        curDownTime = MoreRewardDialog.countdownSeconds
                    }
                    if (curDownTime > 0) {
                        // Elements 1 and 2 of the split are joined with a colon for the label.
                        val arrays = CountdownFormatter.splitTime(curDownTime)
                        if (arrays.size > 0) {
                            binding.text1.text = arrays[1] + ":" + arrays[2]
                        }
                        curDownTime--
                        binding.text1.visibility = View.VISIBLE
                        binding.animation2.visibility = View.INVISIBLE
                        binding.animation2.clearAnimation()
                        binding.animation1.visibility = View.INVISIBLE
                        binding.animation1.clearAnimation()
                        binding.image3.visibility = View.VISIBLE
                        // Any pending tick is removed before the next is queued, so only one 661
                        // is ever waiting and the countdown drops by exactly one per second.
                        myHandler.removeMessages(661)
                        myHandler.sendEmptyMessageDelayed(661, 1000)
                    } else {
                        myHandler.removeMessages(661)
                        binding.text1.visibility = View.INVISIBLE
                        binding.animation2.visibility = View.VISIBLE
                        binding.animation2.playAnimation()
                        // The finger hint plays only if it is not already animating and the
                        // "AD_BOX_FINGER_IS_SHOWED" preference is still false.
                        if (binding.animation1 != null && !binding.animation1.isAnimating && !
                            AppPreferences.getInstance().getBoolean("AD_BOX_FINGER_IS_SHOWED", false)
                        ) {
                            binding.animation1.visibility = View.VISIBLE
                            binding.animation1.playAnimation()
                        }
                        binding.image3.visibility = View.INVISIBLE
                    }
                }

                3001 -> {
                    val tempList = MainActivity.tempList
                    tempList.size
                    if (tempList.size > 0) {
                        // The empty check is taken before addAll, so it tells whether the adapter
                        // held nothing before this batch.
                        val lastList = mAdapter!!.all
                        val isEmpty = lastList.isEmpty()
                        mAdapter!!.addAll(tempList)
                        PreloadManager.getInstance().videoListUpdate(lastList)

                        // On the first batch the engine's strategy sources are set for the whole
                        // list. Later batches only append the new items with addStrategySources.
                        if (isEmpty) {
                            if (lastList.size != 0) {
                                val strategySources = lastList
                                    .map { item: VContentItem ->
                                        VidPlayAuthTokenSource.Builder()
                                            .setVid(item.vid)
                                            .setPlayAuthToken(item.token)
                                            .setEncodeType("h265")
                                            .setCodecStrategy(2)
                                            .build()
                                    }
                                TTVideoEngine.setStrategySources(strategySources)
                            }
                        } else {
                            if (tempList.size != 0) {
                                val strategySources = tempList
                                    .map { item: VContentItem ->
                                        VidPlayAuthTokenSource.Builder()
                                            .setVid(item.vid)
                                            .setPlayAuthToken(item.token)
                                            .setEncodeType("h265")
                                            .setCodecStrategy(2)
                                            .build()
                                    }
                                TTVideoEngine.addStrategySources(strategySources)
                            }
                            if (mLastPosition > 0 && mRecyclerView != null
                                && mAdapter != null
                                && mAdapter!!.itemCount > mLastPosition + 1 && mLayoutManager != null
                            ) {
                                isVideoBlack = true
                            }
                        }
                        // Cleared after merging so the same batch is not added a second time on
                        // the next 3001.
                        tempList.clear()
                        // Read after addAll, so this is the size including the new batch.
                        contentDataSize = lastList.size
                    }
                }

                3002 -> {
                    val currentTime = System.currentTimeMillis()
                    // Throttles scrolling to one per 500 ms. A 3002 at 1000 ms followed by one at
                    // 1300 ms drops the second. nextTime moves only when a message gets through.
                    if (currentTime - nextTime < 500) return
                    nextTime = currentTime

                    // Auto scroll is on unless the "auto_scroll" preference has been set to false.
                    if (!AppPreferences.getInstance().getBoolean("auto_scroll", true)) return

                    if (mAdapter != null
                        && mLastPosition >= 0
                        && mAdapter!!.all != null && mAdapter!!.all.size != 0
                    ) {
                        if (mAdapter != null && mAdapter!!.itemCount > 0 && mLastPosition > -1 && mAdapter!!.getItem(
                                mLastPosition
                            ) != null
                        ) {
                            val item = mAdapter!!.getItem(mLastPosition)
                            // Stays on the current item while its answerState is 0.
                            if (item.answerState == 0.toByte()) return
                        }
                        //显示个人信息填写的那次
                        if (1 == TimeUtils.getDayCount() && isShowUserInfoDialog) {
                            isShowUserInfoDialog = false
                            if (activity != null) {
                                if (!AppPreferences.getInstance()
                                        .getBoolean("IS_USER_LOGIN", false)
                                ) {
                                    // Reset before the bind dialog is built, together with
                                    // MainActivity.wx_bind_form_type, which is set to 0.
                                    isToWithdraw = 0
                                    MainActivity.wx_bind_form_type = 0
                                    val bindWxBuilder = BindWxDialog.BindWxBuilder(requireActivity())
                                    bindWxBuilder.setListener(DialogCloseListener())
                                    bindWxBuilder.build()
                                }
                            }
                        }
                        videoRecyclerViewScrollPosition()
                    }
                }

                3003 -> {
                    if (isShop()) return
                    var marginWidth = 82f
                    // The panel width follows the number of digits in the streak. 0 to 9 gives
                    // 82dp, 10 to 99 gives 100dp, and 100 or more gives 105dp.
                    if (continueRightCount > 9 && continueRightCount < 100) {
                        marginWidth = 100f
                    } else if (continueRightCount > 99) {
                        marginWidth = 105f
                    }
                    var params = binding.layout2.layoutParams as ConstraintLayout.LayoutParams
                    params.width = DensityUtil.dp2px(marginWidth)
                    binding.layout2.layoutParams = params
                    binding.text6.text = continueRightCount.toString() + ""
                    binding.text7.text =
                        "增益:" + RightCalculateUtil.continueRightRate(continueRightCount) + "%"
                    // Slides the panel left by its width less 3dp over 300 ms. With a streak of 12
                    // it is 100dp wide and moves to -97dp.
                    binding.layout2.animate()
                        .translationX(-DensityUtil.dp2px(marginWidth) + DensityUtil.dp2px(3f).toFloat())
                        .setDuration(300).start()
                }

                3004 -> {
                    if (isShop()) return
                    if (binding != null && binding.barrageView != null) {
                        binding.barrageView.visibility = View.VISIBLE
                        binding.barrageView.setData(dan)
                    } else {
                        binding.barrageView.visibility = View.GONE
                    }
                }
                3005 -> showFingerView()
                3007 -> {
                    AdEventReporter.getInstance().report("ad0a0r0s0a0msg")
                    // Once ads are allowed, the reward ad takes priority when no questions are
                    // left, during a restore, or while a withdraw reward cash fragment is showing.
                    // All question and ad groups are hidden first and no scroll is queued.
                    if (canShowAd && (getQuestionNumSurplus(false) == 0 || isRestoreContinue
                                || (isShowDelayWithDrawRewardCashFragment) || (isShowWithDrawRewardCashFragment) || (isShowWithDrawRewardSamllFragment))
                    ) {
                        showAdGroupView(View.GONE)
                        showAskConGroupView(View.GONE)
                        showAskGroupView(View.GONE)
                        showAskConRedView(View.GONE)
                        showAskRedView(View.GONE)
                        showRewardAd()
                        AdEventReporter.getInstance().report("ad0r0s0a0method")
                        return
                    }
                    // Also no scroll while the nine-reward dialog is shown for the first time
                    // outside the shop, or while delayed withdrawal entries from answering are
                    // still pending.
                    if (firstShowNineDialog() && !isShop()
                        || afterAskDelayList != null && !afterAskDelayList!!.isEmpty()
                    ) return
                    // Pending scrolls are dropped so a single 3002 carries the latest
                    // mLastPosition.
                    myHandler.removeMessages(3002)
                    val message1 = Message.obtain()
                    message1.what = 3002
                    message1.obj = mLastPosition
                    myHandler.sendMessage(message1)
                }

                3006 -> {
                    // Allows the ad branch of 3007 from now on and runs it at once, replacing any
                    // queued 3007.
                    canShowAd = true
                    myHandler.removeMessages(3007)
                    myHandler.sendEmptyMessage(3007)
                }

                1003 -> {
                    // The sender has to put a Double in obj, or this cast throws.
                    val doubleValue = message.obj as Double
                    startAskAnim(doubleValue, false)
                }

                1002 -> {
                    // The field is reset to 0.0. The local below shadows it and carries the amount
                    // from the message.
                    adRewardCash = 0.0
                    val adRewardCash = message.obj as Double
                    startAdRedAnim(adRewardCash)
                }
            }
        }
    }

    lateinit var binding: FragmentSmallVideoBinding

    private var isShowUserInfoDialog = false

    private var isTopOnSafeShowState = false

    private var nextPageTime: Long = 0

    private var animatorAskSet1: AnimatorSet? = null

    private var animatorAskSet2: AnimatorSet? = null

    private var animatorAskSet3: AnimatorSet? = null

    private var animatorAskSet4: AnimatorSet? = null

    private var everyClick: Long = 0

    private var taskClick: Long = 0

    private var adDownRangeTime: Long = 0

    /**
     * Picks the overlay's title image: more_reward_title when true, ad_reward_double_star
     * otherwise.
     */
    private var isDownTimeAd = false

    var askRedIvX1 = 0f

    var askRedIvY1 = 0f

    var askRedIvX2 = 0f

    var askRedIvY2 = 0f

    private var isExplain = false

    private var afterAnswerEventTime: Long = 0

    /**
     * These are the wheel slots a coin reward can land on.
     */
    private var circleRedPos = intArrayOf(0, 5)

    private var circleCashPos = intArrayOf(0, 5)

    private var luckResultTime: Long = 0

    private var vLuckWithdrawal: VLuckWithdrawal? = null

    private var circleLuckResultTime: Long = 0

    private var nineRewardTime: Long = 0

    private var cirlceRewardTime: Long = 0

    private var circleResultDto: VLuckWithdrawal.ResultDTO? = null

    /**
     * Written by AdRewardEvent and read by AdClose: any value above 0 is sent with message 1002,
     * while 0 or less sends 3007.
     */
    var adRewardCash = 0.0

    private var afterAskDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null

    /**
     * Non-empty means a delayed-withdrawal dialog is owed. It is cleared only when that dialog
     * closes, so every call until then schedules it again.
     */
    private var afterAdDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null

    private var adRewardEventTime: Long = 0

    private var closeTime: Long = 0

    private var medalLevel = 0

    /**
     * 是否显示 延时提现弹窗
     *
     * Together with the next two flags, this marks a pending withdrawal fragment. The flags select
     * the report type, decide on close whether audio stays muted, and decide which notifications
     * are sent.
     */
    var isShowDelayWithDrawRewardCashFragment: Boolean = false//是否显示延时的提现框

    var isShowWithDrawRewardCashFragment: Boolean = false//是否弹出来提现框

    var isShowWithDrawRewardSamllFragment: Boolean = false//是否弹出来看广告得红包

    /**
     * Passed unchanged to each withdrawal notification.
     */
    var mfinalId: Long = 0

    var isDelayWithDrawCashIntercept = false //延时提现是否进行广告拦截

    var isWithDrawCashIntercept = false //提现是否进行广告拦截

    var isWithDrawSmallIntercept: Boolean = false //拦截小额提现成功的弹窗

    var isStartVideoAndMoveToNext = false

    var bindWxFromTypeTime: Long = 0

    private var requestRangeTime: Long = 0

    /**
     * Starts at the dialog's countdown length. Message 661 counts it down and resets it.
     *
     * Starts at the default, so the first countdown does not need the stored value.
     *
     * Taken from MoreRewardDialog.countdownSeconds once, when the fragment is constructed.
     */
    private var curDownTime = MoreRewardDialog.countdownSeconds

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
            binding.animation3.cancelAnimation()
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
                val builder = BindWxDialog.BindWxBuilder(requireActivity())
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
        binding.animation7.cancelAnimation()
        binding.animation7.progress = 0f
        startTaskNumAnim()
        if (activity != null && !(dialogNineReward != null && dialogNineReward!!.isShowing)) {
            val builder = NineRewardDialog.NineRewardBuilder(requireActivity())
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
                val builder = NineRewardDialog.NineRewardBuilder(requireActivity())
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
            val builder = BindWxDialog.BindWxBuilder(requireActivity())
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
                        if (userWithdrawDTO != null && cashId == userWithdrawDTO.id) {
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
                binding1.animation4.cancelAnimation()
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

    /**
     * Each engine made for pre-rendering gets the same controller config and loops. A null engine
     * is ignored.
     */
    private fun initTTVideoEngine() {
        TTVideoEngine.enableEngineStrategy(0, 0)
        TTVideoEngine.enableEngineStrategy(1, 0)
        TTVideoEngine.enableEngineStrategy(2, 0)
        TTVideoEngine.setEngineStrategyListener(object : EngineStrategyListener {
            override fun onPreRenderEngineCreated(engine: TTVideoEngine?) {
                if (engine == null){
                    return
                }
                engine.setIntOption(199, 1)
                engine.setIntOption(4, 1)
                VOLCVideoController.configEngine(engine)
                engine.setLooping(true)
            }
        })
    }

    /**
     * 插屏-最后一個缓存策略
     */
    private fun interstitialLastLoad() {
        // Without a manager nothing happens, not even a new show ID.
        if (mAdInterstitialFullManager == null) {
            return
        }
        // A null or empty placement falls back to the configured interstitial code id. It is set
        // on the manager before loading.
        if (currentInterstitialPlacementId == null || currentInterstitialPlacementId!!.length == 0) {
            currentInterstitialPlacementId = AdSourceConfig.getInterstitialVideoCodeId()
        }
        mAdInterstitialFullManager!!.placementId = currentInterstitialPlacementId
        val placementId = currentInterstitialPlacementId
        // If the mediation config has not loaded yet, the manager's configCallback is registered
        // instead of loading now.
        if (GMMediationAdSdk.configLoadSuccess()) {
            mAdInterstitialFullManager?.load(placementId)
        } else {
            mAdInterstitialFullManager?.let { GMMediationAdSdk.registerConfigCallback(it.configCallback) }
        }
        // Device id, current milliseconds and a fixed tag are joined and passed to
        // MD5Util.encrypt. Because the time part changes, each load gets a new
        // mInterstitialShowID.
        val adSlotId = DeviceIds.getDeviceId()
        val currentTime = System.currentTimeMillis().toString()
        val msg = StringBuffer()
        msg.append(adSlotId)
        msg.append(currentTime)
        msg.append("VIDEO_INTERSTITIAL_TYPE")
        val encryptMsg = MD5Util.encrypt(msg.toString())
        mInterstitialShowID = encryptMsg
    }

    private fun interstitialUnifyAdLoad() {
        if(!AppConfig.enabled){
            return
        }
        // Loading stops once mInterstitialDayFailCount reaches 8.
        if (mInterstitialDayFailCount < 8) {
            interstitialLastLoad()
        }
    }

    private fun interstitialUnifyNoCacheAdLoad() {
        if(!AppConfig.enabled){
            return
        }
        // Like the cached variant, but it also skips loading while an interstitial is already
        // ready.
        if (mInterstitialDayFailCount < 8 && !isInterstitialFullShow()) {
            interstitialLastLoad()
        }
    }

    private fun isFromShop() {
        // Shop mode hides the task widgets and shows the shop title. The else branch restores
        // them.
        if (isShop()){
            binding.view8.visibility = View.GONE
            binding.image35.visibility = View.GONE
            binding.runText.visibility = View.GONE
            binding.text12.visibility = View.GONE
            binding.text13.visibility = View.GONE
            binding.diamondView.visibility = View.GONE
            // INVISIBLE rather than GONE keeps view5's space in the layout.
            binding.view5.visibility = View.INVISIBLE
            binding.animation3.visibility = View.GONE
            binding.image24.visibility = View.GONE
            binding.text8.visibility = View.GONE
            binding.image34.visibility = View.GONE
            binding.normalModeView.visibility = View.GONE
            binding.switchButton.visibility = View.GONE
            binding.image33.visibility = View.GONE
            binding.animation7.visibility = View.GONE
            binding.text11.visibility = View.GONE
            binding.view7.visibility = View.GONE
            binding.image36.visibility = View.GONE
            binding.layout2.visibility = View.GONE
            smallShopTitleType()
            binding.typeLayout.shopTitle.visibility = View.VISIBLE
            binding.animation5.visibility = View.GONE
            binding.text1.visibility = View.GONE
            binding.animation2.visibility = View.GONE
            binding.view2.visibility = View.GONE
            binding.image3.visibility = View.GONE
            binding.animation1.visibility = View.GONE
        }else{
            binding.view8.visibility = View.VISIBLE
            binding.image35.visibility = View.VISIBLE
            binding.runText.visibility = View.VISIBLE
            binding.text12.visibility = View.VISIBLE
            binding.text13.visibility = View.VISIBLE
            binding.diamondView.visibility = View.VISIBLE
            binding.image24.visibility = View.VISIBLE
            binding.text8.visibility = View.VISIBLE
            binding.image34.visibility = View.VISIBLE
            binding.normalModeView.visibility = View.VISIBLE
            binding.switchButton.visibility = View.VISIBLE
            binding.image33.visibility = View.VISIBLE
            binding.text11.visibility = View.VISIBLE
            binding.image36.visibility = View.VISIBLE
            binding.layout2.visibility = View.VISIBLE
            binding.view7.visibility = View.VISIBLE
            binding.typeLayout.shopTitle.visibility = View.GONE

            // Zero or negative remaining seconds hides text1 and image3. Otherwise they are shown
            // and view2 stays INVISIBLE so it still takes space. animation1 is stopped with b()
            // when h() is true, then hidden, in both cases.
            if (TimeUtils.getRemainingSeconds() <= 0) {
                binding.text1.visibility = View.GONE
                binding.animation2.visibility = View.GONE
                if (binding.animation1.isAnimating) {
                    binding.animation1.cancelAnimation()
                }
                binding.animation1.visibility = View.GONE
                binding.view2.visibility = View.GONE
                binding.image3.visibility = View.GONE
            } else {
                binding.text1.visibility = View.VISIBLE
                binding.animation2.visibility = View.GONE
                if (binding.animation1.isAnimating) {
                    binding.animation1.cancelAnimation()
                }
                binding.animation1.visibility = View.GONE
                binding.view2.visibility = View.INVISIBLE
                binding.image3.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 插屏广告isReady
     */
    private fun isInterstitialFullShow(): Boolean {
        // Ready only when the load flag is set, manager and ad exist, the cache list is non-empty,
        // and isReady is true.
        if (mLoadInterstitialSuccess && mAdInterstitialFullManager != null && mAdInterstitialFullManager!!.ad != null &&
            mAdInterstitialFullManager!!.ad!!.getCacheList() != null && mAdInterstitialFullManager!!.ad!!.getCacheList()
                .size > 0
        ) {
            return if (mAdInterstitialFullManager!!.ad!!.isReady) {
                true
            } else false
        }
        return false
    }

    /**
     * 普通激励视频广告isReady
     */
    private fun isRewardNormalShow(): Boolean {
        // Same readiness rule for the normal reward manager, using adHolder.
        if (mLoadRewardNormalSuccess && mAdRewardNormalManager != null && mAdRewardNormalManager!!.adHolder != null &&
            mAdRewardNormalManager!!.adHolder!!.getCacheList() != null && mAdRewardNormalManager!!.adHolder!!
                .getCacheList().size > 0
        ) {
            return if (mAdRewardNormalManager!!.adHolder!!.isReady) {
                true
            } else false
        }
        return false
    }

    /**
     * 高价广告isReady
     */
    private fun isRewardHighShow(): Boolean {
        // Same readiness rule for the high-price reward manager.
        if (mLoadRewardHighSuccess && mAdRewardHighManager != null && mAdRewardHighManager!!.ad != null &&
            mAdRewardHighManager!!.ad!!.getCacheList() != null && mAdRewardHighManager!!.ad!!.getCacheList().size > 0
        ) {
            return if (mAdRewardHighManager!!.ad!!.isReady) {
                true
            } else false
        }
        return false
    }

    /**
     * 显示遮罩
     */
    private fun isShowRewardMask(): Boolean {
        // The mask is never shown in shop mode or before binding is set up.
        if (isShop()) return false
        if (!::binding.isInitialized || binding.animation5 == null) return false
        // Reward state 1 with type 4 shows the mask and returns true even if it is already
        // visible. playAnimation() runs only when isAnimating is false, so it is not restarted.
        if (TimeUtils.getRewardState() == 1 && TimeUtils.getRewardType() == 4
        ) {
            if (binding != null) {
                val mMaskAnimat = binding.animation5
                if (mMaskAnimat != null && !mMaskAnimat.isAnimating) {
                    binding.animation5.playAnimation()
                    binding.animation5.visibility = View.VISIBLE
                }
            }
            return true
        } else {
            if (binding != null) {
                val mMaskAnimat = binding.animation5
                // Any other state hides a visible mask and returns false.
                if (mMaskAnimat != null && mMaskAnimat.visibility == View.VISIBLE) {
                    binding.animation5.clearAnimation()
                    binding.animation5.visibility = View.GONE
                }
            }
        }
        return false
    }

    private fun isUserVisiAnserCountView(answerRightNumTemp: Int) {
        // The count view is shown only when some answer is right and fewer than 4 questions are
        // counted right. Otherwise text3 is hidden if it is visible.
        if (answerRightNumTemp > 0 && 4 > mQuestionRightNum) {
            visiAnserCountView()
        } else {
            if(binding.text3.visibility == View.VISIBLE){
                binding.text3.visibility = View.GONE
            }
        }
    }

    /**
     * 定时器：3 秒后若 TopOn 仍未进入可安全展示状态，则重新初始化并加载当前类型的广告
     */
    private fun monitorTopOnState() {
        // The check runs once, 3000 ms later, on the UI executor. It acts only if
        // isTopOnSafeShowState is still false. Listener, loader and load are redone in that order
        // for type 3, 2 or 1, and any other type is left alone.
        Task.delay(3000).continueWith(object : Continuation<Void?, Any?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void?>): Any? {
                if (!isTopOnSafeShowState) {
                    when (currentShowAdType) {
                        3 -> {
                            initInterstitialListener()
                            initAdInterstitialLoader()
                            interstitialLastLoad()
                        }
                        2 -> {
                            initRewardVideoHighAdListener()
                            initRewardVideoHighAdLoader()
                            rewardVideoHighLastLoad()
                        }
                        1 -> {
                            initRewardVideoNormaAdListener()
                            initRewardVideoNormaAdLoader(AdSourceConfig.getVideoNormalCodeId())
                            rewardVideoNormalLastLoad()
                        }
                        else -> {

                        }
                    }
                }
                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    private fun questContentListData(isRefresh: Boolean) {
        if (isRequestDataState){
            return
        }
        // A non-refresh request restarts from the saved page, or from shopIndex when isShopType is
        // set.
        if (!isRefresh) {
            contentDataPage = TimeUtils.getCurrentPage()
            if (isShopType){
                contentDataPage = shopIndex
            }
        }
        // Set before the request and cleared in both callbacks, so a second call while a request
        // is in flight returns at the top and does nothing.
        isRequestDataState = true
        // A refresh asks for the next page. The playing view is muted and remembered in
        // mTempCurrentVideoView.
        if (isRefresh) {
            contentDataPage++
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.mute(true)
                mTempCurrentVideoView = mCurrentVideoView
            }
        }
        // contentDataPage starts at -1, and a failed request can step it back, so it is clamped to
        // 1 before every request.
        if (contentDataPage <= 0) {
            contentDataPage = 1
        }
        ContentRepository.instance().requestContent(
            contentDataPage,
            object : ContentCallback {
                override fun onSuccess(contentList: List<VContentItem>?) {
                    isRequestDataState = false
                    if (contentList != null && contentList.size > 0) {
                        var list = contentList
                        val indexPage = TimeUtils.getCurrentPage()
                        val considerPage = contentDataPage
                        var considerPoint = TimeUtils.getPageOffset()
                        // When the requested page is the saved current page and the saved offset
                        // is 1..49, items up to and including that offset are dropped. For
                        // example, offset 4 with 10 items keeps items 5..9. If offset+1 equals the
                        // size, only the last item is kept. If it is larger, the whole list is
                        // kept.
                        if(indexPage == considerPage && considerPoint > 0 && considerPoint < 50){
                            val count = contentList.size
                            considerPoint += 1
                            if(considerPoint < count){
                                list = list.subList(considerPoint, count)
                            }else{
                                if (considerPoint == count){
                                    list = list.subList(count-1, count)
                                }
                            }
                        }
                        // tempList holds only this batch, while contentList keeps growing across
                        // pages.
                        MainActivity.tempList.clear()
                        MainActivity.tempList.addAll(list)
                        MainActivity.contentList.addAll(list)
                        myHandler?.sendEmptyMessage(3001)
                        // isShopType is consumed by the first non-empty shop result, so later
                        // pages go through the normal path.
                        if(isShop() && isShopType){
                            isShopType = false
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        if (activity != null) {
                            AnimatorUtils.showToast(AppContext.context, R.string.string_data_empty)
                        }
                    }
                }

                override fun onFail() {
                    // Stepping back lets the next refresh ask for the same page again.
                    contentDataPage--
                    isRequestDataState = false
                }
            })
    }

    private fun questData() {
        // Both shared lists and the adapter data are cleared before the first-page request, so
        // stale items do not mix in.
        MainActivity.contentList.clear()
        MainActivity.tempList.clear()
        if (mAdapter != null && mAdapter!!.all != null) {
            mAdapter!!.all.clear()
        }
        questContentListData(false)
        ContentRepository.instance().requestBarrage(TimeUtils.getVideoId(), object : BarrageCallback {
            override fun onSuccess(barrages: List<VBarrage>?) {
                // Barrages are appended to dan and never cleared here. An empty result or a
                // failure changes nothing.
                if (barrages != null && !barrages.isEmpty()) {
                    dan.addAll(barrages)
                    myHandler?.sendEmptyMessage(3004)
                }
            }

            override fun onFail() {
            }

        })
    }

    /**
     * 刷新回答提示
     * @param errorTip
     * @param rightTip
     * */
    private fun refreshAnswerAdTip(errorTip: ImageView?, rightTip: ImageView?) {
        if (mCurrentVContentItem == null) {
            return
        }
        if (rightTip == null || errorTip == null) {
            return
        }
        if (mCurrentVContentItem!!.isAnswerOneRight) {
            // The tip can only appear when mQuestionRightNum % 4 == 3, for example at counts 3, 7
            // and 11. The other tip is always hidden.
            if (mQuestionRightNum % 4 == 3) {
                if (AppFlags.hideAnswerTip){
                    rightTip.visibility = View.INVISIBLE
                    return
                }
                if (mCurrentVideoView != null) {
                    val answerState = mCurrentVContentItem!!.answerState
                    // While a video view exists, answerState 1 or 2 keeps the tip hidden and skips
                    // the report.
                    if (answerState == 2.toByte() || answerState == 1.toByte()) {
                        rightTip.visibility = View.INVISIBLE
                        return
                    }
                }
                rightTip.visibility = View.VISIBLE
                reportAdCacheRightAnswer()
            } else {
                rightTip.visibility = View.INVISIBLE
            }
            errorTip.visibility = View.INVISIBLE
        } else {
            if (mQuestionRightNum % 4 == 3) {
                if (AppFlags.hideAnswerTip){
                    errorTip.visibility = View.INVISIBLE
                    return
                }
                if (mCurrentVideoView != null) {
                    val answerState = mCurrentVContentItem!!.answerState
                    if (answerState == 2.toByte() || answerState == 1.toByte()) {
                        errorTip.visibility = View.INVISIBLE
                        return
                    }
                }
                errorTip.visibility = View.VISIBLE
                reportAdCacheRightAnswer()
            } else {
                errorTip.visibility = View.INVISIBLE
            }
            rightTip.visibility = View.INVISIBLE
        }
    }

    /**
     * The host activity is cast to MainActivity, so any other host would throw ClassCastException.
     */
    private fun refreshLevelView() {
        if (activity != null) {
            (activity as MainActivity).showMedalView()
        }
    }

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
            NineRewardDialog.sessionId = ""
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
                        val builder = RestoreContinueDialog.RestoreDialogBuilder(requireActivity())
                        builder.config.callback =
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
            RequestManager.instance.requestAfterAnswer(
                isCurrentRight, data.vid ?: "", TimeUtils.getRightThreshold(), object :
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
            NineRewardDialog.sessionId = ""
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
                        val builder = RestoreContinueDialog.RestoreDialogBuilder(requireActivity())
                        builder.config.callback =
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

            RequestManager.instance.requestAfterAnswer(
                isCurrentRight, data.vid ?: "", TimeUtils.getRightThreshold(), object :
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
        Task.callInBackground(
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
        ).continueWith(object : Continuation<Void?, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void?>?): Void? {
                // Waits 100 ms between starting playback and checking visibility.
                Thread.sleep(100)
                return null
            }
        }, Task.BACKGROUND_EXECUTOR, null).continueWith(object : Continuation<Void?, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void?>?): Void? {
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
                        ).continueWith(object : Continuation<Void?, Void?> {
                            @Throws(Exception::class)
                            override fun then(task: Task<Void?>?): Void? {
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
        ).continueWith(object : Continuation<Void?, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void?>?): Void? {
                Thread.sleep(100)
                return null
            }
        }, Task.BACKGROUND_EXECUTOR, null).continueWith(object : Continuation<Void?, Void?> {
            @Throws(Exception::class)
            override fun then(task: Task<Void?>?): Void? {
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

    /**
     * 广告位的闭环处理
     */
    private fun showRewardAd() {
        // Nothing runs while detached, because the steps below need the host activity.
        if (!isAdded) {
            return
        }
        AdEventReporter.getInstance().onEvent("ad0r0s0a0inside")
        activityVideoViewPause()
        waitAdTimes++
        if (waitAdTimes > 4) {
            AdEventReporter.getInstance().onEvent("ad0c0n0zero")
            isRestoreContinue = false
            waitAdTimes = 0
            canShowAd = false
            var sourceKey: String = if (isAdRewardVideo) {
                // The key hashes the device id with the current time, so each give-up report gets
                // its own value. The suffix follows isAdRewardVideo.
                MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_NORMAL_TYPE")
            } else {
                MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_INTERSTITIAL_TYPE")
            }
            // The withdraw type is chosen when any of the three withdraw flags is set. It is read
            // before the branches below clear those flags.
            AdReporter.reportNormalEcpm(0.0, 2, sourceKey, 0, if(isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "AD_UNKNOWN_TYPE_WITHDRAW" else "AD_UNKNOWN_TYPE", "", "", "", object:
                RewardListener {
                override fun onFinish(event: AdRewardResultEvent) {
                    AdRewardEvent(event)
                    rewardErrorLoad()
                }

            })
            if (dialogTranslate != null && dialogTranslate!!.isShowing) {
                dialogTranslate!!.dismiss()
                dialogTranslate = null
            }
            //提现页面的拦截跳转
            if(isShowDelayWithDrawRewardCashFragment){
                isShowDelayWithDrawRewardCashFragment = false
                AnimatorUtils.showToast(AppContext.context, R.string.string_no_ad_withdrawal_hint)
                isDelayWithDrawCashIntercept = true
                Task.delay(15000).continueWith(object :
                    Continuation<Void?, Void?> {
                    override fun then(task: Task<Void?>): Void? {
                        isDelayWithDrawCashIntercept = false
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
                return
            }
            if(isShowWithDrawRewardCashFragment){
                isShowWithDrawRewardCashFragment = false
                AnimatorUtils.showToast(AppContext.context, R.string.string_no_ad_withdrawal_hint)
                isWithDrawCashIntercept = true
                Task.delay(15000).continueWith(object :
                    Continuation<Void?, Void?> {
                    override fun then(task: Task<Void?>): Void? {
                        isWithDrawCashIntercept = false
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
                return
            }
        } else {
            isDownTimeAd = false

            val isAdShowSuccess = tryShowAd()
            if (isAdShowSuccess) {
                // A shown ad closes the cycle: the count restarts and any pending 3007 retry is
                // dropped.
                waitAdTimes = 0
                myHandler.removeMessages(3007)
            } else {
                // 第一次失败要进行提示，第二次不再提示
                if (waitAdTimes == 1) {
                    if (dialogTranslate == null) {
                        if (activity != null) {
                            val load_tips = if (isRestoreContinue) "广告加载中..." else "问题筛选中..."
                            if (activity != null) {
                                if (dialogTranslate == null || !dialogTranslate!!.isShowing) {
                                    val builder = GoldProgressDialog.ProgressParams()
                                    builder.activity = activity
                                    builder.text = load_tips
                                    val dialog = GoldProgressDialog(builder.activity!!)
                                    builder.text?.let { text ->
                                        dialog.binding.messageText?.text = text
                                    }
                                    dialog.activity = builder.activity
                                    val hostActivity = builder.activity
                                    if (hostActivity != null && !hostActivity.isFinishing) {
                                        dialog.show()
                                    }
                                    // The reference is kept even when the host was finishing and
                                    // nothing was shown, so no second dialog is built while it is
                                    // set.
                                    dialogTranslate = dialog
                                    // This callback dismisses the dialog if it is still showing
                                    // and clears the reference, so a later cycle can build a new
                                    // one.
                                    Task.delay(5500).continueWith(object :
                                        Continuation<Void?, Void?> {
                                        override fun then(task: Task<Void?>): Void? {
                                            if (activity != null) {
                                                if (dialogTranslate != null && dialogTranslate!!.isShowing) {
                                                    dialogTranslate!!.dismiss()
                                                    dialogTranslate = null
                                                }
                                            }
                                            return null
                                        }
                                    }, Task.UI_THREAD_EXECUTOR, null)
                                }
                            }
                        }
                    }
                }
                // Removing before sending means repeated failures never queue more than one
                // pending 3007, sent one second out.
                myHandler.removeMessages(3007)
                myHandler.sendEmptyMessageDelayed(3007, 1000)
            }
        }
    }

    /**
     * tab切换
     */
    private fun smallShopTitleType() {
        binding.typeLayout.tab1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                // Tapping the tab already selected (its indicator visible) does nothing, so the
                // list is not reloaded.
                if (binding.typeLayout.tab1Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 2)
                // Selection state is cleared before the reload so the new list starts with no
                // position. Tab 1 passes 2 and shopIndex 10 with a value between 7 and 11. Each
                // later tab steps both up: tab 5 passes 6, shopIndex 50, and a value between 30
                // and 35.
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 10
                TimeUtils.setShopRange(RangeUtils.pickInRange(7, 11))
                questData()
            }
        })
        binding.typeLayout.tab2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab2Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 3)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 20
                TimeUtils.setShopRange(RangeUtils.pickInRange(12, 18))
                questData()
            }
        })
        binding.typeLayout.tab3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab3Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 4)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 30
                TimeUtils.setShopRange(RangeUtils.pickInRange(19, 23))
                questData()
            }
        })
        binding.typeLayout.tab4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab4Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 5)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 40
                TimeUtils.setShopRange(RangeUtils.pickInRange(24, 28))
                questData()
            }
        })
        binding.typeLayout.tab5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab5Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 6)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 50
                TimeUtils.setShopRange(RangeUtils.pickInRange(30, 35))
                questData()
            }
        })
    }

    /**
     * Plays the reward overlay for result, shown to two decimals. Separately, it checks 1900 ms
     * later whether a delayed-withdrawal dialog should be shown.
     */
    private fun startAdRedAnim(
        result: Double,
    ) {

        // Any of these guards skips both the overlay and the dialog post below, so
        // startVideoAndMoveToNext is not reached from this call either.
        if (isShop()) return
        if (!isAdded) return
        if (mInterstitialLinkShowCount > 0) {
            return
        }

        // Every step below touches views, so it runs on UI_THREAD_EXECUTOR; the method itself
        // returns at once.
        Task.delay(500)
            .continueWith(object : Continuation<Void?, Void?> {
                override fun then(task: Task<Void?>): Void? {
                    playMusic("coin_s.m4a")
                    binding.image1.visibility = View.VISIBLE
                    binding.text2.visibility = View.VISIBLE
                    binding.view1.visibility = View.VISIBLE
                    binding.text9.visibility = View.VISIBLE
                    binding.image2.visibility = View.VISIBLE
                    if (isDownTimeAd) {
                        binding.image2.setImageResource(R.drawable.more_reward_title)
                    } else {
                        binding.image2.setImageResource(R.drawable.ad_reward_double_star)
                    }
                    //上报开始事件
                    try {
                        // Reporting failures are swallowed so they never stop the overlay.
                        AdEventReporter.EventReporter.getInstance()
                            .report("ad0r0msg0start")
                    } catch (e: java.lang.Exception) {
                    }
                    // Formatting uses the default locale, so 0.5 gives "+0.50元"; in some locales a
                    // comma replaces the dot.
                    binding.text2.text = "+" + String.format("%.2f", result) + "元"
                    // All five overlay views grow from zero together over 200 ms.
                    val xfdBtn = ObjectAnimator.ofFloat(binding.text9, "scaleX", 0f, 1f)
                    val xfdBtn2 = ObjectAnimator.ofFloat(binding.text9, "scaleY", 0f, 1f)
                    val txHintXfd = ObjectAnimator.ofFloat(binding.view1, "scaleX", 0f, 1f)
                    val txHintXfd2 = ObjectAnimator.ofFloat(binding.view1, "scaleY", 0f, 1f)
                    val bodyXfd1 = ObjectAnimator.ofFloat(binding.image1, "scaleX", 0f, 1f)
                    val bodyXfd2 = ObjectAnimator.ofFloat(binding.image1, "scaleY", 0f, 1f)
                    val dollarXfd1 = ObjectAnimator.ofFloat(binding.text2, "scaleX", 0f, 1f)
                    val dollarXfd2 = ObjectAnimator.ofFloat(binding.text2, "scaleY", 0f, 1f)
                    val mbIconXfd1 = ObjectAnimator.ofFloat(binding.image2, "scaleX", 0f, 1f)
                    val mbIconXfd2 = ObjectAnimator.ofFloat(binding.image2, "scaleY", 0f, 1f)
                    val xfd = AnimatorSet()
                    xfd.playTogether(
                        xfdBtn,
                        xfdBtn2,
                        txHintXfd,
                        txHintXfd2,
                        bodyXfd1,
                        bodyXfd2,
                        dollarXfd1,
                        dollarXfd2,
                        mbIconXfd1,
                        mbIconXfd2
                    )
                    xfd.duration = 200
                    xfd.start()
                    // A one-element array serves as a mutable flag captured by the listener, so
                    // the follow-up chain is scheduled at most once.
                    val isStrart = booleanArrayOf(true)
                    // Only xfdBtn's end drives the next stage; all ten animators share the 200 ms
                    // duration of the set.
                    xfdBtn.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            if (isStrart[0]) {
                                isStrart[0] = false
                                // The coin flight starts 200 ms after the scale-in ends. Every
                                // delay posted inside it counts from this runnable, not from the
                                // previous post.
                                myHandler!!.postDelayed(object : Runnable {
                                    override fun run() {
                                        //八个图标错开依次飞向 image35 并缩小
                                        binding.image25.visibility = View.VISIBLE
                                        binding.image26.visibility = View.VISIBLE
                                        binding.image27.visibility = View.VISIBLE
                                        binding.image28.visibility = View.VISIBLE
                                        binding.image29.visibility = View.VISIBLE
                                        binding.image30.visibility = View.VISIBLE
                                        binding.image31.visibility = View.VISIBLE
                                        binding.image32.visibility = View.VISIBLE
                                        // The start point is view4 shifted up 33 dp and left 12
                                        // dp; the end point is image35's position. Both are read
                                        // from the current layout.
                                        val view4ViewX = binding.view4.getX()
                                        val view4ViewY = binding.view4.getY()
                                        val y = view4ViewY - DensityUtil.dpToPx(33f)
                                        val startX = view4ViewX - DensityUtil.dpToPx(12f)
                                        val endX = binding.image35.getX()
                                        val endY = binding.image35.getY()
                                        // Passing true makes the translate and scale share one
                                        // interpolator.
                                        val anim1 = AnimationSet(true)
                                        // Doubled because the set's scale to 0.5 about the icon
                                        // centre also halves the translation, so the centre still
                                        // moves the full (endX - startX, endY - y). For example, a
                                        // 100 px gap is given as 200 px here and shows as 100 px
                                        // by the end.
                                        val translateAnimation = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        // Durations range from 900 to 1233 ms across the eight
                                        // icons, so they arrive at different times. With fillAfter
                                        // false each icon snaps back to its place when done.
                                        translateAnimation.duration = 967
                                        translateAnimation.fillAfter = false
                                        val scaleAnimation = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation.duration = 967
                                        scaleAnimation.fillAfter = false
                                        anim1.addAnimation(translateAnimation)
                                        anim1.addAnimation(scaleAnimation)
                                        val anim2 = AnimationSet(true)
                                        val translateAnimation2 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation2.duration = 967
                                        translateAnimation2.fillAfter = false
                                        val scaleAnimation2 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation2.duration = 967
                                        scaleAnimation2.fillAfter = false
                                        anim2.addAnimation(translateAnimation2)
                                        anim2.addAnimation(scaleAnimation2)
                                        val anim3 = AnimationSet(true)
                                        val translateAnimation3 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation3.duration = 900
                                        translateAnimation3.fillAfter = false
                                        val scaleAnimation3 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation3.duration = 900
                                        scaleAnimation3.fillAfter = false
                                        anim3.addAnimation(translateAnimation3)
                                        anim3.addAnimation(scaleAnimation3)
                                        val anim4 = AnimationSet(true)
                                        val translateAnimation4 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation4.duration = 1033
                                        translateAnimation4.fillAfter = false
                                        val scaleAnimation4 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation4.duration = 1033
                                        scaleAnimation4.fillAfter = false
                                        anim4.addAnimation(translateAnimation4)
                                        anim4.addAnimation(scaleAnimation4)
                                        val anim5 = AnimationSet(true)
                                        val translateAnimation5 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation5.duration = 1067
                                        translateAnimation5.fillAfter = false
                                        val scaleAnimation5 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation5.duration = 1067
                                        scaleAnimation5.fillAfter = false
                                        anim5.addAnimation(translateAnimation5)
                                        anim5.addAnimation(scaleAnimation5)
                                        val anim6 = AnimationSet(true)
                                        val translateAnimation6 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation6.duration = 1100
                                        translateAnimation6.fillAfter = false
                                        val scaleAnimation6 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation6.duration = 1100
                                        scaleAnimation6.fillAfter = false
                                        anim6.addAnimation(translateAnimation6)
                                        anim6.addAnimation(scaleAnimation6)
                                        val anim7 = AnimationSet(true)
                                        val translateAnimation7 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation7.duration = 1167
                                        translateAnimation7.fillAfter = false
                                        val scaleAnimation7 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation7.duration = 1167
                                        scaleAnimation7.fillAfter = false
                                        anim7.addAnimation(translateAnimation7)
                                        anim7.addAnimation(scaleAnimation7)
                                        val anim8 = AnimationSet(true)
                                        val translateAnimation8 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation8.duration = 1233
                                        translateAnimation8.fillAfter = false
                                        val scaleAnimation8 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation8.duration = 1233
                                        scaleAnimation8.fillAfter = false
                                        anim8.addAnimation(translateAnimation8)
                                        anim8.addAnimation(scaleAnimation8)
                                        // image25 starts now and the others follow at the posted
                                        // delays of 67 to 469 ms, image32 last.
                                        binding.image25.startAnimation(anim1)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                //700 ms后播放
                                                val anim = ScaleAnimation(
                                                    1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF,
                                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                                )
                                                // Each pass takes 67 ms, and with REVERSE and
                                                // repeatCount 9 there are ten passes. That is about
                                                // 670 ms, ending back at full size, and it begins
                                                // 700 ms into the flight.
                                                anim.duration = 67
                                                anim.fillAfter = false
                                                anim.repeatMode = Animation.REVERSE
                                                anim.repeatCount = 9 //设置放大缩小的循环次数
                                                anim.setInterpolator(LinearInterpolator())
                                                binding.image35.animation = anim
                                            }
                                        }, 700)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image26.startAnimation(anim2)
                                            }
                                        }, 67)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image27.startAnimation(anim3)
                                            }
                                        }, 134)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image28.startAnimation(anim4)
                                            }
                                        }, 201)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image29.startAnimation(anim5)
                                            }
                                        }, 268)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image30.startAnimation(anim6)
                                            }
                                        }, 335)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image31.startAnimation(anim7)
                                            }
                                        }, 402)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image32.startAnimation(anim8)
                                                // The listener is set after startAnimation but still
                                                // sees the start, because the animation begins on
                                                // the view's next draw. It hides all eight icons
                                                // once image32's flight starts. The image25 check
                                                // lets this hide and the one at 1098 ms run once,
                                                // whichever comes first.
                                                anim8.setAnimationListener(object :
                                                    Animation.AnimationListener {
                                                    override fun onAnimationStart(animation: Animation) {
                                                        if (binding.image25.visibility != View.GONE) {
                                                            binding.image25.visibility = View.GONE
                                                            binding.image26.visibility = View.GONE
                                                            binding.image27.visibility = View.GONE
                                                            binding.image28.visibility = View.GONE
                                                            binding.image29.visibility = View.GONE
                                                            binding.image30.visibility = View.GONE
                                                            binding.image31.visibility = View.GONE
                                                            binding.image32.visibility = View.GONE
                                                        }
                                                    }

                                                    override fun onAnimationEnd(animation: Animation) {}
                                                    override fun onAnimationRepeat(animation: Animation) {}
                                                })
                                            }
                                        }, 469)
                                        // At 1098 ms the overlay closes: the icons and labels go,
                                        // then image1 shrinks over 200 ms.
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                if (binding.image25.visibility != View.GONE) {
                                                    binding.image25.visibility = View.GONE
                                                    binding.image26.visibility = View.GONE
                                                    binding.image27.visibility = View.GONE
                                                    binding.image28.visibility = View.GONE
                                                    binding.image29.visibility = View.GONE
                                                    binding.image30.visibility = View.GONE
                                                    binding.image31.visibility = View.GONE
                                                    binding.image32.visibility = View.GONE
                                                }
                                                binding.text2.visibility = View.GONE
                                                // view1 is made INVISIBLE here and set GONE once the
                                                // shrink ends.
                                                binding.view1.visibility = View.INVISIBLE
                                                binding.text9.visibility = View.GONE
                                                binding.image2.visibility = View.GONE
                                                val xfdBtn =
                                                    ObjectAnimator.ofFloat(binding.image1, "scaleX", 1f, 0f)
                                                val xfdBtn2 =
                                                    ObjectAnimator.ofFloat(binding.image1, "scaleY", 1f, 0f)

                                                val xfd = AnimatorSet()
                                                xfd.playTogether(
                                                    xfdBtn,
                                                    xfdBtn2
                                                )
                                                xfd.duration = 200
                                                xfd.start()
                                                // Same one-shot flag as the scale-in, so the final
                                                // cleanup runs once.
                                                val isStrart = booleanArrayOf(true)
                                                xfdBtn.addListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationEnd(animation: Animator) {
                                                        super.onAnimationEnd(animation)
                                                        if (isStrart[0]) {
                                                            isStrart[0] = false

                                                            binding.text9.clearAnimation()
                                                            binding.view1.clearAnimation()
                                                            binding.image1.clearAnimation()
                                                            binding.text2.clearAnimation()
                                                            binding.image2.clearAnimation()
                                                            binding.image25.clearAnimation()
                                                            binding.image26.clearAnimation()
                                                            binding.image27.clearAnimation()
                                                            binding.image28.clearAnimation()
                                                            binding.image29.clearAnimation()
                                                            binding.image30.clearAnimation()
                                                            binding.image1.clearAnimation()
                                                            binding.view1.visibility = View.GONE
                                                            binding.image1.visibility = View.GONE
                                                            binding.image2.visibility = View.GONE
                                                            // The overlay is done here; canShowAd drops and the
                                                            // cash label refreshes before message 3007 goes out.
                                                            canShowAd = false
                                                            setTopCurCashTv()
                                                            // Removing first leaves exactly one 3007 in the
                                                            // queue, even if one was already pending.
                                                            myHandler!!.removeMessages(3007)
                                                            myHandler!!.sendEmptyMessage(3007)
                                                        }
                                                    }
                                                })
                                            }
                                        }, 1098)
                                    }
                                }, 200)

                                // This end event fires when the scale-in ends, before the coins
                                // fly, not when the overlay closes.
                                try {
                                    AdEventReporter.EventReporter.getInstance()
                                        .report("ad0r0msg0end")
                                } catch (e: java.lang.Exception) {
                                }
                            }
                        }
                    })
                    return null
                }
            }, Task.UI_THREAD_EXECUTOR, null)
        // This is posted straight from the method, not from the overlay chain, so its 1900 ms
        // counts from the call. The overlay's own posts add 200 + 1098 ms after the scale-in, on
        // top of the initial delay, so nothing orders the dialog against the overlay teardown.
        if (afterAdDelayList != null && !afterAdDelayList!!.isEmpty())
            // With no handler nothing is posted, and playback is not resumed from here.
            if (myHandler != null)
                myHandler!!.postDelayed(object : Runnable {
                    override fun run() {
                        // Re-checked after the delay: the fragment may be detached, an earlier
                        // dialog's close may have cleared the list, or a dialog may still be
                        // showing. Any of these falls through to resuming playback.
                        if (activity != null && afterAdDelayList != null && !afterAdDelayList!!.isEmpty() && (dialogWithdrawalHasDelay == null || !dialogWithdrawalHasDelay!!.isShowing)) {
                            val builderWithdrawal = WithdrawalDelayDialog.Builder(activity)
                            builderWithdrawal.setWithdrawList(afterAdDelayList!!)
                            builderWithdrawal.settings.closeOnTouchOutside = false
                            builderWithdrawal.setListener(object : WithdrawalDelayDialog.DialogEventListener() {
                                override fun onClose() {
                                    super.onClose()
                                    // Cleared so the next call does not show the same list again.
                                    afterAdDelayList=null
                                    startVideoAndMoveToNext()
                                    if (activity != null) {
                                        // The activity is cast to MainActivity, so this fragment
                                        // must be hosted there.
                                        MainActivity.setShowWidthDrawRed(true)
                                        (activity as MainActivity).withdrawTipIsShow(false)
                                    }
                                }
                            })
                            // Stored so the check above sees it showing on a later call. Playback
                            // is paused and muted after building it and resumed in onClose.
                            dialogWithdrawalHasDelay = builderWithdrawal.build()
                            activityVideoViewPauseMute()
                        } else {
                            // There is nothing to show, so playback moves on at once.
                            startVideoAndMoveToNext()
                        }
                    }
                }, 1900L)
    }

    /**
     * Only one withdrawal dialog may be open; a second call while it shows does nothing. The cash
     * amount is reset after the dialog is built.
     */
    private fun startCashRewardDialog() {
        if (dialogLuckDrawWithdrawal != null && dialogLuckDrawWithdrawal!!.isShowing)
            return//只允许显示一个弹框
        val builder = LuckDrawWithdrawalDialog.Builder(activity!!)
        builder.params.rewardCash = TimeUtils.getDayCash()//设置今日累计视频广告获得得现金
        builder.params.balanceCash = TimeUtils.getTotalCash()//设置累计获得得现金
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
        dialogLuckDrawWithdrawal = builder.build()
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
                        PermissionInit.permissions!!,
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

    private fun videoRecyclerViewScrollPosition(){
        // Returns when there is no next item: with 5 items and mLastPosition 4, itemCount 5 <= 5.
        // With mLastPosition still -1, the target is position 0, and an empty adapter returns.
        if (mRecyclerView == null || mAdapter == null || mAdapter!!.itemCount <= mLastPosition + 1) {
            return
        }
        // The current video is paused before the scroll starts, so it does not keep playing while
        // the next item slides in.
        activityVideoViewPause()
        mRecyclerView!!.smoothScrollToPosition(mLastPosition + 1)
    }

    fun AdClose(event: AdCloseEvent?) {
        // Ignore repeated close events within 500 ms
        val curTime = System.currentTimeMillis()
        // AdClose and AdRewardEvent each keep their own timestamp, so one of each event can arrive
        // inside the same 500 ms window. A close at 10 000 ms followed by one at 10 400 ms is
        // dropped; one at 10 500 ms is handled.
        if (curTime - closeTime < 500) {
            return
        }
        closeTime = curTime

        // adRewardCash is set by AdRewardEvent from the ecpm data. Any positive amount goes to the
        // handler as message 1002 with the amount as obj; zero or less sends 3007 instead.
        if (adRewardCash > 0) {
            val message = Message.obtain()
            message.what = 1002
            message.obj = adRewardCash
            myHandler.sendMessage(message)
            // The handler message is already queued, so a failing report cannot stop the reward
            // flow. Report errors are swallowed here.
            try {
                AdEventReporter.EventReporter.getInstance()
                    .report("ad0c0msg*" + adRewardCash.toString())
            } catch (e: Exception) {
            }
        } else {
            // Removing pending 3007 messages first leaves at most one queued, even if several
            // close or reward events arrive close together.
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
            try {
                AdEventReporter.EventReporter.getInstance().report("ad0c0msg*==0")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Handles an ad reward result. A non-null event with adStatus other than 2 and with ecpm data
     * only stores isExplain, the cash and the delay list for later use, then returns. A null event
     * or adStatus 2 sends message 3007. A non-null event whose adStatus is not 2 but whose ecpm is
     * null only refreshes the task and day cash views.
     */
    fun AdRewardEvent(event: AdRewardResultEvent?) {
        val curTime = System.currentTimeMillis()
        // Same 500 ms debounce as AdClose, keyed on adRewardEventTime.
        if (curTime - adRewardEventTime < 500) {
            return
        }
        adRewardEventTime = curTime

        refreshRightTask()
        refreshRightDayCash()
        // Cleared on every accepted reward event, whatever its status.
        canShowAd = false
        if (event != null && 2 != event.adStatus) {
            if (event.ecpm != null) {
                isExplain = event.ecpm!!.isExplain == 1
                adRewardCash = event.ecpm!!.rewordCash
                afterAdDelayList = event.delayList
                return
            }
        }else {
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
        }
    }

    fun activityVideoViewPause(){
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.onPause()
            TTVideoEngineLog.d("momomoney", "activityVideoViewPause->  mCurrentVideoView.onPause();")
        }
    }

    fun activityVideoViewPauseMute() {
        activityVideoViewPause()
    }

        fun afterNineReward(rewardCount: Int) {
            val curTime = System.currentTimeMillis()
            if (curTime - nineRewardTime < 500) {
                return
            }
            nineRewardTime = curTime
            // The view binding may not exist yet, for example before the view is created. Without
            // this check, reading binding would throw.
            if (this::binding.isInitialized && null != binding.runText && null != binding.text11) {
                refreshRightTask()
            }
            // A rewardCount of zero or less only refreshes the task view. No dialogs are dismissed
            // or opened.
            if (rewardCount > 0) {
                // The dialog chain runs 300 ms later on myHandler. isAdded is checked inside the
                // callback, since the fragment may have been detached during the delay.
                myHandler.postDelayed({
                    dialogNineReward?.let {
                        if(it.isShowing&&isAdded()){
                            it.dismiss()
                        }
                    }
                    dialogCircleReward?.let {
                        if(it.isShowing&&isAdded()){
                            it.dismiss()
                        }
                    }
                    // When vLuckWithdrawal or its result is null, the delayed block only dismisses
                    // the nine and circle reward dialogs.
                    vLuckWithdrawal?.let{
                        it.result?.let {
                            var hasRewardUserWithdraw = false
                            // A non-empty rewardUserWithdraw list is saved both to
                            // MainActivity.forwardDelayList and through TimeUtils. It is later
                            // read back as the delay list. hasRewardUserWithdraw then switches on
                            // autoPlay, the tip hiding, and the hasRewardUserWithdraw flags of the
                            // dialogs below.
                            if (it.rewardUserWithdraw != null && it.rewardUserWithdraw!!.size > 0) {
                                var list =it.rewardUserWithdraw!!
                                MainActivity.forwardDelayList = list
                                TimeUtils.saveRewardList(list)
                                hasRewardUserWithdraw = true
                            }
                            // Type 3 shows the delayed-withdrawal dialog only when the first
                            // userWithdraw entry is itself type 3 and has a positive withdrawCash
                            // and expireTime. Otherwise nothing is shown for this result.
                            if (3 == it.type) {
                                if (null != activity && it.userWithdraw != null && it.userWithdraw!!.size > 0
                                    && it.userWithdraw!!.get(0) != null
                                ) {
                                    val withdrawDto = it.userWithdraw!!.get(0)
                                    var withdrawCash = withdrawDto.withdrawCash
                                    var expireTime = withdrawDto.expireTime
                                    if (withdrawDto.type == 3 && withdrawCash > 0 && expireTime > 0
                                    ) {
                                        // The cast assumes the host activity is MainActivity; any
                                        // other host throws ClassCastException.
                                        if(null !=activity){
                                            (activity as MainActivity).withdrawTipIsShow(false)
                                        }
                                        refreshRightTask()
                                        var builder = DelayedWithdrawalDialog.Builder(activity)
                                        builder.params.amount = withdrawCash
                                        builder.params.autoPlay = hasRewardUserWithdraw
                                        builder.setListener(object:DelayedWithdrawalDialog.WithdrawalEventListener() {

                                            // On close, a positive mergeCardNum shows the
                                            // merge-card dialog first, and the delay-list step
                                            // follows when that dialog closes. Otherwise the
                                            // delay-list step runs directly.
                                            override fun onClose() {
                                                super.onClose()
                                                if (null != activity && it.mergeCardNum > 0) {
                                                    val cardBuilder = MargeCardDialog.Builder()
                                                    cardBuilder.activity = activity
                                                    val closeListener = object:MargeCardDialog.CloseListener() {
                                                        override fun onClose() {
                                                            super.onClose()
                                                            // If a delay dialog is already showing, a second one
                                                            // is not built; playback just moves on.
                                                            if (null !=dialogWithdrawalHasDelay && dialogWithdrawalHasDelay!!
                                                                    .isShowing()
                                                            ) {
                                                                startVideoAndMoveToNext()
                                                            } else {
                                                                val forwardDelayList = MainActivity.forwardDelayList
                                                                // A null or empty forward delay list skips the delay
                                                                // dialog and goes straight to the next video.
                                                                if (null != activity && forwardDelayList != null
                                                                    && !forwardDelayList.isEmpty()
                                                                ) {
                                                                    val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                                    delayBuilder.setWithdrawList(forwardDelayList)
                                                                    delayBuilder.setListener(object : WithdrawalDelayDialog.DialogEventListener() {
                                                                        override fun onClose() {
                                                                            super.onClose()
                                                                            startVideoAndMoveToNext()
                                                                        }
                                                                    })
                                                                    // The reference is kept so the isShowing checks in
                                                                    // later close callbacks can tell whether this dialog
                                                                    // is still up.
                                                                    dialogWithdrawalHasDelay = delayBuilder.build()
                                                                } else {
                                                                    startVideoAndMoveToNext()
                                                                }
                                                            }
                                                        }
                                                    }
                                                    cardBuilder.onEventListener = closeListener
                                                    val margeCardDialog = MargeCardDialog(cardBuilder.activity!!)
                                                    margeCardDialog.builder = cardBuilder
                                                    // Pop-in scale animation for the card content
                                                    val scaleX = ObjectAnimator.ofFloat(
                                                        margeCardDialog.binding.contentLayout, "scaleX", 0.0f, 1.0f
                                                    )
                                                    val scaleY = ObjectAnimator.ofFloat(
                                                        margeCardDialog.binding.contentLayout, "scaleY", 0.0f, 1.0f
                                                    )
                                                    scaleX.cancel()
                                                    scaleY.cancel()
                                                    val animatorSet = AnimatorSet()
                                                    margeCardDialog.animatorSet = animatorSet
                                                    // Cubic-bezier easing with control points (0.32,
                                                    // 0.94) and (0.6, 1.0). It rises quickly and then
                                                    // settles, scaling the content from 0 to full size
                                                    // over 400 ms.
                                                    animatorSet.setInterpolator(
                                                        PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f)
                                                    )
                                                    animatorSet.setDuration(400L)
                                                    animatorSet.playTogether(scaleX, scaleY)
                                                    animatorSet.start()
                                                    // This runnable fires 1400 ms after the animation
                                                    // starts, which is 1000 ms after the 400 ms scale
                                                    // has finished.
                                                    margeCardDialog.handler.postDelayed(DialogShowRunnable(margeCardDialog), 1400L)
                                                    if (cardBuilder.activity is Activity) {
                                                        val hostActivity = cardBuilder.activity as Activity
                                                        // Showing a dialog on a finishing activity can throw
                                                        // a BadTokenException, so the dialog is skipped in
                                                        // that case. Note that the animation and the delayed
                                                        // runnable above are already started either way.
                                                        if (!hostActivity.isFinishing) {
                                                            margeCardDialog.show()
                                                        }
                                                    }
                                                } else if (null != dialogWithdrawalHasDelay && dialogWithdrawalHasDelay
                                                        ?.isShowing()!!
                                                ) {
                                                    startVideoAndMoveToNext()
                                                } else {
                                                    val forwardDelayList = MainActivity.forwardDelayList
                                                    if (null != activity && forwardDelayList != null
                                                        && !forwardDelayList.isEmpty()
                                                    ) {
                                                        val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                        delayBuilder.setWithdrawList(forwardDelayList)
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
                                            override fun onFind() {
                                                super.onFind()
                                                onClick(binding.text13)
                                            }
                                        })

                                        dialogDelayedWithdrawal = builder.build()
                                    }
                                }

                            } else if (1 == it.type && it.rewardCash > 0) {
                                // Skips the draw when a luck-draw dialog is already on screen, so
                                // two are never stacked.
                                if (null != activity && (null == dialogLuckDrawWithdrawal || !dialogLuckDrawWithdrawal!!
                                        .isShowing())
                                ) {
                                    val listener2 =
                                        object : LuckDrawWithdrawalDialog.Listener2() {
                                            override fun onClose() {
                                                super.onClose()
                                                refreshRightTask()
                                                setTopCurCashTv()
                                                refreshRightDayCash()
                                                if (null != dialogWithdrawalHasDelay && dialogWithdrawalHasDelay
                                                        ?.isShowing()!!
                                                ) {
                                                    startVideoAndMoveToNext()
                                                } else {
                                                    val forwardDelayList = MainActivity.forwardDelayList
                                                    if (null != activity && forwardDelayList != null
                                                        && !forwardDelayList.isEmpty()
                                                    ) {
                                                        val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                        delayBuilder.setWithdrawList(forwardDelayList)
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

                                            override fun onWithdrawalLoad(maxWithdrawalMoney: Double) {
                                                super.onWithdrawalLoad(maxWithdrawalMoney)
                                                // The ask animation runs only for a logged-in user
                                                // and a positive amount. The views refresh and the
                                                // delay-list step run in every case.
                                                if (maxWithdrawalMoney > 0 && AppPreferences.getInstance()
                                                        .getBoolean("IS_USER_LOGIN", false)
                                                ) {
                                                    startAskAnim(maxWithdrawalMoney, true)
                                                }
                                                refreshRightTask()
                                                setTopCurCashTv()
                                                refreshRightDayCash()
                                                if (null != dialogWithdrawalHasDelay && dialogWithdrawalHasDelay
                                                        ?.isShowing()!!
                                                ) {
                                                    startVideoAndMoveToNext()
                                                } else {
                                                    val forwardDelayList = MainActivity.forwardDelayList
                                                    if (null != activity && forwardDelayList != null
                                                        && !forwardDelayList.isEmpty()
                                                    ) {
                                                        val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                        delayBuilder.setWithdrawList(forwardDelayList)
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
                                        }
                                    val builder = LuckDrawWithdrawalDialog.Builder(activity)
                                    // Balance already credited, shown alongside the task reward
                                    builder.params.balanceCash = TimeUtils.getCashBalance()
                                    builder.params.rewardCash = it.rewardCash
                                    builder.params.hasRewardUserWithdraw = hasRewardUserWithdraw
                                    builder.params.autoShow = true
                                    builder.setListener(listener2)
                                    dialogLuckDrawWithdrawal = builder.build()
                                    // Resetting the stored balance means the same credited amount
                                    // is not shown again in a later dialog.
                                    TimeUtils.setCashBalance(0.0)
                                    refreshRightTask()
                                }
                            } else if (2 == it.type && it.userWithdraw != null && it.userWithdraw!!.size > 0
                                && it.userWithdraw!![0].expireTime > 0
                            ) {
                                // The first entry's fields are copied into locals here. The close
                                // and load callbacks therefore use the values from this result,
                                // even if vLuckWithdrawal changes before the user acts.
                                val finalIsExplain: Int =
                                    it.userWithdraw!!.get(0).isExplain
                                val finalWithdrawCash: Double =
                                    it.userWithdraw!!.get(0).withdrawCash
                                val finalId: Long = it.userWithdraw!!.get(0).id
                                // At most one red-open dialog is on screen at a time; while one is
                                // showing, this result is ignored.
                                if (null != activity && (dialogRedOpen == null || !dialogRedOpen!!
                                        .isShowing)
                                ) {
                                    // Hide the withdrawal tip while reward withdrawals are pending
                                    if (null !=activity){
                                       if(hasRewardUserWithdraw){
                                           (activity as MainActivity).withdrawTipIsShow(false)
                                       } else {
                                           (activity as MainActivity).withdrawTipIsShow(true)
                                       }
                                    }
                                    val builder = RedOpenDialog.Builder(activity)
                                    builder.config.autoOpen=true
                                    val finalHasRewardUserWithdraw = hasRewardUserWithdraw
                                    val listener = object :
                                        RedOpenDialog.Listener2() {
                                        override fun onClose() {
                                            super.onClose()
                                            AdEventReporter.EventReporter.getInstance()
                                                .reportEvent(
                                                    "n_anim_red_dis",
                                                    NineRewardDialog.sessionId
                                                )
                                            // The reward dialogs are dismissed and their
                                            // references cleared, so later isShowing checks do not
                                            // see a dialog that is no longer in use.
                                            if (null != dialogNineReward && dialogNineReward!!
                                                    .isShowing
                                            ) {
                                                dialogNineReward!!.dismiss()
                                                dialogNineReward = null
                                            }
                                            if (null != dialogCircleReward && dialogCircleReward!!.isShowing) {
                                                dialogCircleReward!!.dismiss()
                                                dialogCircleReward = null
                                            }
                                            // If a withdrawal dialog is already showing, none is
                                            // built and playback moves on.
                                            if (activity != null && (null == dialogWithdrawal || !dialogWithdrawal!!
                                                    .isShowing)
                                            ) {
                                                val builderCash =
                                                    WithdrawalDialog.Builder(requireActivity())
                                                builderCash.config.explainType = finalIsExplain
                                                builderCash.config.amount = finalWithdrawCash
                                                builderCash.config.hasRewardUserWithdraw = finalHasRewardUserWithdraw
                                                // small and showRedPacket are set on every withdrawal
                                                // dialog opened from the red packet.
                                                builderCash.config.small = true
                                                builderCash.config.showRedPacket = true
                                                builderCash.setEventListener(object :
                                                    WithdrawalDialog.EventListener() {
                                                    override fun onClose() {
                                                        super.onClose()
                                                        startVideoAndMoveToNext()
                                                        refreshRightTask()
                                                    }

                                                    override fun onWithdrawalLoad() {
                                                        super.onWithdrawalLoad()
                                                        refreshRightTask()
                                                        // The id comes from the first userWithdraw entry of
                                                        // the result that opened the red packet, and
                                                        // withdrawable is always true here.
                                                        goToWithdrawal(
                                                            finalId,
                                                            true
                                                        )
                                                    }
                                                })
                                                dialogWithdrawal = builderCash.build()
                                            } else {
                                                startVideoAndMoveToNext()
                                            }
                                        }
                                    }
                                    builder.config.listener = listener
                                    dialogRedOpen = builder.build()
                                }
                            }
                   }

            }
                }, 300)
        }
    }

    fun appOpenTimeService(event: TimeEvent){

        // This runs off the main thread because it reads preferences and queries the database.
        Task.callInBackground(object : Callable<Void?> {
            override fun call(): Void? {

                // If the init time was never stored, it defaults to now. openTime is multiplied by
                // 1000 to match millisecond timestamps.
                val initTime = AppPreferences.getInstance().getLong("app_link_service_init_time", System.currentTimeMillis())
                val adStartTime = TimeUtils.getAdStartTime()
                // The start ad is re-armed only once openTime*1000 + initTime passes adStartTime
                // plus 5 minutes. For example, with adStartTime = 1,000,000, the sum must exceed
                // 1,300,000.
                if (TimeUtils.canShowStartAd()&&VodApp.openTime*1000L+initTime>adStartTime+1000L*60*5) {

                    val adPosition = TimeUtils.getAdPosition()
                    val topOnEcpm = TopOnDataSaveUtils.getTopOnEcpm(sqlHelper, adPosition, false)
                    var startTime: Long = initTime
                    // A stored value of 0 or less is not a usable start, so the current time is
                    // used instead.
                    if (initTime <= 0) {
                        startTime = System.currentTimeMillis()
                    }
                    val adTime = startTime + VodApp.openTime * 1000
                    AppPreferences.getInstance().put("S_AD_START_TIME", adTime)

                    TimeUtils.setAdCount(0)
                    // At an eCPM of 300 or less the special ad is turned off. Above that, the flag
                    // is left unchanged.
                    if (topOnEcpm <= 300.0) {
                        AppPreferences.getInstance().put("IS_LOAD_SPECIAL_AD", false)
                    }
                }

                return null;
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindWxFromType(event: WxBindTypeEvent) {

        // The bind source is reset at once, before the delayed work runs.
        MainActivity.setWx_bind_form_type(0)

        // After a 50 ms delay, the rest runs on the UI thread, where the dialogs are created.
        Task.delay(50L).continueWith(object : Continuation<Void?, Void?> {
            override fun then(task: Task<Void?>?): Void? {
                val now:Long=System.currentTimeMillis()
                // The 500 ms guard is checked after the delay, so the times compared are taken on
                // the UI thread.
                if (now-bindWxFromTypeTime<500L) return null
                bindWxFromTypeTime=now

                if(event==null){
                    return null
                }
                if (event != null) {
                    if (event.fromType <= 0) return null
                }

                // Only fromType 2011 leads to a reward dialog.
                if (event.fromType != 2011) return null
                val rewardType = TimeUtils.getRewardType()

                // Reward type 1 opens the nine-grid dialog. Any other type opens the cash dialog,
                // but only when the cash reward is positive.
                if (rewardType == 1) {
                    // The fragment may have been detached during the delay, so it must still have
                    // an activity.
                    if (activity != null) {
                        startNineRewardDialog()
                        activityVideoViewPauseMute()
                    }
                } else if (TimeUtils.getCashReward() <= 0){
                } else {
                    if (activity != null) {
                        startCashRewardDialog()
                        activityVideoViewPauseMute()

                    }
                }


                return null
            }
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun circleNineReward(cid: Int) {
        val now:Long=System.currentTimeMillis()
        // This is the same 500 ms guard: a second call within that window is ignored.
        if (now-cirlceRewardTime<500L) return
        cirlceRewardTime=now

        // Only a positive cid opens a follow-up dialog. Slot 0 from circleRedPos does nothing
        // here.
        if (cid > 0) {

            // The follow-up runs 300 ms later. Any open wheel dialogs are closed first, so only
            // one reward dialog is on screen.
            myHandler!!.postDelayed(object : Runnable {
                override fun run() {
                    if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                        dialogNineReward!!.dismiss()
                    }
                    if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                        dialogCircleReward!!.dismiss()
                    }
                    // Pending coin cash takes priority over a withdrawal result. It is cleared
                    // once the dialog is built, so the next call falls through to circleResultDto.
                    if (activity != null && TimeUtils.getPendingRewardCash() > 0) {
                        if (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing) {
                            val luckDrawBuilder = LuckDrawWithdrawalDialog.Builder(getActivity())
                            luckDrawBuilder.params.balanceCash = TimeUtils.getCash()
                            luckDrawBuilder.params.rewardCash = TimeUtils.getPendingRewardCash()
                            luckDrawBuilder.setListener(object : LuckDrawWithdrawalDialog.Listener2() {
                                    override fun onClose() {
                                        super.onClose()
                                        startVideoAndMoveToNext()
                                    }
                                    public override fun onWithdrawalLoad(withdrawalAmount: Double) {
                                        super.onWithdrawalLoad(withdrawalAmount)
                                        if (withdrawalAmount > 0) {
                                            if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                                                startAskAnim(withdrawalAmount, true)
                                            }
                                        }
                                        refreshRightDayCash()
                                        startVideoAndMoveToNext()
                                    }
                                })
                            dialogLuckDrawWithdrawal = luckDrawBuilder.build()
                            TimeUtils.setPendingRewardCash(0.0)
                        }
                    } else {
                        if (activity != null && circleResultDto != null) {
                            val userWithdrawDTOList = circleResultDto!!.userWithdraw
                            var finalWithdrawCash = 0.0
                            var finalId: Long = 0L
                            // Only types 2 and 3 continue, and only when the first userWithdraw
                            // entry has expireTime > 0. Every other case returns without showing a
                            // dialog or moving to the next video.
                            if (2 == circleResultDto!!.type || 3 == circleResultDto!!.type) {
                                if (userWithdrawDTOList != null && userWithdrawDTOList.size > 0) {
                                    val dto = userWithdrawDTOList.get(0)
                                    if (dto != null && dto.expireTime > 0) {
                                        finalWithdrawCash = dto.withdrawCash
                                        finalId = dto.id
                                    } else {
                                        return
                                    }
                                } else {
                                    return
                                }
                            } else {
                                return
                            }

                            if (2 == circleResultDto!!.type) {
                                if (dialogRedOpen == null || !dialogRedOpen!!.isShowing) {
                                    // The withdraw tip is turned on for type 2 and off for type 3.
                                    if (activity is MainActivity) {
                                        (activity as MainActivity).withdrawTipIsShow(true)
                                    }
                                    // This copies the amount into a val, so the listeners capture
                                    // the value fixed at this point.
                                    val finalWithdrawCash = finalWithdrawCash
                                    val redOpenBuilder = RedOpenDialog.Builder(getActivity())
                                    val redOpenListener = object : RedOpenDialog.Listener2() {
                                            public override fun onClose() {
                                                super.onClose()

                                                if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                                                    dialogNineReward!!.dismiss()
                                                    dialogNineReward = null
                                                }
                                                if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                                                    dialogCircleReward!!.dismiss()
                                                    dialogCircleReward = null
                                                }

                                                // If a withdrawal dialog is already showing,
                                                // playback simply moves on instead of opening
                                                // another.
                                                if (activity != null && (dialogWithdrawal == null || !dialogWithdrawal!!.isShowing)) {
                                                    val withdrawalBuilder = WithdrawalDialog.Builder(requireActivity())
                                                    withdrawalBuilder.config.type = 4
                                                    withdrawalBuilder.config.amount = finalWithdrawCash
                                                    withdrawalBuilder.config.animated = false
                                                    withdrawalBuilder.config.small = true
                                                    withdrawalBuilder.setEventListener(object : WithdrawalDialog.EventListener() {
                                                            public override fun onClose() {
                                                                super.onClose()
                                                                startVideoAndMoveToNext()

                                                            }

                                                            public override fun onWithdrawalLoad() {
                                                                super.onWithdrawalLoad()
                                                                goToWithdrawal(finalId, false)

                                                            }
                                                        })
                                                    dialogWithdrawal = withdrawalBuilder.build()
                                                } else {
                                                    startVideoAndMoveToNext()
                                                }
                                            }
                                        }
                                    redOpenBuilder.config.listener = redOpenListener
                                    dialogRedOpen = redOpenBuilder.build()
                                }

                            } else if (3 == circleResultDto!!.type) {
                                if (activity is MainActivity) {
                                    (activity as MainActivity).withdrawTipIsShow(false)
                                }
                                val finalWithdrawCash = finalWithdrawCash
                                val delayedBuilder = DelayedWithdrawalDialog.Builder(getActivity())
                                delayedBuilder.params.amount = finalWithdrawCash
                                delayedBuilder.setListener(object : DelayedWithdrawalDialog.WithdrawalEventListener() {
                                        override fun onClose() {
                                            super.onClose()
                                            startVideoAndMoveToNext()
                                        }

                                        override fun onFind() {
                                            super.onFind()
                                            // "Find" reuses the fragment's click handling for
                                            // text13, then resumes the feed.
                                            onClick(binding.text13)

                                           startVideoAndMoveToNext()

                                        }


                                    })
                                dialogDelayedWithdrawal = delayedBuilder.build()
                            }
                        }
                    }
                }
            }, 300)
        }
    }

      fun dataLinePageRelease(){
        // The flag is cleared before the work starts, so repeated calls while it is pending do
        // nothing.
        if(isLinePageRelease){
            isLinePageRelease=false
            Task.call(object : Callable<Void?> {
                override fun call(): Void? {

                    // The 100 ms pause runs on a background thread. The play call then happens on
                    // the UI thread.
                    Thread.sleep(100)
                    return null
                }
            }, Task.BACKGROUND_EXECUTOR).continueWith(object : Continuation<Void?,Void?>{
                override fun then(task: Task<Void?>?): Void? {
                  isLinePageRelease=false
                    // An mLastPosition of -1 means no page is current. The view may also be null
                    // if that page is not laid out.
                    if (mLayoutManager!=null&&mLastPosition>-1){
                        val view=     mLayoutManager!!.findViewByPosition(mLastPosition)
                        if (view!=null){
                            val video_view: VOLCVideoView?=view.findViewById(R.id.video_view)
                            if (video_view!=null){
                                video_view.play()
                            }
                        }
                    }

                return null
                }

            },Task.UI_THREAD_EXECUTOR,null)
        }

    }

    /**
     * References are cleared only for dialogs that were showing. A dialog that is built but hidden
     * keeps its reference.
     */
    fun dismissLuckDialog(){
        if (dialogNineReward != null && dialogNineReward!!.isShowing) {
            dialogNineReward!!.dismiss()
            dialogNineReward=null
        }

        if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
            dialogCircleReward!!.dismiss()
            dialogCircleReward=null
        }
    }

    //抽奖结果回调
    fun fragmentCircleLuckDrawResult(event: LuckDrewResultEvent) {
        val now:Long=System.currentTimeMillis()
        // This drops a result that arrives within 500 ms of the last one. The user-info refresh at
        // the end is skipped as well.
        if (now-circleLuckResultTime<500L) return
        circleLuckResultTime=now

        val luckDraw = event.getLuckDraw()
        //type : 1金币 2 =》余额体现 3 =》延迟体现
        var cid = -1

        if (luckDraw != null) {
            val result = luckDraw.result
            if (result != null) {
                circleResultDto = result
                // Cash is stored for every result type before the type is checked.
                TimeUtils.setCash(result.cash)
                val rewardCoins = result.rewardCash
                if (1 == result.type && rewardCoins > 0) //金币

                {
                    TimeUtils.setPendingRewardCash(rewardCoins)
                    // The type 1 target slot is picked at random from circleRedPos, so with {0, 5}
                    // each slot has an even chance. Slot 0 is a valid result, because only -1
                    // means "no result" in the check below.
                    cid = circleRedPos.get(Random().nextInt(circleRedPos.size))
                    TimeUtils.setWithdrawDay(0)
                } else if (3 == result.type) //延迟体现
                {
                    if (result.userWithdraw != null && !result.userWithdraw!!.isEmpty()) {
                        MainActivity.setShowWidthDrawRed(true)
                        TimeUtils.setWithdrawDay(0)
                        for (dto in result.userWithdraw!!) {
                            // The BigDecimal is built from the double's string, not the double
                            // itself, so 0.1 compares as exactly 0.1. compareTo ignores scale, so
                            // "0.10" also matches "0.1".
                            val cash = BigDecimal(dto.withdrawCash.toString())
                            // For type 3, both 0.1 and 0.3 map to slot 1. The loop stops at the
                            // first entry that matches.
                            if (cash.compareTo(BigDecimal("0.1")) == 0) {
                                cid = 1
                            } else if (cash.compareTo(BigDecimal("0.3")) == 0) {
                                cid = 1
                            }
                            if (cid > 0) break
                        }
                    }
                } else if (2 == result.type) {
                    if (result.userWithdraw != null && !result.userWithdraw!!.isEmpty()) {
                        MainActivity.setShowWidthDrawRed(true)
                        TimeUtils.setWithdrawDay(0)
                        for (dto in result.userWithdraw!!) {
                            val cash = BigDecimal(dto.withdrawCash.toString())
                            // For type 2, only an amount of exactly 0.3 gives slot 7. Any other
                            // amount leaves cid at -1 and takes the failure path.
                            if (cash.compareTo(BigDecimal("0.3")) == 0) {
                                cid = 7
                            }
                            if (cid > 0) break
                        }
                    }
                }
            }
            // A cid of -1 means the result could not be mapped to a wheel slot. The dialogs are
            // then closed and "抽奖失败" is shown.
            if (cid > -1) {
                val circleDialog = dialogCircleReward
                if (circleDialog != null) {
                    circleDialog.targetPos = cid
                    // hasResult makes sure the wheel is stopped only once, even if a second result
                    // arrives before it settles.
                    if (!circleDialog.hasResult) {
                        circleDialog.hasResult = true
                        val spinAnimation: Animation? = circleDialog.spinAnimation
                        if (spinAnimation != null) {
                            spinAnimation.cancel()
                        }
                        // The spin animation is cancelled first, then the stop runs 100 ms later
                        // on the dialog's own handler.
                        circleDialog.animHandler.postDelayed(CircleRewardStopRunnable(circleDialog), 100L)
                    }
                }
            } else {
                // On failure, each wheel dialog that is showing is closed, and the feed moves on
                // once per closed dialog.
                if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                    dialogNineReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogNineReward = null
                }
                if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                    dialogCircleReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogCircleReward = null
                }
                ToastUtils.show("抽奖失败")
                TimeUtils.setWithdrawDay(0)
                refreshRightDayCash()
            }
        } else {
            ToastUtils.show("抽奖失败")
            if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                dialogNineReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogNineReward = null
            }
            if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                dialogCircleReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogCircleReward = null
            }
            TimeUtils.setWithdrawDay(0)
            refreshRightDayCash()

        }


        // The user info is refreshed after every result that passes the 500 ms check, whether the
        // draw succeeded or failed. It is not requested when the id is null or negative.
        val taskId = TimeUtils.getUserId()


        val callback: UserInfoCallback = object : UserInfoCallback {
            override fun onSucess(info: VUserInfo?) {
                if (info != null) {


                    // Server values replace the local withdraw flags, and the right-side views are
                    // redrawn from them.
                    TimeUtils.setWithdraw(info.isWithdraw())
                    TimeUtils.setWithdrawDay(info.isWithdrawDay())
                    refreshRightTask()
                    refreshRightDayCash()
                } else {
                    TimeUtils.getUserId()
                }
            }

            override fun onFail() {
                TimeUtils.getUserId()
            }
        }
        if (taskId!=null&&taskId>=0) {
            AdEventReporter.EventReporter.getInstance()
                .requestUserInfo(taskId, UserInfoCallbackWrapper(callback))
        }
    }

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
                            val bin = it.binding
                            bin.nineRewardView?.let { nineLuckView ->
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
        if (!this::binding.isInitialized || binding!!.diamondView == null || !isAdded) {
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

    fun initAdapter() {

        mAdapter = object : BaseAdapter<VContentItem>(ArrayList()) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.list_item_small_video
            }

            override fun getItemViewType(position: Int): Int {
                // Returning the position makes every row its own view type, so RecyclerView only
                // reuses a holder for the same position and never rebinds one row's views for
                // another.
                return position
            }

            override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") data: VContentItem, position: Int) {
                val videoView = holder.getView<VOLCVideoView>(R.id.video_view)
                val answer1 = holder.getView<View>(R.id.que_bottom_answer1)
                val answer2 = holder.getView<View>(R.id.que_bottom_answer2)
                val answer1tv = holder.getView<TextView>(R.id.que_bottom_answer1_tv)
                val answer2tv = holder.getView<TextView>(R.id.que_bottom_answer2_tv)
                val queTitle = holder.getView<TextView>(R.id.que_title)
                val answer2Tip = holder.getView<ImageView>(R.id.que_bottom_answer2_ad_tip)
                val answer1Tip = holder.getView<ImageView>(R.id.que_bottom_answer1_ad_tip)
                val answer2AfterAdTip = holder.getView<ImageView>(R.id.q2_answer_tip)
                val answer1AfterAdTip = holder.getView<ImageView>(R.id.q1_answer_tip)
                val likeTv = holder.getView<TextView>(R.id.home_like_tv)
                val unLikeTv = holder.getView<TextView>(R.id.home_unlike_tv)
                // Shop mode swaps the quiz views for like and unlike buttons.
                if (isShop()) {
                    likeTv.visibility = View.VISIBLE
                    unLikeTv.visibility = View.VISIBLE
                    answer1.visibility = View.GONE
                    answer2.visibility = View.GONE
                    answer1tv.visibility = View.GONE
                    answer2tv.visibility = View.GONE
                    queTitle.visibility = View.GONE
                    answer2Tip.visibility = View.GONE
                    answer1Tip.visibility = View.GONE
                    answer2AfterAdTip.visibility = View.GONE
                    answer1AfterAdTip.visibility = View.GONE
                    // Both icons are reset to unselected before the state is applied, so a rebound
                    // holder never keeps a selected icon from an earlier bind.
                    likeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_unselect), null, null)
                    unLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_unselect), null, null)
                    // answerState 1 means liked and 2 means unliked; any other value is unanswered
                    // and leaves both buttons enabled.
                    when(data.answerState){
                        2.toByte() ->{
                            likeTv.isEnabled = false
                            unLikeTv.isEnabled = false
                            unLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)
                        }
                        1.toByte() ->{
                            likeTv.isEnabled = false
                            unLikeTv.isEnabled = false
                            likeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)
                        }
                        else ->{
                            likeTv.isEnabled = true
                            unLikeTv.isEnabled = true
                        }
                    }
                    // Either tap locks both buttons and writes the choice to data.answerState, so
                    // a later rebind shows the same choice through the when above.
                    unLikeTv.setOnClickListener {
                        Tracker.onClick(it)
                        likeTv.isEnabled = false
                        unLikeTv.isEnabled = false
                        unLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)
                        data.answerState = 2.toByte()
                    }
                    likeTv.setOnClickListener {
                        Tracker.onClick(it)
                        likeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)
                        likeTv.isEnabled = false
                        unLikeTv.isEnabled = false
                        data.answerState = 1.toByte()
                    }
                } else {
                    likeTv.visibility = View.GONE
                    unLikeTv.visibility = View.GONE
                    // Outside shop mode, the quiz views are only forced visible here; otherwise
                    // they keep whatever visibility they already have.
                    if (MainActivity.isAnswerImmediate()) {
                        answer1.visibility = View.VISIBLE
                        answer2.visibility = View.VISIBLE
                        answer1tv.visibility = View.VISIBLE
                        answer2tv.visibility = View.VISIBLE
                        queTitle.visibility = View.VISIBLE
                    }
                }
                val bottomMask1 = holder.getView<View>(R.id.bottom_mask)
                // 拦截底部遮罩上的触摸事件
                bottomMask1.setOnTouchListener { _, _ ->
                    true
                }
                //初始化VideoView，在RecyclerView中建议一个Item就使用一个VideoView
                videoView.setVideoController(VOLCVideoController(videoView.context,data,videoView))
                videoView.displayMode = 4
                //添加自己创建的Layer
                videoView.addLayer(CoverLayer())
                //添加自带的SmallToolbarLayer
                videoView.addLayer(SmallToolbarLayer())
                // 刷新Layers
                videoView.refreshLayers()

                //第一次播放的时候，会传入holder的position进行播放
                if (!mSelectFirst) {
                    // The flag makes only the first bind start playback through onPageSelected;
                    // later binds leave page selection to the pager callbacks.
                    mSelectFirst = true
                    onPageSelected(position, holder.itemView)
                }
                val ss = arrayOf("","")
                // In shop mode binding stops here, so answer texts, question title and ad tips are
                // never filled.
                if (data == null || isShop()) {
                    return
                }
                data?.apply {
                    extracted(answer1tv, true, ss, data.answerOne?.trim())
                    extracted(answer2tv, false, ss, data.answerTwo?.trim())

                    // The title is set only for a non-blank question and gets a "#" prefix, so "
                    // cats " becomes "#cats".
                    if (!TextUtils.isEmpty(question?.trim())) {

                        queTitle.text = "#" + question!!.trim()

                    }
                    refreshRecyclerItemData(data, position, videoView, answer1, answer2, answer1tv, answer2tv, queTitle,
                            answer2Tip, answer1Tip, answer2AfterAdTip, answer1AfterAdTip)
                }
            }
        }

    }

    /**
     * 初始化插屏广告监听回调
     */
    fun initInterstitialListener() {
        // Defaults are applied only when nothing was set before, so an earlier placement id or
        // action is kept.
        if (currentInterstitialPlacementId.isNullOrEmpty()) {
            currentInterstitialPlacementId = AdCodeIds.getInterstitialVideoCodeId()
        }

        if (currentInterstitialAction.isNullOrEmpty()) {
            currentInterstitialAction = "interstitial_normal"
        }
        mGMInterstitialFullAdListener = object : GMInterstitialFullAdListener {
            override fun onInterstitialFullClick() {
                if (mCurrentInterstitialAdShowInfo != null) {
                    AdSourceReporter.reportOnce(currentInterstitialAction, mCurrentInterstitialAdShowInfo!!.placementId, "ad_click", mCurrentInterstitialAdShowInfo!!.network, mCurrentInterstitialAdShowInfo!!.unitId, "广告点击", mCurrentInterstitialAdShowInfo!!.adId, mCurrentInterstitialAdShowInfo!!.ecpm)
                }
                VodApp.isAdOnClick = true
                // Set once per show; onInterstitialFullShow clears it for the next ad.
                if (!isInterstitialAdClick) {
                    isInterstitialAdClick = true
                }
            }

            override fun onAdLeftApplication() {

            }

            override fun onInterstitialFullShowFail(adError: AdError?) {
                AdEventReporter.EventReporter.getInstance().onEvent("ad0t0i0failed")
                // A failed show sets this flag just as a successful show does.
                isTopOnSafeShowState = true
                if (isDownTimeAd) {
                    // With no ad info on failure, the report is built from ecpm 0.0 and an id made
                    // from the device id, the current time in milliseconds and the type tag, so
                    // each failure gets its own id. isDownTimeAd picks box reporting over normal
                    // reporting.
                    AdReporter.reportBoxEcpm(0.0, 0, MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : RewardListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                } else {
                    AdReporter.reportNormalEcpm(0.0, 0, MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : RewardListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                }
                AdErrorReporter.reportAdResult(null, adError, 0, 2, 2)
                AdSourceReporter.reportStatsWithInfo(currentInterstitialAction, "", "ad_error", "", "", "广告报错", 0.0, "VIDEO_INTERSTITIAL_TYPE", null, mInterstitialShowID)
            }

            override fun onInterstitialFullClosed() {
                // Restores the sound muted in onInterstitialFullShow.
                videoViewAudioMute(false)
                if (TimeUtils.isCountingEnabled()) {
                    // Every closed interstitial adds one answer, but only while counting is
                    // enabled.
                    TimeUtils.setAnswerCount(TimeUtils.getAnswerCount() + 1)
                }

                EventBus.getDefault().post(AdCloseEvent())
                // Duration is reported only when onInterstitialFullShow set a start time and show
                // info exists. Example: start 10000 and close 25500 give 15500 ms, sent as 15
                // seconds after integer division.
                if (adStartTime > 0 && mCurrentInterstitialAdShowInfo != null) {
                    var currentTimeMillis = System.currentTimeMillis()
                    var duration = currentTimeMillis - adStartTime
                    // Clearing the start time keeps a repeated close callback from reporting the
                    // same ad twice.
                    adStartTime = 0
                    val accountId = TimeUtils.getAccountId()
                    val adSourceId = mCurrentInterstitialAdShowInfo!!.adId.toString()
                    Task.callInBackground(AdReportRequest(accountId, adSourceId, "", duration, 2, InterstitialClosedCallback()))
                    AdErrorReporter.reportAdResult(mCurrentInterstitialAdShowInfo, null, (duration / 1000).toInt()
                            , 1, 2)
                    AdErrorReporter.recordAdDuration(duration)
                }
                // The link show count is cleared on every close, whether or not a restore was
                // pending.
                mInterstitialLinkShowCount = 0
                if (isRestoreContinue){
                    isRestoreContinue = false
                    mInterstitialLinkShowCount = 0
                }
                adShowCloseAdCache()

            }

            override fun onInterstitialFullShow() { //插屏广告展示成功回调
                AdEventReporter.EventReporter.getInstance().onEvent("ad0t0i0show")
                VodApp.isAdOnClick = false
                // Per-show counters and flags are reset before any reporting, so values from the
                // previous ad never leak into this one.
                mRewardNormalCount = 0
                isInterstitialLinkShow = false
                isTopOnSafeShowState = true
                isAdReward = false
                isAdRewardClicked = false
                isInterstitialAdClick = false
                // This timestamp is the start point for the duration computed in
                // onInterstitialFullClosed.
                adStartTime = System.currentTimeMillis()
                isDelayWithDrawCashIntercept = false
                isWithDrawCashIntercept = false
                // Show and ecpm reports need the ad info; without it only the event, mute, save
                // and counter steps below run.
                if (mCurrentInterstitialAdShowInfo != null) {
                    AdSourceReporter.reportStats(currentInterstitialAction, mCurrentInterstitialAdShowInfo!!.placementId, "ad_show", mCurrentInterstitialAdShowInfo!!.network, mCurrentInterstitialAdShowInfo!!.unitId, "广告曝光", mCurrentInterstitialAdShowInfo!!.ecpm, "VIDEO_INTERSTITIAL_TYPE", mCurrentInterstitialAdShowInfo)
                    // isDownTimeAd picks box reporting over normal reporting, the same split as in
                    // the failure path.
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentInterstitialAdShowInfo!!.ecpm, 1, mCurrentInterstitialAdShowInfo!!.adId, 0, "VIDEO_INTERSTITIAL_TYPE", mCurrentInterstitialAdShowInfo!!.unitId, mCurrentInterstitialAdShowInfo!!.placementId, mCurrentInterstitialAdShowInfo!!.scenario, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentInterstitialAdShowInfo!!.ecpm, 1, mCurrentInterstitialAdShowInfo!!.adId, 0, "VIDEO_INTERSTITIAL_TYPE", mCurrentInterstitialAdShowInfo!!.unitId, mCurrentInterstitialAdShowInfo!!.placementId, mCurrentInterstitialAdShowInfo!!.scenario, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                    AdEventReporter.EventReporter.getInstance().onEvent("ad0t0i0show" + "*" + mCurrentInterstitialAdShowInfo!!.adId)
                }
                // The playing video is muted for the whole ad and unmuted again on close.
                videoViewAudioMute(true)
                mCurrentVideoView?.let {
                    Task.delay(1000L).continueWith(VideoViewTask(it), Task.UI_THREAD_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentInterstitialAdShowInfo, "Interstitial_normal")

                //广点通用户id缓存
                if (mCurrentInterstitialAdShowInfo != null) {
                    val network = mCurrentInterstitialAdShowInfo!!.network
                    // Only for the "gdt" network is the current user id passed as media extension
                    // data.
                    if (network != null && network.isNotEmpty() && "gdt".equals(network)) {
                        var extMap = HashMap<String, String>()
                        extMap["user_id"] = TimeUtils.getUserId().toString()
                        GlobalSetting.setMediaExtData(extMap, false)
                    }
                }
                AppConfig.adShown = true
                // The pending ad tag is cleared once an ad has actually been shown.
                TimeUtils.setPendingAdTag("")
                // Counts successful interstitial shows only; failures never reach this line.
                mInterstitialCount++
            }

            override fun onRewardVerify(rewardItem: RewardItem?) { //回调校验

            }

            override fun onVideoError() { //video素材播放错误

            }

            override fun onSkippedVideo() {
            }

            override fun onVideoComplete() {

            }

            override fun onAdOpened() {
            }
        }
    }

    fun initRewardVideoHighAdListener() {
        // The placement id and action are filled only when no id is set yet; null and "" both fall
        // back to the configured id. A non-empty id set earlier is kept.
        if (currentRewardVideoHighPlacementId == null || currentRewardVideoHighPlacementId!!.isEmpty()) {
            currentRewardVideoHighPlacementId = AdSourceConfig.getVideoHighCodeId()
            currentRewardVideoHighAction = "rewarded_high"
        }
        mGMRewardedHighAdListener = object : GMRewardedAdListener {
            // Per-show state is reset before any reporting. Flags left over from the previous ad
            // would otherwise change what the close callback reports.
            override fun onRewardedAdShow() {
                AdEventReporter.getInstance().report("ad0t0r0h0show")
                mInterstitialLinkShowCount = 0
                mInterstitialCount = 0
                VodApp.isAdOnClick = false
                isTopOnSafeShowState = true
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                // The start of the display window; onRewardedAdClosed subtracts it from the close
                // time.
                adStartTime = System.currentTimeMillis()
                //重置提现变量
                isDelayWithDrawCashIntercept = false
                isWithDrawCashIntercept = false
                // Exposure reporting needs the show info. When it is null, muting, the delayed
                // video task and the save below still run.
                if (null != mCurrentRewardHighAdShowInfo) {
                    AdSourceReporter.reportStats("rewarded_high", mCurrentRewardHighAdShowInfo!!.placementId, "ad_show", mCurrentRewardHighAdShowInfo!!.networkName, mCurrentRewardHighAdShowInfo!!.adType, "广告曝光", mCurrentRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo)
                    // isDownTimeAd picks box over normal ecpm reporting. The second argument is 1
                    // on show, 3 on close without reward and 0 on show failure, and the same split
                    // is repeated at each of those points.
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 1, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 1, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                    AdEventReporter.getInstance().report("ad0t0r0h0show" + "*" + mCurrentRewardHighAdShowInfo!!.adId)
                }
                videoViewAudioMute(true) //广告场景需关闭视频
                // 延迟1秒后处理当前视频
                val view = mCurrentVideoView
                if (view != null) {
                    // The view is read into a local first, so the task runs against the view
                    // current at show time even if mCurrentVideoView changes. It runs on the UI
                    // thread 1000 ms after the show.
                    Task.delay(1000L).continueWith(VideoViewTask(view), Task.UI_THREAD_EXECUTOR, null)
                }
                // Saved even when the show info is null; what happens then depends on
                // saveTopOnModel.
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentRewardHighAdShowInfo, "Reward_high")
            }

            override fun onRewardedAdClosed() {
                // Audio stays muted when a withdraw cash fragment is about to appear; otherwise it
                // is restored.
                if(!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment){
                    videoViewAudioMute(false)
                }else{
                    videoViewAudioMute(true)
                }

                //广告播放完成，发送广告关闭事件
                EventBus.getDefault().post(AdCloseEvent())
                // The adStartTime > 0 check, together with resetting it to 0, means duration
                // reporting and the withdraw notifications run at most once per show; a repeated
                // close with no new show skips them. The withdraw notifications sit inside this
                // guard, so with no show info they are not sent on close. Example: shown at 10_000
                // ms, closed at 25_400 ms, display_time is 15_400 and duration is 15 (integer
                // division drops the 400 ms).
                if (adStartTime > 0 && mCurrentRewardHighAdShowInfo != null) {
                    val endTime = System.currentTimeMillis()
                    val display_time = endTime - adStartTime
                    adStartTime = 0
                    //上报广告展示时长
                    Task.callInBackground(AdReportRequest(TimeUtils.getTimestamp(), mCurrentRewardHighAdShowInfo!!.adId.toString(), "", display_time, 2, object : AdPlayCallback {
                        override fun onSuccess() {}
                        override fun onFail() {}
                    }))
                    //上报广告播放记录
                    val duration = (display_time / 1000).toInt()
                    // Status 1 marks a normal play, 2 a show failure and 4 a load failure, as
                    // passed at the other calls.
                    AdErrorReporter.reportAdPlay(mCurrentRewardHighAdShowInfo, null as AdError?, duration, 1, 1)
                    AdErrorReporter.recordAdDuration(display_time)
                    //继续进行下一步的提现弹窗
                    if (isShowDelayWithDrawRewardCashFragment) {
                        sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                    }
                    if (isShowWithDrawRewardCashFragment) {
                        sendWithDrawRewardCashFragmentNotification(mfinalId)
                    }
                    if (isShowWithDrawRewardSamllFragment) {
                        sendWithDrawRewardSmallFragmentNotification(mfinalId)
                    }
                }
                // The reward result is reported on every close, including when the duration guard
                // above was skipped.
                AdErrorReporter.reportRewardResult(isAdReward)
                // The ecpm report with status 3 and fourth argument 1 is sent only when the reward
                // was not verified and the ad was not clicked. Either event on its own suppresses
                // it.
                if (!isAdReward && !isAdRewardClicked) {
                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentRewardHighAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 3, mCurrentRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                    mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        } else {
                            AdReporter.reportNormalEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 3, mCurrentRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                    mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        }
                    }
                }
                if (mCurrentRewardHighAdShowInfo != null) {
                    // This reads isAdRewardClicked as left by this show; the next onRewardedAdShow
                    // clears it.
                    AdErrorReporter.reportAdClose(isAdRewardClicked, mCurrentRewardHighAdShowInfo!!.adId)
                }
                // Runs on every close, whatever the reward outcome.
                adShowCloseAdCache()
            }

            override fun onVideoComplete() {}
            override fun onVideoError() {}
            // This is the only place isAdReward becomes true. The close callback reads it, and the
            // next show resets it.
            override fun onRewardVerify(rewardItem: RewardItem) {
                isAdReward = true
            }

            override fun onSkippedVideo() {}
            override fun onRewardedAdShowFail(error: AdError) {
                AdEventReporter.getInstance().report("ad0t0r0h0failed")
                // A failed show sets this flag exactly as a successful show does.
                isTopOnSafeShowState = true
                // Builds fallback info from the placement id with a null ecpm, so a failure is
                // still reported when no ad info was recorded before the show.
                if (mCurrentRewardHighAdShowInfo == null) {
                    mCurrentRewardHighAdShowInfo = AdShowInfo(currentRewardVideoHighPlacementId, "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                }
                if (mCurrentRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportShowError("rewarded_high", mCurrentRewardHighAdShowInfo!!.placementId, "ad_error", mCurrentRewardHighAdShowInfo!!.networkName, mCurrentRewardHighAdShowInfo!!.adType, "广告报错", mCurrentRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo, mCurrentRewardHighAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 0, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentRewardHighAdShowInfo!!.ecpm, 0, mCurrentRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentRewardHighAdShowInfo!!.adType,
                                mCurrentRewardHighAdShowInfo!!.placementId, mCurrentRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }
                //上报广告播放记录
                AdErrorReporter.reportAdPlay(mCurrentRewardHighAdShowInfo, error, 0, 2, 1)
                //广告播放失败时也继续进行下一步的提现弹窗
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
            }

            // The click flag is read on close: it suppresses the status-3 report and is passed to
            // reportAdClose.
            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportOnce("rewarded_high", mCurrentRewardHighAdShowInfo!!.placementId, "ad_click", mCurrentRewardHighAdShowInfo!!.networkName, mCurrentRewardHighAdShowInfo!!.adType, "广告点击", mCurrentRewardHighAdShowInfo!!.adId
                            , mCurrentRewardHighAdShowInfo!!.ecpm)
                }
            }
        }
        // Listener for the replay. Unlike the first listener, it builds its own show info on every
        // show from the manager's current ad. It does not set isTopOnSafeShowState, and it does
        // not send the plain "ad0t0r0h0show" event.
        mGMRewardedHighPlayAgainListener = (object : GMRewardedAdListener {
            override fun onRewardedAdShow() {
                mInterstitialLinkShowCount = 0
                mInterstitialCount = 0
                VodApp.isAdOnClick = false
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                adStartTime = System.currentTimeMillis()
                // Any missing piece (manager, ad or showEcpm) falls back to show info with a null
                // ecpm, so the reports below still get a placement id.
                if (mAdRewardHighManager != null) {
                    val ad: GMRewardAd? = mAdRewardHighManager!!.rewardAd
                    if (ad == null) {
                        mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                    } else {
                        val showEcpm = ad.showEcpm
                        if (showEcpm == null) {
                            mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                        } else {
                            // A non-empty requestId gets "_again" appended, e.g. "r1" becomes
                            // "r1_again", so this exposure is reported under a different request
                            // id than the first one. A null or empty id is left as it is.
                            val oldId = showEcpm.requestId
                            if (oldId != null && oldId.isNotEmpty()) {
                                showEcpm.requestId = "$oldId" + "_again"
                            }
                            mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", showEcpm)
                        }
                    }
                } else {
                    mCurrentAgainRewardHighAdShowInfo = AdShowInfo(AdSourceConfig.getVideoHighCodeId(), "VIDEO_HIGH_TYPE", "RewardedVideo", null)
                }
                if (null != mCurrentAgainRewardHighAdShowInfo) {
                    AdSourceReporter.reportStats("rewarded_high", mCurrentAgainRewardHighAdShowInfo!!.placementId, "ad_show", mCurrentAgainRewardHighAdShowInfo!!.networkName, mCurrentAgainRewardHighAdShowInfo!!.adType, "广告曝光", mCurrentAgainRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 1, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 1, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                    AdEventReporter.getInstance().report("ad0t0r0h0show" + "*" + mCurrentAgainRewardHighAdShowInfo!!.adId)
                }
                videoViewAudioMute(true) //广告场景需关闭视频
                // 延迟1秒后处理当前视频
                val view = mCurrentVideoView
                if (view != null) {
                    Task.delay(1000L).continueWith(VideoViewTask(view), Task.UI_THREAD_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentAgainRewardHighAdShowInfo, "Reward_high")
            }

            override fun onRewardedAdClosed() {
                if(!isShowDelayWithDrawRewardCashFragment && !isShowWithDrawRewardCashFragment){
                    videoViewAudioMute(false)
                }else{
                    videoViewAudioMute(true)
                }
                //广告播放完成，发送广告关闭事件
                EventBus.getDefault().post(AdCloseEvent())
                if (adStartTime > 0 && mCurrentAgainRewardHighAdShowInfo != null) {
                    val endTime = System.currentTimeMillis()
                    val display_time = endTime - adStartTime
                    adStartTime = 0
                    //上报广告展示时长
                    Task.callInBackground(AdReportRequest(TimeUtils.getTimestamp(), mCurrentAgainRewardHighAdShowInfo!!.adId.toString(), "", display_time, 2, object : AdPlayCallback {
                        override fun onSuccess() {}
                        override fun onFail() {}
                    }))
                    //上报广告播放记录
                    val duration = (display_time / 1000).toInt()
                    AdErrorReporter.reportAdPlay(mCurrentAgainRewardHighAdShowInfo, null as AdError?, duration, 1, 1)
                    AdErrorReporter.recordAdDuration(display_time)
                    //继续进行下一步的提现弹窗
                    if (isShowDelayWithDrawRewardCashFragment) {
                        sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                    }
                    if (isShowWithDrawRewardCashFragment) {
                        sendWithDrawRewardCashFragmentNotification(mfinalId)
                    }
                    if (isShowWithDrawRewardSamllFragment) {
                        sendWithDrawRewardSmallFragmentNotification(mfinalId)
                    }
                }
                AdErrorReporter.reportRewardResult(isAdReward)
                if (!isAdReward && !isAdRewardClicked) {
                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentAgainRewardHighAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 3, mCurrentAgainRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                    mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        } else {
                            AdReporter.reportNormalEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 3, mCurrentAgainRewardHighAdShowInfo!!.adId, 1, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                    mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                                override fun onFinish(event: AdRewardResultEvent) {
                                    AdRewardEvent(event)
                                }
                            })
                        }
                    }
                }
                if (mCurrentAgainRewardHighAdShowInfo != null) {
                    AdErrorReporter.reportAdClose(isAdRewardClicked, mCurrentAgainRewardHighAdShowInfo!!.adId)
                }
                adShowCloseAdCache()
            }

            override fun onVideoComplete() {}
            override fun onVideoError() {}
            override fun onRewardVerify(rewardItem: RewardItem) {
                isAdReward = true
            }

            override fun onSkippedVideo() {}
            override fun onRewardedAdShowFail(error: AdError) {
                // There is no fallback show info here, unlike the first listener. When it is null,
                // only the play record and the withdraw notifications run.
                if (mCurrentAgainRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportShowError("rewarded_high", mCurrentAgainRewardHighAdShowInfo!!.placementId, "ad_error", mCurrentAgainRewardHighAdShowInfo!!.networkName, mCurrentAgainRewardHighAdShowInfo!!.adType, "广告报错", mCurrentAgainRewardHighAdShowInfo!!.ecpm, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo, mCurrentAgainRewardHighAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 0, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentAgainRewardHighAdShowInfo!!.ecpm, 0, mCurrentAgainRewardHighAdShowInfo!!.adId, 0, "VIDEO_HIGH_TYPE", mCurrentAgainRewardHighAdShowInfo!!.adType,
                                mCurrentAgainRewardHighAdShowInfo!!.placementId, mCurrentAgainRewardHighAdShowInfo!!.extraInfo, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                }
                //上报广告播放记录
                AdErrorReporter.reportAdPlay(mCurrentAgainRewardHighAdShowInfo, error, 0, 2, 1)
                //广告播放失败时也继续进行下一步的提现弹窗
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
            }

            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentAgainRewardHighAdShowInfo != null) {
                    AdSourceReporter.reportOnce("rewarded_high", mCurrentAgainRewardHighAdShowInfo!!.placementId, "ad_click", mCurrentAgainRewardHighAdShowInfo!!.networkName, mCurrentAgainRewardHighAdShowInfo!!.adType, "广告点击", mCurrentAgainRewardHighAdShowInfo!!.adId, mCurrentAgainRewardHighAdShowInfo!!.ecpm)
                }
            }
        })
    }

    /**
     * Creates the manager with a load callback. Both a load and a cached callback mark success;
     * only a load failure clears it.
     */
    fun initRewardVideoHighAdLoader() {
        mAdRewardHighManager = RewardHighAdManager(activity, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoLoadFail(error: AdError) {
                mLoadRewardHighSuccess = false
                AdSourceReporter.reportRequestFailure("rewarded_high", "", "ad_request_success", "", "", error, 0.0);
                //上报广告播放记录
                AdErrorReporter.reportAdPlay(null, error, 0, 4, 1)
                // Counted once per failed load callback.
                mRewardHighDayFailCount++
            }

            override fun onRewardVideoAdLoad() {
                mLoadRewardHighSuccess = true
                AdSourceReporter.reportRequestSuccess("rewarded_high", "", "ad_request_success", "", "", 0.0)
            }

            override fun onRewardVideoCached() {
                mLoadRewardHighSuccess = true
            }
        })
    }

    /**
     * Creates both reward listeners. They stay null until this runs, so it must be called before
     * either is handed to an ad load or show.
     */
    fun initRewardVideoNormaAdListener() {

        mGMRewardedNormalAdListener = object : GMRewardedAdListener {
            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportOnce(currentRewardVideoNormalAction,
                        mCurrentRewardNormalAdShowInfo!!.placementId,
                        "ad_click",
                        mCurrentRewardNormalAdShowInfo!!.platform,
                        mCurrentRewardNormalAdShowInfo!!.sourceName,
                        "广告点击",
                        mCurrentRewardNormalAdShowInfo!!.adId,
                        mCurrentRewardNormalAdShowInfo!!.ecpm)
                }
            }

            override fun onRewardVerify(rewardItem: RewardItem?) {
                isAdReward = true
            }

            override fun onRewardedAdClosed() {
                // Audio stays muted when the cash withdrawal fragment or the delayed one is
                // pending. It is unmuted only when neither of those flags is set.
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)
                }
                // On a close, the day counter rises by one only when TimeUtils.isNewDay() reports
                // a new day.
                if (TimeUtils.isNewDay()) {
                    TimeUtils.setDayCount(TimeUtils.getDayCount()+1)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(AdCloseEvent())
                // adStartTime is cleared as soon as the duration is taken. A second close callback
                // for the same show then finds 0 and sends no further duration reports.
                if (adStartTime > 0) {
                    if (mCurrentRewardNormalAdShowInfo != null) {
                        val endTime = System.currentTimeMillis()
                        // Both listeners write the one adStartTime field, so this measures from
                        // whichever reward ad last reported a show.
                        val duration = endTime - adStartTime
                        adStartTime = 0
                        bolts.Task.callInBackground(
                            AdReportRequest(
                                TimeUtils.getUserIdValue(),
                                mCurrentRewardNormalAdShowInfo!!.adId.toString(),
                                "",
                                duration,
                                2,
                                object : AdPlayCallback {
                                    override fun onSuccess() {
                                    }

                                    override fun onFail() {
                                    }
                                }))
                        // The duration is in milliseconds and is cut to whole seconds here, so
                        // 15500 ms is reported as 15. The failure path passes 0 seconds and 2
                        // where this path passes 1.
                        AdErrorReporter.reportShowResult(mCurrentRewardNormalAdShowInfo, null, (duration/1000).toInt(), 1, 1)
                        AdErrorReporter.reportWatchDuration(duration)
                    }
                }

                AdErrorReporter.reportRewardVerified(isAdReward)
                // The report with 3 and 1 is sent only when the ad was neither reward-verified nor
                // clicked. A click alone is enough to skip it, so a user who tapped the ad but
                // closed it early does not produce this report.
                if (!isAdReward && !isAdRewardClicked) {

                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentRewardNormalAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(
                                    mCurrentRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentRewardNormalAdShowInfo!!.adId,
                                    1,
                                    "VIDEO_NORMAL_TYPE",
                                    mCurrentRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentRewardNormalAdShowInfo!!.placementId,
                                    mCurrentRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        } else {
                            AdReporter.reportNormalEcpm(
                                    mCurrentRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentRewardNormalAdShowInfo!!.adId,
                                    1,
                                    if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                    else "VIDEO_NORMAL_TYPE",
                                    mCurrentRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentRewardNormalAdShowInfo!!.placementId,
                                    mCurrentRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        }
                    }
                }
                // The click result is reported on every close with an info present, whatever the
                // reward outcome. It uses the flag as it stands after the unrewarded branch.
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdErrorReporter.reportClickResult(isAdRewardClicked, mCurrentRewardNormalAdShowInfo!!.adId)
                }

                // Only the primary listener loads the high reward ad on close, and only when none
                // is currently shown. The play-again listener never does this.
                if (!isRewardHighShow()) {
                    rewardVideoHighUnifyNoCacheAdLoad()
                }
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
                // The ad cache is handled last, after the reports and withdrawal notifications for
                // this close.
                adShowCloseAdCache()
            }

            override fun onRewardedAdShow() {
                AdEventReporter.instance.report("ad0t0r0n0show")
                // A reward show ends any interstitial link sequence, so its flag and counter are
                // cleared and the reward counter goes up by one.
                isInterstitialLinkShow = false
                mInterstitialLinkShowCount = 0
                mRewardNormalCount += 1
                VodApp.isAdOnClick = false
                // This is set true on both a successful show and a failed one.
                isTopOnSafeShowState = true
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                // Each show resets the shared reward and click flags and restarts the timer. The
                // close callback therefore sees only what happened during this show. If the reset
                // moved after the reports, flags from an earlier ad would leak into them.
                adStartTime = System.currentTimeMillis()
                isDelayWithDrawCashIntercept = false
                isWithDrawCashIntercept = false
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStats(currentRewardVideoNormalAction,
                        mCurrentRewardNormalAdShowInfo!!.placementId,
                        "ad_show",
                        mCurrentRewardNormalAdShowInfo!!.platform,
                        mCurrentRewardNormalAdShowInfo!!.sourceName,
                        "广告曝光",
                        mCurrentRewardNormalAdShowInfo!!.ecpm,
                    "VIDEO_NORMAL_TYPE", mCurrentRewardNormalAdShowInfo)
                    // isDownTimeAd picks the box report over the normal one. Only the normal
                    // report switches to VIDEO_NORMAL_WITHDRAWAL_TYPE, and it does so while any of
                    // the three withdrawal flags is set. The show path passes 1 and 0, the failure
                    // path 0 and 0, and the unrewarded close 3 and 1.
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                    // The ad id is appended to the show event key, so the same event is counted
                    // per ad.
                    AdEventReporter.instance.report("ad0t0r0n0show*"+mCurrentRewardNormalAdShowInfo!!.adId)
                }
                // Audio is muted while the ad plays. The close callback decides whether to unmute.
                videoViewAudioMute(true)

                if (mCurrentVideoView != null) {
                    bolts.Task.delay(1000).continueWith(VideoViewTask(mCurrentVideoView!!), bolts.Task.UI_THREAD_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentRewardNormalAdShowInfo, "Reward_normal")
                if (mCurrentRewardNormalAdShowInfo != null) {
                    val platform: String? = mCurrentRewardNormalAdShowInfo!!.platform
                    // The null and empty checks come before the comparison. The user id is passed
                    // to the GDT SDK's global media extra data only when the platform string is
                    // exactly "gdt".
                    if (platform != null && platform.length > 0 && "gdt".equals(platform)) {
                        val map = HashMap<String, String>()
                        map["user_id"] = TimeUtils.getUserId().toString()
                        GlobalSetting.setMediaExtData(map, false)
                    }
                }
                AppConfig.hasAdShown = true
                // The last ad id is cleared on every reward show.
                TimeUtils.setLastAdId("")
                // The interstitial counter goes back to 0 once it reaches 4 or more on a reward
                // show.
                if (mInterstitialCount >= 4) {
                    mInterstitialCount = 0
                }

                if (mCurrentRewardNormalAdShowInfo != null) {
                    val price = mCurrentRewardNormalAdShowInfo!!.ecpm
                    // The ecpm task is queued only for a positive price and only while
                    // AdConfig.cooldown is 0. A zero or negative ecpm is never submitted.
                    if (price > 0 && AdConfig.cooldown == 0L) {
                        bolts.Task.callInBackground(AdEcpmTask(price))
                    }
                }
                // The next interstitial load starts on every primary reward show. The play-again
                // listener does not trigger it.
                interstitialUnifyNoCacheAdLoad()
            }

            override fun onVideoComplete() {

            }

            override fun onVideoError() {

            }

            override fun onRewardedAdShowFail(adError: AdError) {
                AdEventReporter.instance.report("ad0t0r0n0failed")
                isTopOnSafeShowState = true

                if (mCurrentRewardNormalAdShowInfo == null) {
                    // Builds fallback info from the placement id with a null ecpm, so a failure is
                    // still reported when no ad info was recorded before the show.
                    mCurrentRewardNormalAdShowInfo = AdShowInfo(
                        currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                    )
                }
                if (mCurrentRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStatsWithInfo(currentRewardVideoNormalAction,
                        mCurrentRewardNormalAdShowInfo!!.placementId,
                        "ad_error",
                        mCurrentRewardNormalAdShowInfo!!.platform,
                        mCurrentRewardNormalAdShowInfo!!.sourceName,"广告报错", 0.0,
                        "VIDEO_NORMAL_TYPE", mCurrentRewardNormalAdShowInfo, mCurrentRewardNormalAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentRewardNormalAdShowInfo!!.sourceName,
                                mCurrentRewardNormalAdShowInfo!!.placementId,
                                mCurrentRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                }

                AdErrorReporter.reportShowResult(mCurrentRewardNormalAdShowInfo, adError, 0, 2, 1)
                // The withdrawal notifications are also sent when the ad fails to show, so a
                // pending withdrawal flow still gets its callback. Each flag is checked on its
                // own, so more than one notification can go out with the same mfinalId.
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
            }

            override fun onSkippedVideo() {

            }
        }

        // This listener mirrors the primary one but tracks mCurrentAgainRewardNormalAdShowInfo. It
        // does not send the plain show event, set isTopOnSafeShowState or clear the intercept
        // flags. It also loads no further ads.
        mGMRewardedNormalPlayAgainListener = object : GMRewardedAdListener  {


            override fun onRewardClick() {
                isAdRewardClicked = true
                VodApp.isAdOnClick = true
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportOnce(currentRewardVideoNormalAction,
                        mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                        "ad_click",
                        mCurrentAgainRewardNormalAdShowInfo!!.platform,
                        mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                        "广告点击",
                        mCurrentAgainRewardNormalAdShowInfo!!.adId,
                        mCurrentAgainRewardNormalAdShowInfo!!.ecpm)
                }
            }

            override fun onRewardVerify(rewardItem: RewardItem?) {
                isAdReward = true
            }

            override fun onRewardedAdClosed() {
                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment) {
                    videoViewAudioMute(true)
                } else {
                    videoViewAudioMute(false)

                }
                if (TimeUtils.isNewDay()) {
                    TimeUtils.setDayCount(TimeUtils.getDayCount()+1)
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(AdCloseEvent())
                if (adStartTime > 0) {
                    if (mCurrentAgainRewardNormalAdShowInfo != null) {
                        val endTime = System.currentTimeMillis()
                        val duration = endTime - adStartTime
                        adStartTime = 0
                        bolts.Task.callInBackground(
                            AdReportRequest(
                                TimeUtils.getUserIdValue(),
                                mCurrentAgainRewardNormalAdShowInfo!!.adId.toString(),
                                "",
                                duration,
                                2,
                                object : AdPlayCallback {
                                    override fun onSuccess() {
                                    }

                                    override fun onFail() {
                                    }
                                }))
                        AdErrorReporter.reportShowResult(mCurrentAgainRewardNormalAdShowInfo, null, (duration/1000).toInt(), 1, 1)
                        AdErrorReporter.reportWatchDuration(duration)
                    }
                }
                AdErrorReporter.reportRewardVerified(isAdReward)


                if (!isAdReward && !isAdRewardClicked) {

                    isAdReward = false
                    isAdRewardClicked = false
                    if (mCurrentAgainRewardNormalAdShowInfo != null) {
                        if (isDownTimeAd) {
                            AdReporter.reportBoxEcpm(
                                    mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                    1,
                                    "VIDEO_NORMAL_TYPE",
                                    mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                    mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        } else {
                            AdReporter.reportNormalEcpm(
                                    mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                    3,
                                    mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                    1,
                                    if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                    else "VIDEO_NORMAL_TYPE",
                                    mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                    mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                    mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                    object : RewardListener {
                                        override fun onFinish(event: AdRewardResultEvent) {
                                            AdRewardEvent(event)
                                        }
                                    })
                        }
                    }
                }
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdErrorReporter.reportClickResult(isAdRewardClicked, mCurrentAgainRewardNormalAdShowInfo!!.adId)
                }
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
                adShowCloseAdCache()
            }

            override fun onRewardedAdShow() {
                isInterstitialLinkShow = false
                mInterstitialLinkShowCount = 0
                mRewardNormalCount += 1
                VodApp.isAdOnClick = false
                isRestoreContinue = false
                isAdReward = false
                isAdRewardClicked = false
                adStartTime = System.currentTimeMillis()
                // The play-again info is built here at show time rather than handed in from
                // outside. Whenever the manager, its holder or the ecpm info is missing, it falls
                // back to an AdShowInfo with null ecpm info.
                if (mAdRewardNormalManager == null) {
                    mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                        currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                    )
                } else {
                    // The holder is read through the shared manager, so it reflects the manager's
                    // current state when the play-again show happens.
                    val holder: RewardNormalAdHolder? = mAdRewardNormalManager!!.holder
                    if (holder != null) {

                        val mAdEcpmInfo: GMAdEcpmInfo? = holder!!.getShowEcpm()
                        if (mAdEcpmInfo == null) {
                            mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                                currentRewardVideoNormalPlacementId,
                                "VIDEO_NORMAL_TYPE",
                                "RewardedVideo",
                                null
                            )
                        }else{
                            // The replay reuses the holder's ecpm info. A non-empty request id
                            // gets "_again" appended so its reports are kept apart from the first
                            // play, for example "r42" becomes "r42_again". A null or empty id is
                            // left unchanged.
                            val requestId = mAdEcpmInfo.getRequestId()
                            if (requestId != null && requestId.length > 0) {
                                mAdEcpmInfo.setRequestId("${requestId}_again")
                            }
                            mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                                currentRewardVideoNormalPlacementId,
                                "VIDEO_NORMAL_TYPE",
                                "RewardedVideo",
                                mAdEcpmInfo
                            )
                        }
                    } else {
                        mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                            currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                        )
                    }
                }
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStats(currentRewardVideoNormalAction,
                        mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                        "ad_show",
                        mCurrentAgainRewardNormalAdShowInfo!!.platform,
                        mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                        "广告曝光",
                        mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                        "VIDEO_NORMAL_TYPE", mCurrentAgainRewardNormalAdShowInfo)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                1,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                    AdEventReporter.instance.report("ad0t0r0n0show*"+mCurrentAgainRewardNormalAdShowInfo!!.adId)
                }
                videoViewAudioMute(true)
                if (mCurrentVideoView != null) {
                    bolts.Task.delay(1000).continueWith(VideoViewTask(mCurrentVideoView!!), bolts.Task.UI_THREAD_EXECUTOR, null)
                }
                // The play-again show is saved under the same "Reward_normal" key as the primary
                // one.
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentAgainRewardNormalAdShowInfo, "Reward_normal")
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    val platform: String? = mCurrentAgainRewardNormalAdShowInfo!!.platform
                    if (platform != null && platform.length > 0 && "gdt".equals(platform)) {
                        val map = HashMap<String, String>()
                        map["user_id"] = TimeUtils.getUserId().toString()
                        GlobalSetting.setMediaExtData(map, false)
                    }
                }
                AppConfig.hasAdShown = true
                TimeUtils.setLastAdId("")
                if (mInterstitialCount >= 4) {
                    mInterstitialCount = 0
                }
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
            }

            override fun onRewardedAdShowFail(adError: AdError) {
                if (mCurrentAgainRewardNormalAdShowInfo == null) {
                    mCurrentAgainRewardNormalAdShowInfo = AdShowInfo(
                        currentRewardVideoNormalPlacementId, "VIDEO_NORMAL_TYPE", "RewardedVideo", null
                    )
                }
                if (mCurrentAgainRewardNormalAdShowInfo != null) {
                    AdSourceReporter.reportStatsWithInfo(currentRewardVideoNormalAction,
                        mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                        "ad_error",
                        mCurrentAgainRewardNormalAdShowInfo!!.platform,
                        mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                        "广告报错", 0.0,
                        "VIDEO_NORMAL_TYPE", mCurrentAgainRewardNormalAdShowInfo, mCurrentAgainRewardNormalAdShowInfo!!.adId)
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    } else {
                        AdReporter.reportNormalEcpm(
                                mCurrentAgainRewardNormalAdShowInfo!!.ecpm,
                                0,
                                mCurrentAgainRewardNormalAdShowInfo!!.adId,
                                0,
                                if (isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "VIDEO_NORMAL_WITHDRAWAL_TYPE"
                                else "VIDEO_NORMAL_TYPE",
                                mCurrentAgainRewardNormalAdShowInfo!!.sourceName,
                                mCurrentAgainRewardNormalAdShowInfo!!.placementId,
                                mCurrentAgainRewardNormalAdShowInfo!!.requestId,
                                object : RewardListener {
                                    override fun onFinish(event: AdRewardResultEvent) {
                                        AdRewardEvent(event)
                                    }
                                })
                    }
                }
                AdErrorReporter.reportShowResult(mCurrentAgainRewardNormalAdShowInfo, adError, 0, 2, 1)
                if (isShowDelayWithDrawRewardCashFragment) {
                    sendDelayWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardCashFragment) {
                    sendWithDrawRewardCashFragmentNotification(mfinalId)
                }
                if (isShowWithDrawRewardSamllFragment) {
                    sendWithDrawRewardSmallFragmentNotification(mfinalId)
                }
            }

            override fun onSkippedVideo() {
            }
        }
    }

    /**
     * Debounces video-error events: the timestamp is updated on every call, even when no scroll
     * happens, so errors arriving less than 1300 ms apart keep suppressing the scroll. The first
     * call compares against 0 and always scrolls.
     */
    fun mainEventVideoErrorRecyclerScrollPostion() {
        val currentTimeMillis = System.currentTimeMillis()
        val interval = currentTimeMillis - oldEventVideoErrorTime
        oldEventVideoErrorTime = currentTimeMillis
        //两次错误事件间隔过短时不滚动
        if (interval > 1300L) {
            videoRecyclerViewScrollPosition()
        }
    }

    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (v.id) {
            R.id.top_dan_iv -> {
                // The danmaku defaults to visible when the preference has never been written. Each
                // tap flips the stored flag, the icon, playback and visibility together.
                val danVisible = AppPreferences.getInstance()._getBoolean("dan_visible",true)
                if (danVisible) {
                    AppPreferences.getInstance()._putValue("dan_visible",false)
                    top_dan_iv.setImageResource(R.drawable.dan_disable_icon)
                    binding.danView.danRv?.stop()
                    binding.danView.visibility = View.GONE
                } else {
                    AppPreferences.getInstance()._putValue("dan_visible",true)
                    top_dan_iv.setImageResource(R.drawable.top_left_dan)
                    binding.danView.danRv?.start()
                    binding.danView.visibility = View.VISIBLE
                }
            }
            R.id.top_withdrawal_btn -> {
                // While this flag is set, the withdrawal button does nothing.
                if (AppFlags.ttTaskDownloadClick) {
                    return;
                }

                if (!isShop() && activity != null && AppFlags.isTTR) {
                    val builder: UserSealDialog.UserSealDialogParams = UserSealDialog.UserSealDialogParams()

                    builder.apply {
                        context = activity
                        title = AppContext.context.getString(R.string.string_dialog_seal_hint)
                        dismissable=false
                    }
                    val dialog = UserSealDialog(builder.activity!!)
                    dialog.binding.confirmButton.setOnClickListener(UserSealClickListener(dialog,builder))
                    dialog.binding.messageText.text =  builder.title;
                    if (builder.dismissable == true) {
                        dialog.binding.iconView.setBackgroundResource(R.drawable.launch_icon_bg)
                    }
                    // The seal dialog is shown only when the context is an Activity that is not
                    // finishing.
                    if (builder.activity is Activity) {
                        if (!(builder.activity as Activity).isFinishing)
                            dialog.show()
                    }
                }else{
                    if (activity != null) {
                        (activity as MainActivity).apply {
                            switchFragment(1)
                            AppContext.setStatusBar(this, false, AppContext.context.resources.getColor(com.step.common.R.color.black))
                        }
                    }
                }
            }
            R.id.day_box, R.id.day_box_img, R.id.day_right_cash_num,R.id.day_box_bg->{
                val currentTime = System.currentTimeMillis()
                // 500 ms double-tap guard. Each button group keeps its own timestamp, so a tap in
                // one group never throttles another.
                if (currentTime - everyClick < 500) {
                    return
                }
                everyClick = currentTime

                if (TimeUtils.getRightDayCashCount() < 1) {
                    refreshRightDayCash()
                }

                //每日任务弹窗
                if (activity != null) {
                    val builder: EverydayTaskDialog.EverydayTaskBuilder =
                        EverydayTaskDialog.EverydayTaskBuilder(activity!!)
                    var luckCount: Int = TimeUtils.getLuckDrawCount()
                    builder.params.count = luckCount
                    builder.params.listener = object : EverydayTaskDialog.EverydayTaskListener() {
                        override fun onGoLuckDraw(count: Int) {
                            super.onGoLuckDraw(count)
                            // A new wheel dialog is built only when none is showing, so repeated
                            // callbacks cannot stack dialogs.
                            if (dialogCircleReward == null || !dialogCircleReward!!.isShowing) {
                                val builder = CircleRewardDialog.Builder(
                                    requireActivity()
                                )
                                builder.params.count = count
                                builder.params.listener = object : CircleRewardDialog.DialogCallback() {
                                    override fun onClose() {
                                        super.onClose()
                                        startVideoAndMoveToNext()
                                    }
                                }
                                dialogCircleReward = builder.build()
                                // Video is paused before the wheel appears. onClose resumes it
                                // through startVideoAndMoveToNext.
                                activityVideoViewPauseMute()
                                dialogCircleReward?.animFinishCallback =
                                    object : CircleRewardDialog.AnimFinishCallback {
                                        override fun onCircleAnimFinish(result: Int) {
                                            circleNineReward(result)
                                        }
                                    }
                                dialogCircleReward?.requestCallback =
                                    object : CircleRewardDialog.CircleRequestCallback {
                                        override fun circleRequestFinish(event: LuckDrewResultEvent) {
                                            fragmentCircleLuckDrawResult(event)
                                        }
                                    }
                            }
                        }
                    }
                    builder.build()
                }

            }
            R.id.task_lottie,R.id.task_right_cash_env_iv,R.id.task_right_cash_num ->{
                var currentTime = System.currentTimeMillis()
                if( currentTime - taskClick < 500 ){
                    return
                }
                taskClick = currentTime

                clickTaskViewToWithdrawl()

            }
            R.id.ad_down_time, R.id.ad_time_anim, R.id.ad_time_bg, R.id.ad_time_img -> {
                var currentTime = System.currentTimeMillis()
                if( currentTime - adDownRangeTime < 500 ){
                    return
                }
                adDownRangeTime = currentTime

                // While the countdown is still running, a toast shows the remaining time from
                // elements 1 and 2 of the formatted countdown, and no dialog opens.
                if (curDownTime > 0) {
                    val timeArr = CountdownFormatter.splitTime(curDownTime)
                    if (timeArr.isNotEmpty()) {
                        ToastUtils.show(timeArr[1] + ":" + timeArr[2] + "后可获得宝箱奖励")
                    }
                    return
                }

                //弹窗已显示时不再打开
                if (dialogMoreReward != null && dialogMoreReward!!.isShowing) {
                    return
                }

                // The delayed-withdrawal list is cleared each time the dialog opens.
                afterAdDelayList = null;

                val builder: MoreRewardDialog.ContextHolder = MoreRewardDialog.ContextHolder()
                builder.context = activity
                builder.listener = object : MoreRewardDialog.CloseAndLoadListener() {
                    override fun onClose() {
                        super.onClose()
                        permissionVideoPlay()
                    }

                    override fun onWithdrawalLoad() {
                        super.onWithdrawalLoad()
                        // The countdown restarts at countdownSeconds, and the flag is set before
                        // tryShowAd so the ad path can see it.
                        isDownTimeAd = true
                        curDownTime = MoreRewardDialog.countdownSeconds
                        AppPreferences.getInstance()._putValue("AD_BOX_FINGER_IS_SHOWED", true);
                        tryShowAd();
                    }
                }
                val reward =
                    MoreRewardDialog(builder.activity!!)

                // IntRef lets MoreRewardClickListener share and change the same chance count.
                val chanceCount = Ref.IntRef()
                chanceCount.element = TimeUtils.getTodayLuckChances()
                if (chanceCount.element > 0) {
                    reward.binding.rewardText?.text =
                        reward.context?.getString(
                            R.string.dialog_chance_string,
                            chanceCount.element.toString()
                        )
                    reward.binding.actionButton?.background = reward.context?.resources?.getDrawable(R.mipmap.dialog_more_reward_btn)
                    reward.binding.actionButton.setOnClickListener(
                        MoreRewardClickListener(reward,chanceCount,builder)
                    )
                } else {
                    reward.binding.rewardText?.text =
                        reward.context?.getString(R.string.dialog_chance_string, "0")
                    reward.binding.actionButton?.background = reward.context?.resources?.getDrawable(R.mipmap.dialog_more_tomorrow_btn)
                    reward.binding.actionButton.setOnClickListener( MoreRewardTomorrowClickListener( reward, builder ) )
                }
                reward.binding.closeButton.setOnClickListener(
                    MoreRewardCloseClickListener( reward, builder )
                )
                // Random amount in [35, 50): nextDouble() in [0, 1) is scaled by 15 and offset by
                // 35, e.g. 0.5 gives "+42.50". Formatting uses the default locale, so the decimal
                // separator can differ.
                reward.binding.amountText.text =
                    "+" + String.format("%.2f", Random().nextDouble() * 15 + 35)

                // The listener's show logic runs 200 ms after this handler post.
                reward.handler
                    .postDelayed(
                        MoreRewardDelayedShow( reward, builder ),
                        200
                    )

                // The dialog is shown only for an Activity that is not finishing. The reference
                // below is still stored either way.
                if (builder.activity is Activity) {
                    if (!(builder.activity as Activity).isFinishing)
                        reward.show()
                }

                // Kept so the isShowing guard above can detect an open dialog.
                dialogMoreReward = reward

                activityVideoViewPauseMute()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sqlHelper = SqlOrmLiteSqliteOpenHelper( AppContext.context )
        startTime = System.currentTimeMillis()

        initRewardVideoNormaAdListener()
        // Only the first instance creates the shared loader. Its listener is initialised on every
        // create.
        if (mAdRewardNormalManager == null) {
            initRewardVideoNormaAdLoader(AdSourceConfig.getVideoNormalCodeId())
        }

        initInterstitialListener()
        initAdInterstitialLoader()

        initTTVideoEngine()
        // The check avoids registering twice; EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initAdapter()
        //记录答对题目的数量
        mQuestionRightNum = TimeUtils.getQuestionRightCount()

        // Shop ads are initialised only when every permission is granted and isATSDK is false.
        // This also assumes the host is MainActivity.
        if( PermissionStatus.isAllGranted() && !VodApp.isATSDK ) {
            if (activity != null) {
                (activity as MainActivity).initShopGroMore()
            }
        }

        initAdColdOrHotLoad();
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmallVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        cleanUp()

        // ad start
        mAdInterstitialFullManager?.apply {
            var ad = interstitialAd
            if (ad != null) {
                ad.destroy()
            }
            // Listeners are cleared and the config callback unregistered so no ad event reaches
            // this fragment after it is destroyed.
            adListener = null
            adCallback = null
            GMMediationAdSdk.unregisterConfigCallback(configCallback)
        }

        // The normal reward manager lives in the companion, shared by every instance, so
        // destroying any one fragment tears down its ad and callbacks.
        mAdRewardNormalManager?.apply {
            normalRewardAd?.apply {
                rewardVideoAd?.B()
            }
            adListener = null
            adCallback = null
            GMMediationAdSdk.unregisterConfigCallback(configCallback)
        }

        mAdRewardHighManager?.apply {
            var rewardAd = rewardAd
            if (rewardAd != null) {
                rewardAd.destroy()
            }
            adListener = null
            adCallback = null
            GMMediationAdSdk.unregisterConfigCallback(configCallback)
        }
        // ad end
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPageRelease(position: Int, view: View?) {
        if (position < 0) {
            return
        }
        // A pending isVideoBlack is consumed here: the current video is only paused, not released,
        // and the method returns before any prefetch or play record.
        if (isVideoBlack) {
            isVideoBlack = false
            var temp = mCurrentVideoView
            if (temp != null) {
                temp.onPause()
                isLinePageRelease = true
                dataLinePageRelease()
            }
            return
        }
        // Prefetch starts when the page four from the end is released, so with contentDataSize 20
        // it fires on releasing position 16, before the last page is reached.
        if (contentDataSize > 0 && position == contentDataSize - 4) {
            questContentListData(true)
        }
        if (view == null) {
            return
        }
        val videoView = view.findViewById<VOLCVideoView>(R.id.video_view)
        val controller = videoView.videoController
        val nowTime = System.currentTimeMillis()
        val curTime = nowTime - pageReleaseOldTime
        pageReleaseOldTime = nowTime
        // The clock is reset on every release, even a skipped one, so only a release more than
        // 1000 ms after the previous one is recorded: releases at 0, 800 and 1900 ms record only
        // the one at 1900 ms (gap 1100).
        if (curTime > 1000) {
            // Read before release() below, so the recorded time is the position reached on the
            // page being left; the Callable uses only this copy.
            val finalCureenTIme = controller?.currentPlaybackTime ?: 0
            Task.callInBackground(Callable<Void?> {
                var list = MainActivity.contentList
                if (list != null && list.size > 0) {
                    val size = list.size
                    // MainActivity.contentList can differ from contentDataSize, so the position is
                    // checked again against the list it indexes.
                    if (position < size) {
                        var valueVContentItem = list.get(position)
                        if (valueVContentItem == null) {
                            return@Callable null
                        }
                        var page = valueVContentItem.page
                        var indexNum = valueVContentItem.indexNum

                        // A page of 0 or less is not persisted, so the saved page keeps its last
                        // positive value.
                        if (page > 0) {
                            VodApp.appContentPage = page
                            AppPreferences.getInstance().put(
                                "APP_CONTENT_DATA_PAGE", page
                            )
                        }
                        TimeUtils.saveIndexNum(indexNum)
                        val answerState = valueVContentItem.answerState
                        // Any non-zero answerState counts as finished: type 1 with the real
                        // playback time, otherwise type 3 with a time of 0.
                        val isFinSh = answerState != 0.toByte()
                        var playTim = 0L
                        if (isFinSh) {
                            playTim = finalCureenTIme.toLong()
                        }
                        var playerType = 0
                        if (isFinSh) {
                            playerType = 1
                        } else {
                            playerType = 3
                        }
                        Task.callInBackground(ContentRecordRequest(

                            TimeUtils.getUserId(),
                            "",
                            valueVContentItem.vid,
                            playTim,
                            playerType,
                            page,
                            indexNum,
                            null
                        ))
                    }
                }
                null
            })
        }

        // Muted before release so the page being left makes no sound while it is torn down.
        if (controller != null) {
            controller.mute()
        }
        videoView.release()
    }

    override fun onPageSelected(position: Int, view: View?) {
        var view = view
        if (position < 0) {
            return
        }
        val tempTemp = mTempCurrentVideoView
        if (tempTemp != null) {
            tempTemp.release()//是否非常快速切换
            mTempCurrentVideoView = null
        }
        Task.callInBackground(PlayerResetEvent())
        // onPageRelease prefetches earlier; this catches reaching the last item, position 19 of
        // 20.
        if (contentDataSize > 0 && position == contentDataSize - 1) {
            questContentListData(true)
        }
        Task.callInBackground(ReportTask(position))
        val adapter = mAdapter
        if (adapter != null) {
            val all = adapter.all
            if (all != null) {
                // Only a position inside the adapter list replaces mCurrentVContentItem; otherwise
                // it keeps its previous value.
                if (all.size > 0 && all.size > position) {
                    mCurrentVContentItem = all.get(position)
                    val answerState = mCurrentVContentItem!!.answerState
                    if (answerState == 2.toByte() || answerState == 1.toByte()) {
                        AnimatorUtils.showToast(
                            AppContext.context,
                            R.string.is_already_answer
                        )
                    }
                }
            }
        }

        // Swiping hides the hint that turning auto scroll off shows, even if its animation has not
        // ended.
        binding?.apply {
            if (animation6 != null) {
                if (animation6.visibility == View.VISIBLE) {
                    animation6.clearAnimation()
                    animation6.setVisibility(View.GONE)
                    if (view6 != null) {
                        view6.setVisibility(View.GONE)
                    }
                    if (text10 != null) {
                        text10.setVisibility(View.GONE)
                    }
                }
            }
        }
        if (getQuestionNumSurplus(false) == 0) {
            binding!!.diamondView.setNodeAndLine(0)
        }
        showAskConGroupView(View.GONE)
        showAskGroupView(View.GONE)
        showAskConRedView(View.GONE)
        showAskRedView(View.GONE)
        // Reselecting the same position does nothing more unless isVideoBlack is set; that case
        // clears the flag and sets the page up again. The panels above are hidden in both cases.
        if (position == mLastPosition && !isVideoBlack) {
            return
        } else if (position == mLastPosition && isVideoBlack) {
            isVideoBlack = false
        }
        mLastPosition = position
        // Slides layout2 right by its own width over 200 ms, moving it out of view.
        binding!!.layout2.animate().translationX(binding!!.layout2.width.toFloat())
            .setDuration(200).start()
        if (medalLevel > 0) {
            var list = afterAskDelayList

            // The medal view is shown again only once no delayed withdrawals remain; medalLevel is
            // cleared so this runs once.
            if (list == null || list.isEmpty()) {
                medalLevel = 0
                (activity as MainActivity).showMedalView()
            }
        }
        //判断奖杯的刷新
        (activity as MainActivity).refreshLevel(TimeUtils.getLevel())
        // The laid-out child at this position wins over the view passed in; with neither, the list
        // is requested again and nothing plays.
        val childAt = mLayoutManager.findViewByPosition(position)
        if (childAt != null) {
            view = childAt
        }
        if (view == null) { //异常分支处理
            questContentListData(true)
            return
        }
        hideFinger()
        if (!isShop()) {
            answerViewVisi(position, view)
        }
        val queBottomAnswer2AdTip =
            view.findViewById<ImageView>(R.id.que_bottom_answer2_ad_tip)
        val queBottomAnswer1AdTip =
            view.findViewById<ImageView>(R.id.que_bottom_answer1_ad_tip)

        val videoView = view.findViewById<VOLCVideoView>(R.id.video_view)
        val currentVideoView = mCurrentVideoView
        if (currentVideoView != null) {
            currentVideoView.mute()
            // mCurrentVContentItem was set to the selected item above, and the tips belong to the
            // new page, so an answered item hides its own ad tips.
            val answerState = mCurrentVContentItem!!.answerState
            if (answerState == 2.toByte() || answerState == 1.toByte()) {
                if (queBottomAnswer2AdTip != null) {
                    queBottomAnswer2AdTip.visibility = View.INVISIBLE
                }
                if (queBottomAnswer1AdTip != null) {
                    queBottomAnswer1AdTip.visibility = View.INVISIBLE
                }
            }
            TTVideoEngineLog.d("momomoney", "onPageSelected->mCurrentVideoView.mute()")
        }
        // The previous video is muted before the reference moves to the new page.
        mCurrentVideoView = videoView
        val userTYpeRequest = AppPreferences.getInstance()
            .getInt("user_status", 1)
        // For user_status 3 or 5, position 0 is never started from here; other statuses, including
        // the default 1, start at any position.
        if (3 == userTYpeRequest || 5 == userTYpeRequest) {
            if (position != 0) {
                if (isUserVisibleHint) {
                    if (activity != null) {
                        val currentItem = (activity as MainActivity).getCurrentItem()
                        // When the activity's current item is 1 the video is handled by
                        // setPalyAndPauseVideoPlay and the three calls at the end are skipped.
                        if (currentItem != null && currentItem == 1) {
                            setPalyAndPauseVideoPlay()
                            return
                        }
                    }
                    videoView.play()
                    sendRequestPermissions(position)
                } else {
                    setFragmentVisiHintVideoPlay()
                }
            }
        } else {
            if (isUserVisibleHint) {
                if (activity != null) {
                    val currentItem = (activity as MainActivity).getCurrentItem()
                    if (currentItem != null && currentItem == 1) {
                        setPalyAndPauseVideoPlay()
                        return
                    }
                }
                videoView.play()
                sendRequestPermissions(position)
            } else {
                setFragmentVisiHintVideoPlay()
            }
        }

        // These run for every status, including position 0 under status 3 or 5.
        sendMainShopRequestCallendarPermissions(position)
        userQuestionRightNumOtherExecute(position)
        isUserVisiAnserCountView(position)
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
        // A countdown of 0 or less is not saved, so the stored value is the last positive one.
        if (curDownTime > 0) {
            TimeUtils.saveDownTime(curDownTime)
        }
        // Cleared here and set again in onStart, so later page selections take the not-visible
        // path while paused.
        isUserVisibleHint = false
        var temp = mCurrentVideoView
        if (temp != null) {
            val nowTime = System.currentTimeMillis()
            val dltaTime = nowTime - startTime
            // The video is left playing only on position 0 within 3000 ms of startTime; any other
            // page, or later, is paused.
            if (mLastPosition != 0 || dltaTime >= 3 * 1000) {
                temp.onPause()
                TTVideoEngineLog.d("momomoney", "onPause->mCurrentVideoView.onPause()")
            }
        }
        var temp1 = dialogWithdrawalHasDelay
        // The withdrawal dialog's players are released only while it is showing; the nine and
        // circle dialogs' players are released whenever they exist.
        if ((temp1 != null) && (temp1.isShowing)) {
            if (temp1.delayPlayer != null) {
                temp1.delayPlayer!!.release()
            }

            if (temp1.coinPlayer != null) {
                temp1.coinPlayer!!.release()
            }
        }

        var nineVlue = dialogNineReward
        if (nineVlue != null && nineVlue.binding != null) {
            var nineLuckView = nineVlue.binding.nineRewardView
            if (nineLuckView != null) {
                var mediaPlayer = nineLuckView.mediaPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.release()
                }
            }
        }


        var circle = dialogCircleReward
        if (circle != null) {
            var circle1 = circle.mediaPlayer
            if (circle1 != null) {
                circle1.release()
            }
        }
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
        requestAdDownStatus()

        if (MainActivity.wx_bind_form_type == 2011 && TimeUtils.getNineRewardState() == 1) {
            Task.delay(100L).continueWith(object : Continuation<Void, Void> {
                override fun then(task: Task<Void>): Void? {
                    // The activity check is made when the callback runs, not at resume; the dialog
                    // is skipped if another activity is in front by then.
                    if (ColdActivityLifecycleCallbacks.curActivity == null || ColdActivityLifecycleCallbacks.curActivity is MainActivity) {
                        startNineRewardDialog()
                    }
                    return null
                }
            }, Task.UI_THREAD_EXECUTOR, null)
        } else {
            tryShowDelayDialog()
        }
    }

    /**
     * Resumes the video that onPause paused and marks the fragment visible for onPageSelected.
     */
    override fun onStart() {
        super.onStart()
        isUserVisibleHint = true
        var temp = mCurrentVideoView
        if (temp != null) {
            temp.onResume()
            TTVideoEngineLog.d("momomoney", "onStart->  mCurrentVideoView.onResume();")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(com.step.common.R.id.recycler_view)
        top_dan_iv = view.findViewById(R.id.top_dan_iv)
        top_withdrawal_btn = view.findViewById(R.id.top_withdrawal_btn)
        top_withdrawal_btn.setOnClickListener(this)
        top_dan_iv.setOnClickListener(this)
        view.findViewById<View>(R.id.day_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.task_lottie).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_img).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_env_iv).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_anim).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_img).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_down_time).setOnClickListener(this)
        mLayoutManager = PagerLayoutManager(
            requireContext(),
            OrientationHelper.VERTICAL, false
        )
        mLayoutManager.setOnViewPagerListener(this)
        mRecyclerView.layoutManager = mLayoutManager
        // mAdapter may still be null here; the pager then shows nothing until an adapter is set.
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Auto scroll defaults to on when never saved.
        val checked = AppPreferences.getInstance().getBoolean("auto_scroll", true)
        if (binding!!.switchButton != null && !isShop()) {
            binding!!.switchButton.setChecked(checked)
            binding!!.switchButton.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    Tracker.onCheckedChanged(buttonView, isChecked)
                    if (isChecked) {
                        AppPreferences.getInstance().put("auto_scroll", true)
                    } else {
                        // Turning auto scroll off plays a hint animation that hides itself and its
                        // overlay when it ends.
                        AppPreferences.getInstance().put("auto_scroll", false)
                        binding!!.animation6.setVisibility(View.VISIBLE)
                        binding!!.view6.setVisibility(View.VISIBLE)
                        binding!!.animation6.apply {
                            addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    binding!!.animation6.setVisibility(View.GONE)
                                    binding!!.view6.setVisibility(View.GONE)
                                }
                            })
                        }
                        if (!binding!!.animation6.isAnimating) {
                            binding!!.animation6.playAnimation()
                        }
                    }
                }
            })
        }
        if (VodApp.isFirstUserAgreement) { //第一次时
            Task.delay(2500L)
                .continueWith(object : Continuation<Void, Void> {
                    override fun then(task: Task<Void>): Void? {
                        questData()
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
        } else {
            Task.delay(1500L)
                .continueWith(object : Continuation<Void, Void> {
                    override fun then(task: Task<Void>): Void? {
                        questData()
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
        }

        // Returning true consumes every touch on view9, so nothing beneath it receives them.
        binding!!.view9.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        refreshTopCashView(null)
        refreshRightDayCash()
        setTopNodeView(false)
        userStateViewHint()
        isFromShop()
    }

    /**
     * Uses the same playback path as a selection made while the fragment was not visible.
     */
    fun permissionVideoPlay() {
        setFragmentVisiHintVideoPlay()
    }

    /**
     * Playback is set up on a bolts Task, not on the calling thread. The completion
     * listener releases the player once the clip ends.
     */
    fun playMusic(rawId: String) {
        Task.callInBackground(Callable<Void?> {
            var mediaPlayer = MediaPlayer()
            // 设置播放完成监听器
            mediaPlayer.setOnCompletionListener {
                it?.release()
            }
            var afd: AssetFileDescriptor? = null;
            try {
                afd = AssetProvider.get().openFd(rawId)
                mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length);
            } catch (e: IOException) {
                e.printStackTrace();
            } finally {
                // MediaPlayer lets the caller close the descriptor as soon as setDataSource
                // returns, so closing it here does not cut off playback.
                afd?.close()
            }
            mediaPlayer.setOnPreparedListener {
                mediaPlayer.start()
            }
            mediaPlayer.prepareAsync()
            null })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitLogOffSucess(quitLogOff: QuitLogOff) {
        // A normal reward ad is reloaded after the log-off quit only when none is already showing
        // and AppConfig allows ads.
        if (!isRewardNormalShow() && AppConfig.enabled) {
            rewardVideoNormalUnifyAdLoad()
        }
    }

    fun refreshRightDayCash() {
        if (isShop()) {
            return
        }
        if (!isAdded) {
            return
        }
        // The counters are read on the background executor. Every view change is posted back to
        // the main executor.
        Task.call(Callable<Void?> {
            val totalSize = TimeUtils.getTotalSize()
            // The day state counts once at least one reward was earned or any day cash is held.
            val isDay = TimeUtils.getRewardCount() >= 1 || TimeUtils.getDayCash() > 0

            if (!isDay) {
                Task.call(Callable<Void?> {
                    val binding = this.binding
                    if (binding != null && binding.animation3 != null) {
                        if (binding.animation3 != null && binding.animation3.isAnimating) {
                            binding.animation3.setVisibility(View.INVISIBLE)
                            if (binding.image24 != null) {
                                binding.image24.setVisibility(View.VISIBLE)
                            }
                            binding.animation3.cancelAnimation()
                            binding.animation3.setProgress(0.0f)
                        }
                    }

                    if (binding != null && binding.text8 != null) {
                        // The denominator grows with the total. For example, 57 shows "57/100",
                        // 150 shows "150/200" and 250 shows "250/200". Zero and negative totals
                        // take the "/100" branch.
                        if (totalSize <= 100) {
                            binding.text8.setText(getRightTipTextColor(totalSize.toString() + "/100"))
                            binding.text8.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                        } else if (totalSize in 1..200) {
                            binding.text8.setText(getRightTipTextColor(totalSize.toString() + "/200"))
                            binding.text8.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                        } else if (totalSize > 200) {
                            binding.text8.setText(getRightTipTextColor(totalSize.toString() + "/200"))
                            binding.text8.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    }
                    null
                }, Task.UI_THREAD_EXECUTOR)
            } else {
                val binding = this.binding
                if (binding != null && binding.text8 != null) {
                    Task.call(Callable<Void?> {
                        // The text and icon are set only when the label changes, but the
                        // background animation is restarted on every refresh.
                        if ("可提现" != binding.text8.text) {
                            binding.text8.setText("可提现")
                            binding.text8.setCompoundDrawablePadding(2)
                            val drawable =
                                AppContext.context.resources.getDrawable(R.drawable.day_tip_icon)
                            drawable.setBounds(0, 0, DensityUtil.dpToPx(12f).toInt(), DensityUtil.dpToPx(12f).toInt())
                            binding.text8.setCompoundDrawables(drawable, null, null, null)
                        }

                        startDayBgAnim()
                        null
                    }, Task.UI_THREAD_EXECUTOR)
                }
            }

            null
        }, Task.BACKGROUND_EXECUTOR)
    }

    fun refreshRightTask() {
        if (isShop()) {
            return
        }
        if (!isAdded) {
            return
        }
        Task.call(Callable<Void?> {
            val userQuestionNum = TimeUtils.getQuestionNum()
            val totalTaskQuestionNum = TimeUtils.getStageNum()
            // The progress view is shown unless the task status is 1 or task cash is positive.
            // Either of those switches to the draw view.
            if (TimeUtils.getTaskStatus() != 1 && TimeUtils.getTaskCash() <= 0) {
                Task.call(Callable<Void?> {
                    binding!!.layout3.clearAnimation()
                    //将状态复原
                    TimeUtils.setTaskStatus(0)

                    val binding = this.binding
                    if (binding != null && binding.text11 != null) {
                        if (binding != null && binding.animation7 != null && binding.image33 != null) {
                            binding.text11.setCompoundDrawables(null, null, null, null)
                            binding.text11.setTextColor(Color.parseColor("#841E00"))
                            // Counts below 100 get spaces around the slash, such as "45 / 300"
                            // against "120/300".
                            val len = userQuestionNum < 100
                            binding.text11.setText(
                                StringBuffer().append(userQuestionNum.toString())
                                    .append(if (len) " " else "")
                                    .append("/")
                                    .append(if (len) " " else "")
                                    .append(totalTaskQuestionNum.toString()).toString()
                            )
                            binding.progressBar.setVisibility(View.VISIBLE)
                            binding.image33.setVisibility(View.VISIBLE)
                            binding.animation7.setVisibility(View.INVISIBLE)
                            binding.animation7.cancelAnimation()
                            binding.animation7.setProgress(0.0f)
                            answerCircleProgress(totalTaskQuestionNum, userQuestionNum)
                        }

                    }
                    null
                }, Task.UI_THREAD_EXECUTOR)
            } else {
                // When AppFlags is enabled, the draw state is never shown and the views keep their
                // last state.
                if (AppFlags.enabled) {
                    return@Callable null
                }
                val binding = this.binding
                if (binding != null && binding.text11 != null && binding.image36 != null) {

                    if (binding != null && binding.animation7 != null && binding.image33 != null) {
                        // The switch happens only while animation7 is hidden, so repeated events
                        // do not restart the icon animation or the draw state.
                        if (binding.animation7.getVisibility() != View.VISIBLE) {
                            Task.call(Callable<Void?> {
                                binding.text11.setText("立即抽奖")
                                binding.text11.setTextColor(Color.parseColor("#FF3D4F"))
                                val drawable =
                                    AppContext.context.resources.getDrawable(R.drawable.task_right_cash_num_icon)
                                val size =
                                    AppContext.context.resources.getDimension(R.dimen.qb_px_15)
                                        .toInt()
                                drawable.setBounds(0, 0, size, size)
                                binding.text11.setCompoundDrawables(drawable, null, null, null)

                                startDayGetCashAnim(
                                    binding.text11,
                                    binding.image36
                                )

                                if (!binding.animation7.isAnimating) {
                                    binding.animation7.playAnimation()
                                }
                                binding.animation7.setVisibility(View.VISIBLE)
                                // Passing 100 of 100 fills the circle for the draw state.
                                answerCircleProgress(100, 100)
                                binding.image33.setVisibility(View.INVISIBLE)
                                null
                            }, Task.UI_THREAD_EXECUTOR)
                        }

                    }
                }
            }
            null
        }, Task.BACKGROUND_EXECUTOR)
    }

    fun refreshTimeFinishEvent(refreshDownTickEvent: RefreshDownTickEvent) {
        Task.callInBackground(Callable<Void?> {
            null
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopCashView(homeTopMoneyEvent: HomeTopMoneyEvent?) {
        // The question count is read before the null checks, so the diamond view gets the value
        // current at event time.
        val questionNum: Int = TimeUtils.getQuestionNum()
        val binding = this.binding
        if (binding != null && binding.runText != null && binding.text11 != null) {
            setTopCurCashTv()
            refreshRightTask()
        }
        if (binding != null && binding.diamondView != null) {
            binding.diamondView.setQuestionNum(questionNum)
        }
        if (binding != null && binding.text8 != null) {
            refreshRightDayCash()
        }

    }

    fun rewardErrorLoad() {
        if (!AppConfig.enabled) {
            return
        }
        // The timestamp is updated on every call, even when no reload happens. Errors arriving
        // less than 300000 ms (5 minutes) apart keep pushing the next reload back. The first call
        // after start always passes, because the old time is 0.
        val error_load_time = System.currentTimeMillis()
        val res_time = error_load_time - oldRewardErrorLoadTime
        oldRewardErrorLoadTime = error_load_time
        if (300000 < res_time && !isRewardNormalShow()) {
            rewardVideoNormalUnifyAdLoad()
        }

    }

    fun setTopCurCashTv() {
        val binding = this.binding
        if (binding != null && binding.runText != null) {

            binding.runText.setMoney(TimeUtils.getTotalCash())
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Tracker is told about the visibility change before the framework state is updated.
        Tracker.setUserVisibleHint(this,isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibleHint = isVisibleToUser
        // Both flags always follow the same visibility value.
        isFragmentShow = isVisibleToUser
        if (!this::binding.isInitialized) return
        if (isVisibleToUser) {
            videoViewAudioMute(false)
            requestAdDownStatus()
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onResume()
                // A view paused by the hidden branch is started again here, not just resumed.
                if (mCurrentVideoView!!.isPause) {
                    mCurrentVideoView!!.play()
                }
                TTVideoEngineLog.d(
                    "momomoney",
                    "setUserVisibleHint->mCurrentVideoView.onResume() isVisibleToUser:" + isVisibleToUser
                )
            }
            if (!isShop()) {
                startDayBgAnim()
                setTopCurCashTv()
            }
        } else {
            // The countdown is saved only while time remains, so a finished countdown does not
            // overwrite a stored value.
            if (curDownTime > 0) {
                TimeUtils.saveDownTime(curDownTime)
            }
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onPause()
                TTVideoEngineLog.d(
                    "momomoney",
                    "setUserVisibleHint->mCurrentVideoView.onPause() isVisibleToUser:" + isVisibleToUser
                )
            }
            videoViewAudioMute(true)
            TTVideoEngineLog.d(
                "momomoney",
                "setUserVisibleHint->videoViewAudioMute isVisibleToUser:" + isVisibleToUser
            )
            cancelDayBgAnim()
            // The intercept flags last for one visible period only. After hiding, the next
            // withdrawal dialog is not blocked.
            isDelayWithDrawCashIntercept = false
            isWithDrawCashIntercept = false
            isWithDrawSmallIntercept = false
        }
    }

    fun showAdBoxFingerView() {
        if (isShop()) {
            return
        }
        val binding = this.binding!!
        if (binding.animation1 != null) {
            if (binding.animation1.visibility == View.VISIBLE) {
                return
            }
            // Without a current content item, the finger guide stays hidden.
            if (mCurrentVContentItem == null) {
                return
            }
            binding.animation1.setVisibility(View.VISIBLE)

            // playAnimation() is called only when isAnimating is false.
            if (!binding.animation1.isAnimating) {
                binding.animation1.playAnimation()
            }
        }

    }

    fun showDelayWithDrawRewardCashFragment(mfinalId: Long) {
        // The flag and id are stored before the intercept check, so they stay set even when the ad
        // is blocked.
        isShowDelayWithDrawRewardCashFragment = true
        this.mfinalId = mfinalId
        if (isDelayWithDrawCashIntercept) {
            AnimatorUtils.showHint(AppContext.context, R.string.string_no_ad_withdrawal_hint)
            return
        }

        // A load is started only when neither a normal nor a high reward ad is available.
        // showRewardAd is called either way, with canShowAd set.
        if (isRewardNormalShow() || isRewardHighShow()) {

        } else {
            rewardVideoNormalUnifyAdLoad()
        }
        canShowAd = true
        showRewardAd()
    }

    fun showFingerView() {
        if (isShop()) {
            return
        }
        val binding = this.binding!!
        if (binding.animation4 != null) {
            if (binding.animation4.visibility == View.VISIBLE) {
                return
            }
            if (mCurrentVContentItem == null) {
                return
            }
            // The guide sits 6 dp from the top when the first answer was right, and 65 dp
            // otherwise.
            val question: Boolean = mCurrentVContentItem!!.isAnswerOneRight


            binding.animation4.setVisibility(View.VISIBLE)
            val dpmarginTop =
                DensityUtil.dpToPx(if (question) 6f else 65f)

            // The params are cast to ConstraintLayout's type, so animation4 must stay a direct
            // child of a ConstraintLayout.
            var constraintLayoutParams =
                binding.animation4.layoutParams as ConstraintLayout.LayoutParams
            constraintLayoutParams.topMargin = dpmarginTop.toInt()
            binding.animation4.layoutParams = constraintLayoutParams
            if (!binding.animation4.isAnimating) {
                binding.animation4.playAnimation()
            }
        }

    }

    fun showWithDrawRewardCashFragment(mfinalId: Long) {
        isShowWithDrawRewardCashFragment = true
        this.mfinalId = mfinalId
        // Unlike the delayed case, a toast is shown here in place of the hint animation.
        if (isWithDrawCashIntercept) {
            ToastUtils.show("请稍后再试")
            return
        }

        if (isRewardNormalShow() || isRewardHighShow()) {

        } else {
            rewardVideoNormalUnifyAdLoad()

        }
        canShowAd = true
        showRewardAd()

    }

    fun showWithDrawRewardSmallFragment(mfinalId: Long) {
        isShowWithDrawRewardSamllFragment = true
        this.mfinalId = mfinalId
        // No ad load is started here. If no ad is ready, the small-withdrawal notification is sent
        // at once.
        if (isRewardNormalShow() || isRewardHighShow()) {
            showRewardAd()
        } else {
            sendWithDrawRewardSmallFragmentNotification(mfinalId)


        }
    }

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
                    idArr = GsonHolder.gson.fromJson(idList, DelayListTypeToken().type)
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
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#FFF116")), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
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
            AdEventReporter.EventReporter.getInstance().report("ad0u0s0stop")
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
            AdEventReporter.EventReporter.getInstance().report("ad0a0c0n0negative")
            return
        }
        if (isShop()) {
            myHandler!!.run {
                removeMessages(3007)
                sendEmptyMessage(3007)
            }
            // 商店模式下,不再执行后续流程
            AdEventReporter.EventReporter.getInstance().report("ad0a0a0shop")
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
            AdEventReporter.EventReporter.getInstance().report("ad0a0s0anim")
            aSet
        }, Task.BACKGROUND_EXECUTOR).continueWith(object : Continuation<AnimatorSet, Void> {
            override fun then(task: Task<AnimatorSet>?): Void? {
                if (task == null) {
                    AdEventReporter.EventReporter.getInstance().report("ad0a0m0empty")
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
        animatorWidth.addListener(AskRedAnimListener(this, valueList_delay, continueIsShow))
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
                        builder.setWithdrawList(afterAskDelayList!!)
                        // The dialog cannot be cancelled, so playback resumes only through
                        // onClose.
                        builder.settings.closeOnTouchOutside = false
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
        // An answered item (state 1 or 2) moves to the next page with the position attached.
        // An unanswered one resumes playback of the current item.
        if (vContentItem.answerState.toInt() == 1 || vContentItem.answerState.toInt() == 2) {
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
}
