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

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    companion object {
        private const val FINGER_DELAY_TIME = 8000
        private const val FINGER_DELAY_TIME2 = 4000
        private const val FINGER_DELAY_TIME3 = 5500
        private const val TAG = "SmallFragment"

        @JvmField
        var adSourceShowCount = 0
        @JvmField
        var continueRightCount = 0
        private var currentRewardVideoNormalAction //自己的别名标识,主要用于测试，辅助作用
                : String? = null
        @JvmField
        var currentRewardVideoNormalPlacementId //当前APP中所需的广告位代码，唯一对应一个广告位
                : String? = null
        @JvmField
        var isDelayWithdrawal = false
        @JvmField
        var isDownAnserLuckDraw = false
        private var isEndLoadReward = false
        @JvmField
        var isToWithdraw: Long = 0
        @JvmField
        var mAdRewardNormalManager: RewardNormalAdManager? = null
        @JvmField
        var mInterstitialDayFailCount = 0
        @JvmField
        var mLoadRewardNormalSuccess = false
        @JvmField
        var mRewardHighDayFailCount = 0
        @JvmField
        var mRewardNormalDayFailCount = 0
    }

    private var contentDataSize = 0
    /**
     * -1 marks that no page has been loaded yet.
     */
    private var contentDataPage = -1
    private var mLayoutManager: PagerLayoutManager? = null
    /**
     * -1 means nothing is selected yet. 3002 scrolls only once this is 0 or more.
     */
    private var mLastPosition = -1
    private var mSelectFirst = false
    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var mRecyclerView: RecyclerView? = null
    private var mCurrentVideoView: VOLCVideoView? = null
    private var mTempCurrentVideoView: VOLCVideoView? = null
    private var startTime: Long = 0

    private var isCurrentRight = false
    @JvmField
    var isUserVisibleHint = false
    @JvmField
    var isFragmentShow = false
    private var canShowAd = false
    private var mCurrentVContentItem: VContentItem? = null
    /**
     * Barrage entries handed to barrageView by message 3004.
     */
    private var dan = ArrayList<VBarrage>()

    private var isAdReward = false//当前广告显示是否是普通奖励广告
    private var isAdRewardClicked = false//当前奖励广告是否点击
    private var isInterstitialAdClick = false//当前插屏广告是否点击
    private var isVideoBlack = false//视频是否黑屏了
    private var mQuestionRightNum = 0

    private var correctCount = 0

    private var nextTime: Long = 0
    private var isRestoreContinue = false//是否是还原处理

    //直接结果广告加载
    var mGMRewardedNormalAdListener: GMRewardedAdListener? = null//普通广告监听
    private var mRewardNormalShowID = ""
    private var mInterstitialCount = 0
    private var mRewardNormalCount = 0
    private var mInterstitialLinkShowCount = 0
    private var isInterstitialLinkShow = false

    private var dialogBindingWx: BindWxDialog? = null
    private var dialogCircleReward: CircleRewardDialog? = null
    private var dialogDelayedWithdrawal: DelayedWithdrawalDialog? = null
    private var dialogRedOpen: RedOpenDialog? = null
    private var dialogWithdrawal: WithdrawalDialog? = null
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null
    private var dialogGoldProgress: GoldProgressDialog? = null
    private var dialogMoreReward: MoreRewardDialog? = null
    private var dialogNineReward: NineRewardDialog? = null
    private var dialogRestoreContinue: RestoreContinueDialog? = null
    private var top_withdrawal_btn: TextView? = null
    private var top_dan_iv: ImageView? = null
    var mGMRewardedNormalPlayAgainListener: // 普通广告监听
            GMRewardedAdListener? = null
    public var mCurrentRewardNormalAdShowInfo: AdShowInfo? = null
    public var mCurrentAgainRewardNormalAdShowInfo: AdShowInfo? = null
    var adStartTime: Long = 0
    var oldEventVideoErrorTime: Long = 0
    var oldRewardErrorLoadTime: Long = 0
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null

    var mDialogBindingWx: BindWxDialog? = null
    var mDialogUserInfo: UserInfoDialog? = null

    //金豆进度浮层
    var dialogTranslate: GoldProgressDialog? = null

    var mGMRewardedHighAdListener: GMRewardedAdListener? = null
    var mAdRewardHighManager: RewardHighAdManager? = null
    var mLoadRewardHighSuccess = false
    var mCurrentRewardHighAdShowInfo: AdShowInfo? = null
    var mCurrentAgainRewardHighAdShowInfo: AdShowInfo? = null
    private var currentRewardVideoHighAction: String? = null
    private var currentRewardVideoHighPlacementId: String? = null
    private var mRewardHighShowID = ""
    var mGMRewardedHighPlayAgainListener: GMRewardedAdListener? = null


    var mGMInterstitialFullAdListener: GMInterstitialFullAdListener? = null
    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null
    var mCurrentInterstitialAdShowInfo: AdShowInfo? = null
    var mLoadInterstitialSuccess = false
    private var currentInterstitialPlacementId: String? = null
    private var currentInterstitialAction: String? = null
    private var mInterstitialShowID = ""

    private var waitAdTimes = 0

    private var isAdRewardVideo = false

    private var oldToastTime: Long = 0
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
                            val item = mAdapter!!.getItem(mLastPosition) as VContentItem
                            // Stays on the current item while its answerState is 0.
                            if (item.answerState == 0) return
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
                                    val bindWxBuilder = BindWxDialog.BindWxBuilder(activity)
                                    bindWxBuilder.setListener(object : BindWxDialog.WxListener() {
                                        override fun onClose() {
                                            super.onClose()
                                        }
                                    })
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
                                || (isShowDelayWithDrawRewardCashFragment) || (isShowWithDrawRewardCashFragment) || (isShowWithDrawRewardCashFragment))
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
    private var isDownTimeAd = false

    var askRedIvX1 = 0f
    var askRedIvY1 = 0f
    var askRedIvX2 = 0f
    var askRedIvY2 = 0f

    private var isExplain = false
    private var afterAnswerEventTime: Long = 0
    private var circleRedPos = intArrayOf(0, 5)
    private var circleCashPos = intArrayOf(0, 5)
    private var luckResultTime: Long = 0
    private var vLuckWithdrawal: VLuckWithdrawal? = null
    private var circleLuckResultTime: Long = 0
    private var nineRewardTime: Long = 0
    private var cirlceRewardTime: Long = 0
    private var circleResultDto: VLuckWithdrawal.ResultDTO? = null
    var adRewardCash = 0.0
    private var afterAskDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    private var afterAdDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    private var adRewardEventTime: Long = 0
    private var closeTime: Long = 0
    private var medalLevel = 0
    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false
    var mfinalId: Long = 0
    var isDelayWithDrawCashIntercept = false
    var isWithDrawCashIntercept = false
    var isWithDrawSmallIntercept = false
    var isStartVideoAndMoveToNext = false
    var bindWxFromTypeTime: Long = 0
    private var requestRangeTime: Long = 0
    /**
     * Starts at the dialog's countdown length. Message 661 counts it down and resets it.
     */
    private var curDownTime = MoreRewardDialog.countdownSeconds

}
