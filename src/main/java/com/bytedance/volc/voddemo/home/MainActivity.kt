package com.bytedance.volc.voddemo.home

import android.animation.AnimatorSet
import android.app.Activity
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.net.api.client.AdEventReporter
import app.calendar.reminder.PermissionRecord
import app.calendar.reminder.ReminderDialogHelper
import app.report.reportOnce
import app.report.reportStats
import app.dialog.AccountCancellationDialog
import app.dialog.BindWxDialog
import app.dialog.CancellationDialog
import app.dialog.FingerGuideDialog
import app.dialog.NotificationDialog
import app.dialog.StayBackDialog
import app.dialog.UserInfoDialog
import app.dialog.WithdrawalSuccessDialog
import app.util.ReminderStyleProvider
import app.util.time.fromTempDate
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.example.calendar_remind.TypeStatus
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.time.AppTimeService
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import bolts.Task as TaskExecutor

open class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {

    lateinit var binding: ActivityMainBinding
    private var isBindService: Boolean = false
    private var REQUEST_PREMISSIONS_CODE: Int = 1
    private val backRangeTime: Int = 60000  //与上次点击返回键时刻相差
    private var backTime: Long = 0          //记录上次点击返回键的时刻
    private var closeTime: Long = 0

    private var tipSet: AnimatorSet? = null
    private var adViewWidth = 0 //记录每次动态加载的广告位宽
    private var adViewHeight = 0 //记录每次动态加载的广告位高
    private var tempService: AppTimeService? = null
    private var showDialogTime: Long = 0L
    private var startTime: Long = 0L
    private var dialogWithdrawalSucess: WithdrawalSuccessDialog? = null
    private var dialogStayBack: StayBackDialog? = null
    private var dialogNotification: NotificationDialog? = null
    private var dialogBindingWx: BindWxDialog? = null
    private var dialogNewPeople: FingerGuideDialog? = null
    private var mDialogUserInfo: UserInfoDialog? = null
    private var dialogCancellation: CancellationDialog? = null
    private var dialogAccountCancellation: AccountCancellationDialog? = null
    private var mAdFeedManager: AdFeedManager? = null
    private var mLoadNativeAdSuccess: Boolean = false
    private var nativeAdIsShow: Boolean = false

    var vpAdapter: VPAdapter? = null
    var isPause: Boolean = false
    var isClickBacked: Boolean = false //视频页点击后退键切换页面标识位
    val familyName = "sans-serif-medium"
    val normalFamilyName = "sans-serifnormal"

    var acceptComposeCardMoneyTime: Long = 0L

    private val list: MutableList<PermissionRecord> = ArrayList()

    @Throws(IllegalAccessException::class)
    private fun calendarReminder() {
        // No reminder dialog is shown when SmallVideoFragment.isShop() is true.
        if (SmallVideoFragment.isShop()) return
        val highlightText = ReminderDialogHelper.highlightText
        val normalText = ReminderDialogHelper.normalText
        val finalHighlightText: String
        val finalNormalText: String
        val openAppText: String

        // Each style decides which of the helper's texts, some with extra lines appended, fill the
        // highlight, normal and open-app slots; styles 2 and 3 leave the normal text empty.
        when (ReminderStyleProvider.getStyle()) {
            1 -> {
                finalHighlightText = highlightText + "       \n          ↓\n       [始终]"
                finalNormalText = normalText
                openAppText = normalText
            }
            2 -> {
                finalHighlightText = "$highlightText\n          ↓\n  设为默认选项\n       " + "\n          ↓\n     [欢乐刷]"
                finalNormalText = ""
                openAppText = normalText
            }

            3 -> {
                finalHighlightText = normalText
                finalNormalText = ""
                openAppText = highlightText + "             \n          ↓\n打开网址(需连接网络)"
            }

            4 -> {
                finalHighlightText = normalText
                finalNormalText = highlightText + "     \n          ↓\n     [欢乐刷]\n       " + "\n          ↓\n        总是"
                openAppText = normalText
            }

            else -> {
                finalHighlightText = highlightText
                finalNormalText = highlightText
                openAppText = highlightText
            }
        }

        // The list is a field, so it is cleared first; otherwise repeated calls would stack
        // records from earlier runs.
        list.clear()
        // Duplicates are dropped as strings before parsing, so "7" and "07" both yield id 7.
        // toIntOrNull does not trim, so " 7" is skipped as non-numeric.
        ReminderDialogHelper.reminderIds.split(",").distinct().forEach {
            if (!it.isNullOrBlank()) {
                val toIntOrNull = it.toIntOrNull()
                toIntOrNull ?: return@forEach

                list.add(PermissionRecord(toIntOrNull, 0, finalHighlightText))
            }
        }
        // If no entry parsed to a valid id, two default records are used so the dialog never gets
        // an empty list.
        if (list.isEmpty()) {
            list.add(PermissionRecord(10, 0, finalHighlightText))
            list.add(PermissionRecord(19, 0, finalHighlightText))
        }
        val activity: Activity = this
        // The window passed runs from hour 0 to hour 24, with a second pair of times at hours 13
        // and 15.
        ReminderDialogHelper.show(
            activity,
            list,
            false,
            finalNormalText,
            openAppText,
            TypeStatus.EVER,
            5,
            true,
            hourToTimestamp(0),
            hourToTimestamp(24),
            false,
            hourToTimestamp(13),
            hourToTimestamp(15)
        )
    }

    var currentNativeWhitDrawDownAction: String? = null

    var nativePlacementId: String? = null

    var mGMNativeAd: GMNativeAd? = null
    var adShowNativeAdInfo: AdShowInfo? = null

    /**
     * Returns the container at once, even if setup throws; the express view is put into it later,
     * in onRenderSuccess.
     */
    private fun getExpressAdView(activity: Activity, ad: GMNativeAd): View {
        try {
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, object : GMDislikeCallback {
                    override fun onShow() {
                    }

                    // Choosing a dislike reason removes the ad and hides the container and both
                    // close controls.
                    override fun onSelected(position: Int, value: String?) {
                        binding.adContainer.removeAllViews()
                        binding.adContainer.visibility = View.GONE
                        binding.adCloseView.visibility = View.GONE
                        binding.adCloseIcon.visibility = View.GONE
                    }

                    override fun onCancel() {
                    }

                    override fun onRefuse() {
                    }

                })

            }
            ad.setNativeAdListener(object : GMNativeExpressAdListener {

                /**
                 * 广告点击
                 */
                override fun onAdClick() {
                    // adShowNativeAdInfo is set only in onAdShow, so a click before any show is
                    // not reported.
                    if (adShowNativeAdInfo != null) {
                        reportOnce(
                            currentNativeWhitDrawDownAction,
                            adShowNativeAdInfo?.adsourceId,
                            "ad_click",
                            adShowNativeAdInfo?.pageType,
                            adShowNativeAdInfo?.networkPlacementId,
                            "广告点击",
                            adShowNativeAdInfo?.showId,
                            adShowNativeAdInfo!!.ecpm,
                        )
                    }
                }

                /**
                 * 广告展示
                 */
                override fun onAdShow() {
                    // A show record is built even without the ad object or its ecpm, with ecpm
                    // left null, so the show is still reported.
                    mGMNativeAd?.let {
                        val showEcpm = it.getShowEcpm()
                        adShowNativeAdInfo = if (showEcpm != null) {
                            AdShowInfo(nativePlacementId, "NATIVE_INFORMATION_FLOW_MAIN_ACTIVITY_TYPE", "Native", showEcpm)
                        } else {
                            AdShowInfo(nativePlacementId, "NATIVE_INFORMATION_FLOW_MAIN_ACTIVITY_TYPE", "Native", null)
                        }
                    } ?: run {
                        adShowNativeAdInfo = AdShowInfo(nativePlacementId, "NATIVE_INFORMATION_FLOW_MAIN_ACTIVITY_TYPE", "Native", null)
                    }
                    if (adShowNativeAdInfo != null) {
                        reportStats(
                            currentNativeWhitDrawDownAction,
                            adShowNativeAdInfo?.adsourceId,
                            "ad_show",
                            adShowNativeAdInfo?.pageType,
                            adShowNativeAdInfo?.networkPlacementId,
                            "广告曝光",
                            adShowNativeAdInfo!!.ecpm,
                            adShowNativeAdInfo!!.adSourceAppType,
                            adShowNativeAdInfo,
                        )

                        AdEventReporter.EventReporter.getInstance().reportEvent(
                            fromTempDate(),
                            adShowNativeAdInfo!!.ecpm,
                            2,
                            adShowNativeAdInfo!!.showId,
                            adShowNativeAdInfo!!.adSourceAppType,
                            adShowNativeAdInfo!!.networkPlacementId,
                            adShowNativeAdInfo!!.adsourceId,
                            adShowNativeAdInfo!!.networkPlacementId,
                            null,
                        )
                    }
                }

                /**
                 * 渲染失败
                 */
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    // On render failure the container and close controls are hidden; views already
                    // in the container are left in place.
                    binding.adContainer.visibility = View.GONE
                    binding.adCloseView.visibility = View.GONE
                    binding.adCloseIcon.visibility = View.GONE
                }

                /**
                 * 渲染成功
                 */
                override fun onRenderSuccess(width: Float, height: Float) {
                    //此处将View添加到您的容器之中就可以了
                    if (binding.adContainer == null) {
                        return
                    }
                    val expressView = ad.expressView ?: return
                    // An express view that still has a parent would make addView throw, so it is
                    // detached first; removeAllViews below keeps only one ad in the container.
                    UIUtils.removeFromParent(expressView)
                    val adParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    binding.adContainer.removeAllViews()
                    binding.adContainer.addView(expressView, adParams)
                }

            })
            ad.render()

        } catch (e: Exception) {
            // Exceptions from ad setup are only printed; the caller still gets the container.
            e.printStackTrace()
        }
        return binding.adContainer
    }

    /**
     * 展示勋章动画的handler
     */
    private val myHandler: Handler = object : Handler(Looper.getMainLooper() /* UI thread */) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg == null) return
            when (msg.what) {
                SHOW_MEDAL_MSG -> startAvAnim()
            }
        }
    }
    /**
     * Declared after myHandler but read only when a message is handled, by which point it has been
     * initialised.
     */
    private val SHOW_MEDAL_MSG = 2001

    // 500毫秒内重复收到的消息不处理，之后切到提现页展示合成卡插屏
    private fun onAcceptComposeCardMoney(executor: TaskExecutor<*>) {
        // Calls within 500 ms of the last accepted one are ignored, and only accepted calls move
        // the timestamp: accepted at 1000, ignored at 1300, accepted again at 1500.
        val nowTime = System.currentTimeMillis()
        val temp = nowTime - acceptComposeCardMoneyTime
        if (temp < 500)
            return
        acceptComposeCardMoneyTime = nowTime
        val adapter = binding.viewPager.adapter
        adapter?.let {
            if (adapter is VPAdapter) {
                // Page 1 is used only when it is a GetCashFragment; any other fragment there is
                // ignored.
                when (val fragment = adapter.getItem(1)) {
                    is GetCashFragment -> {
                        fragment.showComposeCardMoneyInterstitialFragment()
                    }
                }
            }
        }
    }


    /**
     * These fields live in the companion object, so they are shared across the process and keep
     * their values after this activity is destroyed and re-created.
     */
    companion object {
        var APP_USER_ID: Long = -2L

        private var isAnswerImmediate = true

        var isSplashTran = false

        private var continueAnswerNum = 0

        var notifyDialogShow = false

        var isMainLive = false

        var userQuestNumber = 0

        var delayWithdrawalData: VMergeCard? = null

        var wx_bind_form_type = 0

        var needShowNotifyPer = false

        var showWidthDrawRed = false

        var contentList: MutableList<VContentItem> = mutableListOf()
        var tempList: MutableList<VContentItem> = mutableListOf()
        var withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> = mutableListOf()
        var forwardDelayList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> = mutableListOf()
        var dayLucks: MutableList<VAnswer.DayLuck> = mutableListOf()
    }
}
