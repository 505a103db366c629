/*
 * Hosts the home screen: a ViewPager whose adapter holds a video page and a cash page, or, when
 * SmallVideoFragment.isShop() is true, a video, calendar and settings page. onCreate builds the
 * pager, the bottom tab and the avatar, then binds the time service, checks for upgrades,
 * schedules the delayed ad SDK setup and routes the launch intent. onStart, onResume and onPause
 * keep the shared isMainLive and isPause flags current, and later callbacks check them before they
 * touch the video page. Most work arrives as EventBus events, service callbacks or bolts Task
 * continuations run on the UI thread, and each is handed to whichever fragment sits at position 0
 * or 1 of the adapter. Permission prompts, the new-user, notification, stay and withdrawal
 * dialogs, and the native ad are all driven from here. Timestamps in AppPreferences and flags in
 * the companion limit how often each of them can come back.
 */
package com.bytedance.volc.voddemo.home

import ad.permission.PermissionInit
import ad.reward.TimeUtils
import ad.risk.RiskFlags
import ad.risk.RiskTokenTask
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.view.animation.PathInterpolatorCompat
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.source.AdSourceConfig
import app.aderror.AdErrorReporter
import app.adreport.AdSourceReporter
import app.adreport.AdSourceReporter.reportOnce
import app.adreport.AdSourceReporter.reportStats
import app.base.common.util.AppContext
import app.calendar.reminder.PermissionRecord
import app.calendar.reminder.ReminderDialogHelper
import app.common.PermissionDenyHandler
import app.common.PermissionStatus
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import app.common.permission.PermissionCallback
import app.common.prefs.AppPreferences
import app.common.toast.ToastUtils
import app.config.AppConfig
import app.config.flags.AppFlags
import app.core.ConfigReader
import app.daemon.WidgetUpdater
import app.data.remote.api.callback.WithdrawalListCallback
import app.dialog.AccountCancellationDialog
import app.dialog.AccountCancellationDialog.AccountCancelBuilder
import app.dialog.AccountCancellationDialog.AccountCancelCallback
import app.dialog.BindWxDialog
import app.dialog.CancellationDialog
import app.dialog.ConfirmClickListener
import app.dialog.DismissClickListener
import app.dialog.FingerGuideDialog
import app.dialog.NativeAdDialog
import app.dialog.NativeAdLoadCallback2
import app.dialog.NotificationDialog
import app.dialog.UserInfoDialog
import app.dialog.UserSealDialog
import app.dialog.WithdrawalDelayDialog
import app.dialog.WithdrawalSuccessDialog
import app.dialog.view.CancelClick
import app.dialog.view.ConfirmClick
import app.net.api.client.AdEventReporter
import app.permission.PermissionRequest
import app.report.EventReporter
import app.service.core.json.GsonHolder
import app.ui.StatusBarUtils
import app.ui.dialog.SealClickListener
import app.util.AnimatorUtils
import app.util.DensityUtil
import app.util.ReminderStyleProvider
import app.util.time.fromTempDate
import bolts.Continuation
import bolts.Task
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.app.application.VodApp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.CalendarFragment
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SettingFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.example.calendar_remind.TypeStatus
import com.igexin.sdk.PushManager
import com.mizhuan.kuku.R
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import com.service.HuanGService
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.time.AppTimeService
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.yd.make.mi.event.ABControlEvent
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.BeginToGetDrawal
import com.yd.make.mi.event.CallendarPermissionEvent
import com.yd.make.mi.event.ComposeCardMoneyEvent
import com.yd.make.mi.event.MainLifeEvent
import com.yd.make.mi.event.QuitLogOff
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.event.TimeEvent
import com.yd.make.mi.event.VideoPlayErrorEvent
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.OutModel
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VDialogStay
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserInfo
import java.util.Calendar
import java.util.TimeZone
import kotlin.random.Random
import lib.app.dialog.upgrade.UpdateClickListener
import lib.app.dialog.upgrade.UpgradeDialog
import lib.gromore.setup.ShopInitializer
import lib.image.load.glide.transform.CircleBorderTransformation
import lib.net.api.request.callback.MergeCardListCallback
import app.net.api.repo.WithdrawRequest
import app.net.api.repo.WithdrawRequestObserver
import lib.net.api.task.StampContinuation
import lib.net.api.task.StampRequest
import lib.net.api.task.StayDialogContinuation
import lib.net.api.task.StayDialogRequest
import lib.net.api.task.callback.StayDialogCallback
import lib.upgrade.manager.UpgradeCheckTask
import lib.upgrade.manager.UpgradeForceExitCallback
import lib.upgrade.manager.UpgradeManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {

    /**
     * Inflated and set as the content view in onCreate; being lateinit, any code that reads it
     * before that point throws instead of getting null.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Set to true just before bindService and back to false in onDestroy, so a repeated
     * initStartService never binds twice and onDestroy only unbinds after a bind was attempted.
     */
    private var isBindService: Boolean = false
    private var REQUEST_PREMISSIONS_CODE: Int = 1
    /**
     * A second back press within 60 s of the stay dialog sends the task home; once onBackPressed
     * sees a larger gap, isClickBacked is reset and the dialog is fetched again.
     */
    private val backRangeTime: Int = 60000  //与上次点击返回键时刻相差
    private var backTime: Long = 0          //记录上次点击返回键的时刻
    /**
     * Time of the last AdCloseEvent that was forwarded; any further event within 500 ms of it is
     * dropped.
     */
    private var closeTime: Long = 0
    var addGoldTime: Int = 0  // add-gold turns left; GetCashFragment shows its empty view at 0

    /**
     * Holds the running swing animation of the withdraw tip so that cancelTipAnim and stopTipsAnim
     * can stop it; each startTipAnim replaces it with a new set.
     */
    private var tipSet: AnimatorSet? = null
    private var adViewWidth = 0 //记录每次动态加载的广告位宽
    private var adViewHeight = 0 //记录每次动态加载的广告位高
    /**
     * Filled in onServiceConnected from the TimeBinder; onDestroy clears its timeCallback so the
     * service stops calling back into a destroyed activity, and showDialogNewPeople uses it to
     * post the resident notification.
     */
    private var tempService: AppTimeService? = null
    /**
     * Time the stay dialog was last requested; showStayDialog ignores any call that comes within
     * 1000 ms of it.
     */
    private var showDialogTime: Long = 0L
    /**
     * Set at the top of onCreate; mainSmallVideoNoVisi does nothing during the first 3000 ms after
     * it, so an early pause does not mute the video that is just starting.
     */
    private var startTime: Long = 0L
    /**
     * Dialog references kept so that repeat calls can check isShowing before stacking a second
     * copy, and so that onDestroy can dismiss and drop the ones it knows about.
     */
    private var dialogWithdrawalSucess: WithdrawalSuccessDialog? = null
    private var dialogStayBack: NativeAdDialog? = null
    private var dialogNotification: NotificationDialog? = null
    private var dialogBindingWx: BindWxDialog? = null
    private var dialogNewPeople: FingerGuideDialog? = null
    private var mDialogUserInfo: UserInfoDialog? = null
    private var dialogCancellation: CancellationDialog? = null
    private var dialogAccountCancellation: AccountCancellationDialog? = null
    /**
     * Loader for the native ad under the withdrawal area; created in loadNativeAd and released,
     * with mGMNativeAd cleared, in nativeAdClose.
     */
    private var mAdFeedManager: AdFeedManager? = null
    /**
     * True only between a successful load and the first showNativeAd that displays it, so each
     * loaded ad is shown at most once.
     */
    private var mLoadNativeAdSuccess: Boolean = false
    /**
     * Set when the native ad is put on screen; showDialogNewPeople's showDialog consumes it to
     * skip one notification dialog, so the two do not appear together.
     */
    private var nativeAdIsShow: Boolean = false

    /**
     * Adapter whose mFragments array decides the pages: index 0 is always SmallVideoFragment,
     * index 1 is GetCashFragment or CalendarFragment, and index 2 exists only in the three-page
     * set.
     */
    var vpAdapter: VPAdapter? = null
    /**
     * True from onPause until the next onStart or onResume; while it is set, appOpenTimeService
     * drops time events.
     */
    private var isPause = false
    fun isPause(): Boolean = isPause

    fun isClickBacked(): Boolean = isClickBacked

    /**
     * Set once the stay dialog has been shown for a back press; onBackPressed and the dialog's
     * submit clear it again.
     */
    private var isClickBacked = false
    /**
     * Font family for the selected bottom tab label; normalFamilyName goes on the labels that are
     * not selected.
     */
    val familyName = "sans-serif-medium"
    val normalFamilyName = "sans-serifnormal"

    /**
     * Shared by onAcceptComposeCardMoney's 500 ms debounce and by acceptComposeCardMoneyMessage,
     * which stamps it again after each run.
     */
    var acceptComposeCardMoneyTime: Long = 0L

    /**
     * Reminder records rebuilt by each calendarReminder call; it is cleared first, so the records
     * never pile up across calls.
     */
    private val list: MutableList<PermissionRecord> = ArrayList()
    var isSateAuth: Boolean = false
    private var isFullScreen = false
    fun isBindService(): Boolean = isBindService

    /**
     * Builds the reminder texts for the style returned by ReminderStyleProvider and hands
     * ReminderDialogHelper one PermissionRecord per reminder id. Styles 1 to 4 place the extra
     * guidance lines into different slots (highlight, normal or open-app text); any other style
     * uses the plain highlight text in all three. It returns at once in shop mode and is usually
     * started through Task.callInBackground.
     */
    @Throws(IllegalAccessException::class)
    private fun calendarReminder() {
        if (SmallVideoFragment.isShop()) return
        val highlightText = ReminderDialogHelper.highlightText
        val normalText = ReminderDialogHelper.normalText
        val finalHighlightText: String
        val finalNormalText: String
        val openAppText: String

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

        // Parse example: reminderIds "3,3,,x" splits into "3","3","","x"; distinct keeps
        // "3","","x", the blank is skipped, "x" fails toIntOrNull and is skipped, so only 3 is
        // added.
        list.clear()
        ReminderDialogHelper.reminderIds.split(",").distinct().forEach {
            if (!it.isNullOrBlank()) {
                val toIntOrNull = it.toIntOrNull()
                toIntOrNull ?: return@forEach

                list.add(PermissionRecord(toIntOrNull, 0, finalHighlightText))
            }
        }
        // When no usable id was parsed, the two fixed ids 10 and 19 are used, so the helper always
        // receives at least two records.
        if (list.isEmpty()) {
            list.add(PermissionRecord(10, 0, finalHighlightText))
            list.add(PermissionRecord(19, 0, finalHighlightText))
        }
        val activity: Activity = this
        // The reminder window spans hourToTimestamp(0) to hourToTimestamp(24), a full day, and the
        // second pair of arguments marks 13:00 to 15:00 on the same day.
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

    /**
     * Set to "native_whitdrawal_down" in loadNativeAd and passed as the first argument of every
     * click, show and request report for that ad.
     */
    private var currentNativeWhitDrawDownAction: String? = null

    /**
     * Placement id of the withdrawal-down native slot, taken from AdSourceConfig in loadNativeAd
     * and copied into each AdShowInfo.
     */
    var nativePlacementId: String? = null

    /**
     * The first ad from the last successful load; showNativeAd renders it, onAdShow reads its
     * eCPM, and nativeAdClose clears it.
     */
    private var mGMNativeAd: GMNativeAd? = null
    /**
     * Built in onAdShow; a click that comes before any show finds it null and is not reported.
     */
    var adShowNativeAdInfo: AdShowInfo? = null

    /**
     * Wires the dislike and express listeners onto the ad, then calls render; the ad view reaches
     * the screen only later, when onRenderSuccess puts it into adContainer. It always returns
     * adContainer, even if the setup throws and the error is printed.
     */
    private fun getExpressAdView(activity: Activity, ad: GMNativeAd): View {
        try {
            // Choosing any dislike reason empties the container and hides it along with both close
            // controls; show, cancel and refuse do nothing.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, object : GMDislikeCallback {
                    override fun onShow() {
                    }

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
                    // The click is reported through reportOnce with the info saved at show time;
                    // the display ids and the ecpm come from adShowNativeAdInfo.
                    if (adShowNativeAdInfo != null) {
                        reportOnce(
                            currentNativeWhitDrawDownAction,
                            adShowNativeAdInfo?.adsourceId,
                            "ad_click",
                            adShowNativeAdInfo?.typeTag,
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
                    // The shown eCPM is read from the current ad when there is one; if the ad or
                    // its eCPM is null, the AdShowInfo is still built, with a null eCPM, so the
                    // show is always reported.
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
                            adShowNativeAdInfo?.typeTag,
                            adShowNativeAdInfo?.networkPlacementId,
                            "广告曝光",
                            adShowNativeAdInfo!!.ecpm,
                            adShowNativeAdInfo!!.adSourceAppType,
                            adShowNativeAdInfo,
                        )

                        // Besides the stats report, the same show is sent to AdEventReporter with
                        // fromTempDate(), the eCPM, the show id, the app type and the placement
                        // and source ids.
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
                    // A failed render hides the container and both close controls, so no blank ad
                    // area stays on screen.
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
                    // Only an ad that has an express view gets attached; it is first detached from
                    // any earlier parent, because a View can have only one parent and addView
                    // would throw otherwise.
                    val expressView = ad.expressView ?: return
                    UIUtils.removeFromParent(expressView)
                    val adParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    binding.adContainer.removeAllViews()
                    binding.adContainer.addView(expressView, adParams)
                }

            })
            // render() starts the SDK rendering; its outcome comes back through onRenderSuccess or
            // onRenderFail above.
            ad.render()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return binding.adContainer
    }

    /**
     * 展示勋章动画的handler
     */
    private val myHandler = MyHandler()
    // Hides the medal views again after they were shown, then plays the avatar animation
    inner class MyHandler : Handler(Looper.getMainLooper() /* UI thread */) {
        // Messages that arrive once the activity is finishing are ignored, so no view work happens
        // during teardown.
        override fun handleMessage(msg: Message) {
            if (!isFinishing) {
                when (msg.what) {
                    SHOW_MEDAL_MSG -> {
                        binding.medalLayout.visibility = View.GONE
                        binding.medalMask.visibility = View.GONE
                        startAvAnim()
                    }

                    else -> {}
                }
            }
        }
    }
    /**
     * What showMedalView sends with a 1000 ms delay; the handler then hides the medal and starts
     * the avatar animation.
     */
    private val SHOW_MEDAL_MSG = 2001

    // 500毫秒内重复收到的消息不处理，之后切到提现页展示合成卡插屏
    private fun onAcceptComposeCardMoney(executor: Task<*>) {
        // Debounce example: events at 10 000 ms and 10 300 ms are 300 ms apart, so the second
        // returns early; one at 10 600 ms is 600 ms after the first and goes through.
        val nowTime = System.currentTimeMillis()
        val temp = nowTime - acceptComposeCardMoneyTime
        if (temp < 500)
            return
        acceptComposeCardMoneyTime = nowTime
        // The compose-card interstitial is only shown when page 1 is a GetCashFragment; in shop
        // mode page 1 is a CalendarFragment and nothing happens.
        val adapter = binding.viewPager.adapter
        adapter?.let {
            if (adapter is VPAdapter) {
                when (val fragment = adapter.getItem(1)) {
                    is GetCashFragment -> {
                        fragment.showComposeCardMoneyInterstitialFragment()
                    }
                }
            }
        }
    }


    /**
     * Applies the user_status value read in onCreate, which defaults to 1 and then does nothing.
     * Values 5 and 2 each set a test flag and turn preloading off; value 3 builds the
     * account-cancellation dialog outside shop mode.
     */
    fun initDate(testFlag: Int) {
        when (testFlag) {
            5 -> {
                AppFlags.testTaskWithdrawLeaveAd = true
                AppConfig.isPreload = false
            }

            2 -> {
                AppFlags.testTaskWithdrawFlag = true
                AppConfig.isPreload = false
            }

            3 -> {
                if (SmallVideoFragment.isShop()) {
                    return
                }
                // The dialog shows the time stored under APP_UPDATE_USER_TIME, or the current time
                // when nothing is stored.
                val builder = AccountCancelBuilder(this)
                builder.params.timestamp = (
                    AppPreferences.getInstance().getLong(
                        "APP_UPDATE_USER_TIME",
                        System.currentTimeMillis()
                    )
                )
                // Choosing not to revoke closes this dialog and opens the CancellationDialog with
                // its confirm and dismiss listeners; quitting only moves the task to the back and
                // does not finish it.
                builder.params.listener = (object : AccountCancelCallback() {
                    override fun onNoRevoke() {
                        super.onNoRevoke()
                        dialogAccountCancellation?.dismiss()
                        dialogAccountCancellation = null
                        val cancellationBuilder = CancellationDialog.DialogOptions()
                        cancellationBuilder.context = this@MainActivity
                        cancellationBuilder.listener = CancellationRevokeListener(this@MainActivity)
                        val dialog = CancellationDialog(cancellationBuilder.activity!!)
                        dialog.binding.confirmButton.setOnClickListener(
                            ConfirmClickListener(dialog, cancellationBuilder)
                        )
                        dialog.binding.dismissButton.setOnClickListener(
                            DismissClickListener(cancellationBuilder, dialog)
                        )
                        // Only show the dialog while the hosting activity is still alive
                        if (cancellationBuilder.activity is Activity) {
                            if (!(cancellationBuilder.activity as Activity).isFinishing) {
                                dialog.show()
                            }
                        }
                        dialogCancellation = dialog
                    }

                    override fun onQuitApp() {
                        super.onQuitApp()
                        moveTaskToBack(true)
                    }
                })
                // build() creates the dialog; the reference is kept so onNoRevoke,
                // quitLogOffSucess and onDestroy can dismiss it.
                dialogAccountCancellation = builder.build()
            }

            else -> {
            }
        }
    }

    /**
     * Outside shop mode, registers the push activity and service classes with PushManager and then
     * initializes it.
     */
    private fun initGeTui() {
        if (SmallVideoFragment.isShop()) {
            return
        }
        // Registers the push activity and service through non-public PushManager methods
        try {
            // Each reflective call sits in its own try, so a failure of the first still lets the
            // second run and lets initialize be reached.
            val m =
                PushManager::class.java.getDeclaredMethod(
                    "registerPushActivity",
                    Context::class.java,
                    Class::class.java
                )
            m.isAccessible = true
            m.invoke(PushManager.getInstance(), applicationContext, HuanGActivity::class.java)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        try {
            val m =
                PushManager::class.java.getDeclaredMethod(
                    "registerUserService",
                    Context::class.java,
                    Class::class.java
                )
            m.isAccessible = true
            m.invoke(PushManager.getInstance(), applicationContext, HuanGService::class.java)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        PushManager.getInstance().initialize(this@MainActivity)
    }

    /**
     * Hides the native ad background, close button and container, then releases the ad through
     * nativeAdClose.
     */
    private fun onShopViewClick(view: View) {
        Tracker.onClick(view)
        binding.nativeAdBackground.visibility = View.GONE
        binding.nativeAdCloseButton.visibility = View.GONE
        binding.nativeAdContainer.visibility = View.GONE
        nativeAdClose()
    }

    private fun calendarReminderCallback() {
        calendarReminder()
    }

    /**
     * Hides the permission hint and resumes the video whatever the result; only when calendar
     * access is granted does it report it and build the reminders on a background thread.
     */
    private fun onCalendarPermissionResult(
        granted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        binding.layoutPermissionHint?.visibility = View.GONE
        sendSmallVideoPlayMessage()
        if (granted) {
            EventReporter.getInstance().report(-1, 1, -1, -1, -1, 1, 1, -1)
            Task.callInBackground { calendarReminder() }
        }
    }


    /**
     * Chooses between three paths. The first case is a repeat request where the phone and storage
     * flags allow it: if all five permissions are held, the new-user dialog shows; otherwise all
     * five are requested. The second case is a first request, or a flag that does not allow: if
     * storage is held, the dialog shows; otherwise only storage is requested, with hint 2.
     */
    private fun requestPermissions() {
        if (SmallVideoFragment.isShop()) {
            return
        }
        if (!SmallVideoFragment.isShop()) {
            PermissionInit.initialize()
        }
        val hasWrite = AppContext.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasRead = AppContext.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)

        val hasWCanlendar = AppContext.hasPermission(this, Manifest.permission.WRITE_CALENDAR)
        val hasRCanlendar = AppContext.hasPermission(this, Manifest.permission.READ_CALENDAR)
        val hasReadPhone = AppContext.hasPermission(this, Manifest.permission.READ_PHONE_STATE)

        // status: the needed permissions are already granted; status1: only storage may be requested
        var status = false
        var status1 = false

        // All three flags come from PermissionStatus; shop mode has already returned above, so
        // these checks only run outside it.
        val firstRequest = PermissionStatus.isFirstRequest()
        val phoneAllowed = PermissionStatus.isPhoneAllowed()
        val storageAllowed = PermissionStatus.isStorageAllowed()


        if (!firstRequest && phoneAllowed && storageAllowed) {
            if (hasReadPhone && hasWrite && hasRead && hasWCanlendar && hasRCanlendar) {
                status = true
            }
        } else {
            if (hasWrite && hasRead) {
                status = true
            }
            status1 = true
        }

        // The reports below follow one pattern: storage results go in the third argument with 2 as
        // the seventh, calendar in the second with 1, and phone in the fifth with 4; a 1 marks a
        // grant and a 0 a denial.
        if (status) {
            showDialogNewPeople(true)
        } else if (status1 && !SmallVideoFragment.isShop()) {
            permissionsShowHint(2)
            // Storage-only request. Either way the hint is hidden and the video resumes; a grant
            // then shows the animated new-user dialog, a denial the plain one.
            PermissionRequest(this@MainActivity).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .rationaleHandler { _, _ -> PermissionDenyHandler.handle() }
                .onResult { granted, grantedList, deniedList ->
                    //执行权限申请结果的回调函数
                    binding.layoutPermissionHint?.visibility = View.GONE
                    sendSmallVideoPlayMessage()
                    if (granted) {
                        //有权限了
                        EventReporter.getInstance()
                            .report(-1, -1, 1, -1, -1, 1, 2, -1)
                        showDialogNewPeople(true)
                    } else {
                        PermissionDenyHandler.handle()
                        showDialogNewPeople(false)
                        if (deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, 0, -1, -1, 1, 2, -1)
                        }

                        if (deniedList.contains(Manifest.permission.WRITE_CALENDAR) ||
                            deniedList.contains(Manifest.permission.READ_CALENDAR)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, 0, -1, -1, -1, 1, 1, -1)
                        }

                        if (deniedList.contains(Manifest.permission.READ_PHONE_STATE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, -1, -1, 0, 1, 4, -1)
                        }

                    }
                }
        } else {
            if (!phoneAllowed) {
                return
            }
            // Full request for phone, storage and calendar. The grants are reported first, then
            // the video resumes, and then the code branches on whether every permission was
            // granted.
            PermissionRequest(this@MainActivity).request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )
                .rationaleHandler { _, _ -> PermissionDenyHandler.handle() }
                .onResult { granted, grantedList, deniedList ->
                    //执行权限申请结果的回调函数
                    if (grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EventReporter.getInstance()
                            .report(-1, -1, 1, -1, -1, 1, 2, -1)
                    }
                    if (grantedList.contains(Manifest.permission.WRITE_CALENDAR)) {
                        EventReporter.getInstance()
                            .report(-1, 1, -1, -1, -1, 1, 1, -1)
                    }
                    if (grantedList.contains(Manifest.permission.READ_PHONE_STATE)) {
                        EventReporter.getInstance()
                            .report(-1, -1, -1, -1, 1, 1, 4, -1)
                    }
                    sendSmallVideoPlayMessage()
                    //执行权限申请结果的回调函数
                    if (granted) {
                        //有权限了
                        showDialogNewPeople(true)
                        // The reminder is handed to bolts Task instead of running inside the
                        // result callback.
                        Task.callInBackground { calendarReminder() }
                        initGeTui()
                    } else {
                        showDialogNewPeople(false)
                        // On a partial grant, push still starts if both storage permissions came
                        // through, and the reminders are still built if both calendar permissions
                        // did.
                        if (grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            grantedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            initGeTui()
                        }

                        if (grantedList.contains(Manifest.permission.WRITE_CALENDAR) &&
                            grantedList.contains(Manifest.permission.READ_CALENDAR)
                        ) {
                            Task.callInBackground { calendarReminder() }

                        }
                        //存储权限
                        if (deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, 0, -1, -1, 1, 2, -1)
                        }
                        //日历权限
                        if (deniedList.contains(Manifest.permission.WRITE_CALENDAR) ||
                            deniedList.contains(Manifest.permission.READ_CALENDAR)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, 0, -1, -1, -1, 1, 1, -1)
                        }
                        //电话权限
                        if (deniedList.contains(Manifest.permission.READ_PHONE_STATE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, -1, -1, 0, 1, 4, -1)
                        }

                        PermissionDenyHandler.handle()
                    }
                }
        }
    }

    /**
     * Requests only the phone permission, with hint 1, and routes the result to
     * onReadPhonePermissionResult; if it is already held, the animated new-user dialog shows at
     * once.
     */
    private fun requestReadPhonePermissions() {
        if (!AppContext.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionsShowHint(1)
            PermissionRequest(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .onResult { granted, grantedList, deniedList ->
                    onReadPhonePermissionResult(granted, grantedList, deniedList)
                }
        } else {
            showDialogNewPeople(true)
        }
    }

    /**
     * Like the calendar result: the hint goes and the video plays on; the phone result is reported
     * (kind 1, type 4) and the new-user dialog follows it.
     */
    private fun onReadPhonePermissionResult(
        granted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        binding.layoutPermissionHint?.visibility = View.GONE
        sendSmallVideoPlayMessage()
        EventReporter.getInstance().report(-1, -1, -1, -1, if (granted) 1 else 0, 1, 4, -1)
        showDialogNewPeople(granted)
    }


    /**
     * Makes the native ad container visible; whatever fills it is set up elsewhere.
     */
    private fun showNativeAdView() {
        binding.nativeAdContainer.visibility = View.VISIBLE
    }

    /**
     * Refreshes page 1's avatar, hides the avatar tip, then shrinks avatarAnimView to 40 % about
     * its centre while moving it down by the gap between the two anchors. When that ends, the user
     * info layout appears with the level medal and the avatar. The avatar url is the stored head
     * url only when IS_USER_LOGIN is true; otherwise the empty string makes Glide fall back to
     * user_portrait.
     */
    private fun startAvAnim() {
        val url = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false))
            TimeUtils.getUserHeadUrl()
        else ""

        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            val item = adapter.getItem(1)
            if (item != null && item is GetCashFragment) {
                item.refreshAV()
            }
        }

        binding.avatarTipLayout.visibility = View.GONE
        binding.avatarTipImage.visibility = View.GONE
        binding.avatarTipBackground.visibility = View.GONE


        /*动画*/
        DensityUtil.dpToPx(21f)

        if (binding.avatarAnimView == null) {
            return
        }
        // The travel distance is the end anchor's y minus the start anchor's y; with 120 and 620
        // the view moves 500 px down.
        val y = binding.animStartAnchor.getY()
        val y1 = binding.animEndAnchor.getY()
        val set = AnimationSet(true)
        val translateAnimation = TranslateAnimation(
            0f, 0f, 0f, y1 - y
        )
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.4f, 1.0f, 0.4f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        // Both animations run together for 200 ms; with fillAfter false the view snaps back
        // afterwards, but by then its layout is hidden in onAnimationEnd.
        set.duration = 200
        set.addAnimation(scaleAnimation)
        set.addAnimation(translateAnimation)
        set.fillAfter = false
        binding.avatarAnimView.startAnimation(set)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.avatarAnimLayout.visibility = View.GONE
                binding.loginPromptLayout.visibility = View.GONE
                binding.userInfoLayout.visibility = View.VISIBLE

                binding.loginPromptLayout.visibility = View.GONE
                binding.userInfoLayout.visibility = View.VISIBLE
                val level = TimeUtils.getUserLevel()
                val medalByLevel = RightCalculateUtil.medalByLevel(level)
                binding.medalImage.setImageResource(medalByLevel)

                // circleCrop with user_portrait as both placeholder and error, plus a round
                // user_portrait thumbnail, so the avatar is never shown empty while loading or
                // after a failure.
                val errorOptions = RequestOptions.circleCropTransform()
                errorOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)

                val thumbnail = Glide.with(this@MainActivity).load(R.drawable.user_portrait)
                    .apply(RequestOptions().circleCrop())

                Glide.with(this@MainActivity)
                    .load(url).apply(errorOptions).thumbnail(thumbnail).into(
                        binding.avatarImage
                    )

                // The user info block fades from 0.3 to full opacity over 300 ms after it appears.
                val anim = ObjectAnimator.ofFloat(binding.userInfoLayout, "alpha", 0.3f, 1f)
                anim.duration = 300
                anim.start()
            }
        })
    }



    /**
     * Shows the withdraw tip image and starts its swing.
     */
    private fun showWithdrawTipView() {
        binding.tipImage?.visibility = View.VISIBLE
        startTipAnim()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AdClose(event: AdCloseEvent) {
        // Debounce: only the first AdCloseEvent within 500 ms reaches the video page; the rest are
        // dropped.
        val currentTime = System.currentTimeMillis()
        if (currentTime-closeTime < 500){
            return
        }
        closeTime = currentTime
        val adapter = binding.viewPager.adapter
        if (adapter is VPAdapter) {
            val currentItem = adapter.getItem(0)
            if (currentItem is SmallVideoFragment) {
                currentItem.AdClose(event)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun abControlEvent(event: ABControlEvent) {
       // In shop mode the pager must hold video, calendar and settings; when page 2 is not a
       // SettingFragment, the array is replaced, the adapter is reset and the tab is restyled with
       // black shop colours and short labels.
       if (SmallVideoFragment.isShop()) {
           if (vpAdapter?.mFragments != null) {
               if (vpAdapter?.mFragments?.getOrNull(2) !is SettingFragment) {
                   vpAdapter?.mFragments =
                       arrayOf(
                           SmallVideoFragment(),
                           CalendarFragment(),
                           SettingFragment()
                       )
                   val color = resources.getColor(com.step.common.R.color.black)
                   StatusBarUtils.setColor(window, color)
                   binding.viewPager?.setAdapter(vpAdapter)
                   binding.viewPager?.getAdapter()?.notifyDataSetChanged()
                   binding.tabHuaiweLayout?.setBackgroundResource(R.drawable.bottom_tab_black_shop)
                   binding.homeVideo?.setText("首页")
                   binding.homeSetting?.setText("设置")
                   binding.lowerLevelAv?.visibility = View.INVISIBLE
                   binding.bottomAv?.visibility = View.INVISIBLE
               }
           }
       }else {
           // Outside shop mode the pager must hold video and cash; when page 1 is not a
           // GetCashFragment, the two-page array is installed and the bottom avatar is rebuilt for
           // the user's level.
           if (vpAdapter?.mFragments?.get(1) != null) {
               if (vpAdapter?.mFragments?.get(1) !is GetCashFragment) {
                   vpAdapter?.mFragments =
                       arrayOf(
                           SmallVideoFragment(),
                           GetCashFragment()
                       )
                   val color = resources.getColor(R.color.transparent)
                   StatusBarUtils.setColor(window, color)
                   binding.viewPager?.setAdapter(vpAdapter)
                   binding.viewPager?.getAdapter()?.notifyDataSetChanged()
                   binding.tabHuaiweLayout?.setBackgroundResource(R.drawable.bottom_tab_black)

                   val l = TimeUtils.getUserLevel()
                   val gifUrl = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN",false))  TimeUtils.getUserHeadUrl() else ""
                   // Levels below 4 show the bordered avatar in binding.lowerLevelUserAv. Level 4 and above show
                   // a level medal plus the avatar in binding.bottomUserAv.
                   if (l < 4) {
                       binding.lowerLevelAv?.visibility = View.VISIBLE
                       binding.bottomAv?.visibility = View.GONE

                       val circleCropOptions = RequestOptions.circleCropTransform()
                       circleCropOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
                       val errorRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                           .transform(CircleBorderTransformation(3f, Color.parseColor("#ffffffff")))
                       Glide.with(this).load(gifUrl).apply(circleCropOptions).error(errorRequest).into(binding.lowerLevelUserAv)
                   }else {
                       binding.lowerLevelAv?.visibility = View.GONE
                       binding.bottomAv?.visibility = View.VISIBLE
                       val medals = RightCalculateUtil.medalByLevel(l)
                       binding.bottomMedalBorder?.setImageResource(medals)

                       val circleCropOptions = RequestOptions.circleCropTransform()
                       circleCropOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
                       val errorRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                       Glide.with(this).load(gifUrl).apply(circleCropOptions).error(errorRequest).into(binding.bottomUserAv)
                   }
               }
           }
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun acceptComposeCardMoneyMessage(event: ComposeCardMoneyEvent) {
        // The handling waits 50 ms and runs on the UI thread, because it touches the pager
        // fragments and the window.
        Task.delay(50L).continueWith({
            onAcceptComposeCardMoney(it)
            // The time is stamped again after the debounced call, so a burst of events keeps
            // pushing the 500 ms window forward.
            acceptComposeCardMoneyTime = System.currentTimeMillis()
            // A user who is not logged in gets the withdraw marker reset and a black status bar.
            if (!AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                SmallVideoFragment.isToWithdraw = 0L
                val color = resources.getColor(com.step.common.R.color.black)
                StatusBarUtils.setColor(window, color)
            }

        }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Stops the tip swing and clears any view animation on tipImage; the image keeps whatever
     * visibility it had.
     */
    fun cancelTipAnim() {
        tipSet?.cancel()
        binding.tipImage?.clearAnimation()
    }

    /**
     * Starts WeChat login only when IS_USER_LOGIN is false. Without WeChat installed it shows a
     * toast; otherwise it resets the withdraw marker and the bind source, then sends an auth
     * request for scope snsapi_userinfo.
     */
    fun bingWX() {
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) return
        val api: IWXAPI? = WXAPIFactory.createWXAPI(AppContext.context, "WECHAT_APP_ID", false)
        if (api!=null && !api.isWXAppInstalled) {
            ToastUtils.show(AppContext.context.getString(R.string.string_no_install_wx))
        } else {
            SmallVideoFragment.isToWithdraw = 0L
            wx_bind_form_type = 0
            val req: SendAuth.Req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            api?.sendReq(req)
        }
    }

    /**
     * The check time is saved before the check runs, so a failed or slow check still waits a full
     * hour; for example, with the last check at 10:00, a call at 10:59 does nothing and one at
     * 11:01 runs.
     */
    fun checkUpgradeApp() {
        val currentTimeMillis = System.currentTimeMillis()
        val lastUpdateTime =
            AppPreferences.getInstance().getLong("APP_VERSION_UPDATE_TIME", 0L)
        // check for a new version at most once an hour
        if (currentTimeMillis - lastUpdateTime > 1000 * 60 * 60) {
            AppPreferences.getInstance()
                .putLong("APP_VERSION_UPDATE_TIME", currentTimeMillis)
            val upgradeManager = UpgradeManager.instance
            val updateAppListener = object : UpgradeManager.UpdateAppListener {
                override fun onUpgradeApp(needUpgrade: Boolean, res: ClientUpgradeRes?) {
                    // The listener may be called off the main thread, so the dialog is built
                    // inside runOnUiThread; nothing is shown when no upgrade is needed.
                    runOnUiThread {
                        if (needUpgrade) {
                            val builder = UpgradeDialog.Builder()
                            builder.activity = this@MainActivity
                            builder.downloadUrl = res?.downloadURL
                            builder.guideMemo = res?.guideMemo
                            builder.upgradeRes = res
                            builder.listener = object : UpgradeDialog.OnUpdateListener {
                                override fun onUpdateLater() {}
                            }
                            val context: Context = builder.activity!!
                            val dialog = UpgradeDialog(context)
                            dialog.binding.content.text = builder.guideMemo
                            dialog.binding.confirm.setOnClickListener(UpdateClickListener(dialog, builder))
                            dialog.binding.cancel.setOnClickListener { dialog.dismiss() }
                            if (builder.activity is Activity) {
                                dialog.show()
                            }
                        }
                    }
                }

                override fun onError(res: ClientUpgradeRes?) {}
            }
            val upgrade = MPUpgrade()
            upgrade.setForceExitCallback(UpgradeForceExitCallback())
            // The check runs on a bolts background thread with a force-exit callback attached to
            // the MPUpgrade instance.
            Task.callInBackground(UpgradeCheckTask(upgradeManager, upgrade, updateAppListener))
        }
    }

    fun getCurrentItem(): Int? {
        return binding.viewPager?.getCurrentItem()
    }

    /**
     * Hands service time events to the video page; they are dropped while the activity is paused.
     */
    fun appOpenTimeService(event: TimeEvent) {
        if (isPause) return // 暂停就不处理了
        val adapter = binding.viewPager.adapter
        if (adapter is VPAdapter) {
            val currentItem = adapter.getItem(0)
            if (currentItem is SmallVideoFragment) {
                currentItem.appOpenTimeService(event)
            }
        }
    }

    /**
     * Starts keep-alive through VodApp only once, and only when PermissionStatus reports the
     * permissions granted.
     */
    fun checkKeepLive() {
        if (VodApp.isKeepLive) return
        if (PermissionStatus.isGranted()) {
            VodApp.openKeepLive(application)
        }
    }

    fun initAliyunDevice() {
        if (RiskFlags.valid) {
            // Seven seconds after startup, and only when RiskFlags.valid is true, a RiskTokenTask
            // runs on a background thread and reports to AliyunDeviceSuccessCallback.
            Task.delay(7000L).continueWith(object : Continuation<Void, Void> {
                override fun then(task: Task<Void>?): Void? {
                    Task.callInBackground(RiskTokenTask(AliyunDeviceSuccessCallback(this@MainActivity)))
                    return null
                }
            }, Task.BACKGROUND_EXECUTOR, null)
        }
    }

    /**
     * Returns the epoch millis for the given hour and minute, with seconds and millis set to zero,
     * in a calendar whose zone is GMT+8. Calendar is lenient by default, so hour 24 rolls over to
     * midnight at the start of the next day; hourToTimestamp(13) gives 13:00:00.000 and
     * hourToTimestamp(24) gives the following 00:00.
     */
    fun hourToTimestamp(
        hour: Int,  // 24小时制，0-23
        minute: Int = 0 // 分钟
    ): Long {
        val cal: Calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            timeZone = TimeZone.getTimeZone("GMT+8")
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return cal.timeInMillis
    }


    /**
     * When Utils provides a screen adapter, every Resources lookup in this activity goes through
     * its adaptWidth; otherwise the plain Resources are returned.
     */
    override fun getResources(): Resources {
        return Utils.getAdaptScreenUtils()?.let {
            it.adaptWidth(super.getResources())
        } ?: run {
            return super.getResources()
        }
    }

    override fun onBackPressed() {

        // With PermissionStatus.isExitDirect() true, back acts like Home: it starts the launcher
        // and the activity is not finished.
        if (PermissionStatus.isExitDirect()) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            // Example: a stay dialog at t = 0 followed by back at t = 30 s goes home; back at t =
            // 70 s exceeds 60 000 ms, so the flag is cleared and the dialog is fetched again.
            if (System.currentTimeMillis() - backTime > backRangeTime) {
                isClickBacked = false
            }

            if (isClickBacked) {
                isClickBacked = false
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                EventReporter.getInstance()
                val userId = TimeUtils.getUserId()
                // Both outcomes show the stay dialog, with -1 amounts on failure so the amount
                // fields keep their layout text, and both arm the second-press exit.
                val callback = object : StayDialogCallback {
                    override fun onFail() {
                        showStayDialog(-1F, -1F)
                        backTime = System.currentTimeMillis()
                        isClickBacked = true
                    }

                    override fun onSuccess(vDialogStay: VDialogStay) {
                        showStayDialog(vDialogStay.withdrawCash, vDialogStay.delayCash)
                        backTime = System.currentTimeMillis()
                        isClickBacked = true
                    }
                }
                // The stay amounts are fetched on a bolts background thread, and the callback runs
                // on the UI thread.
                Task.call(StayDialogRequest(userId), Task.BACKGROUND_EXECUTOR)
                        .continueWith(StayDialogContinuation(callback), Task.UI_THREAD_EXECUTOR, null)
            }
        }
    }

    /**
     * Routes a launch or new intent to a page by the OutModel outType stored under
     * JUMP_INTENT_STATE_KEY.
     */
    fun initIntent(intent: Intent?) {

        if (intent == null) {
            return
        }
        val serializable = intent.getSerializableExtra("JUMP_INTENT_STATE_KEY")
        // The extra is replaced with a fresh OutModel after reading, so a later pass over this
        // same Intent no longer finds the original model.
        intent.putExtra("JUMP_INTENT_STATE_KEY", OutModel())
        intent.putExtra("JUMP_INTENT_STATE_KEY", OutModel())

        if (serializable == null) {
            return
        }
        // A different Serializable under this key would make this cast throw ClassCastException.
        val outModel = serializable as OutModel
        val type = outModel.outType

        when (type) {
            // These types open the cash page, clear the red marker and show the cash tip;
            // switchFragment(1) itself does nothing in review mode or when page 1 is already
            // current.
            1101, 1102, 1104, 1105 -> {
                switchFragment(1)
                showWidthDrawRed = false
                withdrawTipIsShow(true)
            }
            1103, 1106, 1107 -> {
                switchFragment(0)
            }

            1108, 1109 -> {
                switchFragment(0)
                // These types open the video page; unless the model came from a notification, a
                // stamp request then runs in the background and its result goes to
                // RewardAnswerCallback with the type.
                if (outModel.isFromNotify) {
                    return
                }
                EventReporter.getInstance()
                val userId = TimeUtils.getUserId()
                val callback = RewardAnswerCallback(type, this)
                Task.call(StampRequest(userId), Task.BACKGROUND_EXECUTOR)
                        .continueWith(StampContinuation(callback), Task.UI_THREAD_EXECUTOR, null)

            }
        }
    }

    /**
     * Binds AppTimeService with BIND_AUTO_CREATE; the connection is this activity, so
     * onServiceConnected receives the binder.
     */
    fun initStartService() {

        if (isBindService) {
            return
        }

        val intent = Intent(this, AppTimeService::class.java)
        // The flag is set before bindService, so a throwing bind still counts as bound for this
        // guard.
        isBindService = true
        try {
            bindService(intent, this, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
        }

    }

    fun initMainLoad() {

        // Fifteen seconds after startup, on the UI thread: a lottie animation still running is
        // stopped and hidden, and GroMore starts if the permissions are granted and VodApp.isATSDK
        // is still false.
        Task.delay(15 * 1000).continueWith({
            val view = binding!!.lottieView
            if (view != null && view.isAnimating) {
                view.cancelAnimation()
                view.setVisibility(View.GONE)
            }


            if (!PermissionStatus.isGranted() || VodApp.isATSDK) {
            } else {
                initShopGroMore()
            }

            null
        }, Task.UI_THREAD_EXECUTOR, null)

    }

    /**
     * Requests permissions unless they were denied earlier today: no stored time (0) means
     * request, a stored time from another day means request, and a time from today means skip.
     */
    fun initRequestPermissions() {

        val time = AppPreferences.getInstance().getLong("APP_PERMISSIONS_DENIED_TIME", 0)
        var isPermissionsdenied = true
        if (time != 0L) {
            isPermissionsdenied = !ToastUtils.isSameDay(time, System.currentTimeMillis())
        }
        if (isPermissionsdenied) {
            requestPermissions()
        }

    }

    /**
     * Initializes GroMore only with permissions granted, then sets VodApp.isATSDK so initMainLoad
     * does not start it again.
     */
    fun initShopGroMore() {

        if (!PermissionStatus.isGranted()) {
            return
        }

        ShopInitializer.init(this)
        VodApp.isATSDK = true
    }

    /**
     * Shop mode hides both tabs and the bottom tips and shows huaweiEntry only when the channel is
     * "huawei". Otherwise both tabs show and the shop entry opens ShopDialog; the mine entry gets
     * a click listener that does nothing.
     */
    fun isShopView() {

        binding!!.huaweiEntry.visibility = View.GONE
        if (SmallVideoFragment.isShop()) {
            binding!!.shopTab.visibility = View.INVISIBLE
            binding!!.mainTab.visibility = View.INVISIBLE
            binding!!.bottomTips.visibility = View.GONE


            val channel = AppContext.getChannel(AppContext.context)

            if (channel != null) {
                if ("huawei".equals(channel)) {
                    binding!!.huaweiEntry.visibility = View.VISIBLE
                }
            }

        } else {
            binding!!.shopTab.visibility = View.VISIBLE
            binding!!.mainTab.visibility = View.VISIBLE
            binding!!.huaweiEntry.visibility = View.GONE


            binding!!.shopEntry.setOnClickListener {
                val dialog = ShopDialog()
                DialogListener.showStandardDialog(supportFragmentManager, dialog, null, true)
            }
            binding!!.mineEntry.setOnClickListener { }
        }
    }


    /**
     * Outside shop mode, asks to pin a home-screen widget only when WidgetUpdater counts none.
     */
    fun keepRequestPinWidget() {
        if (!SmallVideoFragment.isShop()) {
            //检查是否有数量
            if (WidgetUpdater.countWidgets(this) < 1) {
                WidgetUpdater.requestPinWidget(this)
            }
        }
    }

    /**
     * Computes the slot size, tags the reports with the withdrawal-down action and starts a native
     * load with a new AdFeedManager. A successful load shows the ad at once through showNativeAd,
     * and either outcome clears isSplashTran.
     */
    fun loadNativeAd(mActivity: Activity?) {
        if (mActivity == null) {
            return
        }


        val px24 = UIUtils.getScreenWidthDp(AppContext.context)


        // Width example: with a screen width of 360 and a dimension value of 24, the width is 336
        // and the height is (336 / 0.90).toInt() = 373.
        adViewWidth = (px24 - AnimatorUtils.getDimensionPx(AppContext.context, R.dimen.qb_px_24, AppContext.context)).toInt()
        adViewHeight = (adViewWidth / 0.90).toInt()

        nativePlacementId = AdSourceConfig.getNativeWithdrawalDownCodeId()

        currentNativeWhitDrawDownAction = "native_whitdrawal_down"
        mAdFeedManager = AdFeedManager(mActivity, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                // An empty result leaves every flag untouched, so neither the ad nor isSplashTran
                // changes.
                if (ads.isEmpty()) {
                    return
                }


                mLoadNativeAdSuccess = true
                mGMNativeAd = ads.get(0)

                isSplashTran = false
                AdSourceReporter.reportRequestSuccess(getCurrentNativeWhitDrawDownAction(), "", "ad_request_success", "", "", 0.0)
                if (mLoadNativeAdSuccess) {
                    showNativeAd(mActivity)
                }

            }

            override fun onAdLoadedFail(adError: AdError) {

                isSplashTran = false

                // Failures are reported with the same action and event name as successes, plus the
                // AdError, and then sent to AdErrorReporter.
                AdSourceReporter.reportRequestFailure(getCurrentNativeWhitDrawDownAction(), "", "ad_request_success", "", "", adError, 0.0)
                AdErrorReporter.report(null, adError, 0, 4, 3)
            }

        })
        if (mAdFeedManager != null) {
            // The last four load arguments are the slot size worked out above; the first two are
            // the count and kind the manager expects.
            mAdFeedManager!!.load(nativePlacementId, 1, 1, adViewWidth, adViewHeight)
        }

    }

    /**
     * Asks the cash page to load its half interstitial without the cache; it does nothing when
     * page 1 is not a GetCashFragment.
     */
    fun loadHalfInterstitial() {
        val adapter: VPAdapter? = binding?.viewPager?.adapter as? VPAdapter
        if (adapter != null) {
            val item = adapter.getItem(1)
            if (item is GetCashFragment) {

                item.interstitialHalfUnifyNoCacheAdLoad()
            }
        }
    }


    /**
     * Loads the banner-style native ad for the withdrawal dialog slot into a local manager,
     * leaving mAdFeedManager alone; the result goes to BannerNativeAdLoadCallback.
     */
    fun loadBannerNativeAd(mActivity: Activity?) {
        if (mActivity == null) {
            return
        }

        val px24 = UIUtils.getScreenWidthDp(AppContext.context)

        val adViewBannerMainWidth = px24.toInt()
        // Height is the width divided by 2.4, so a 360 wide screen gives (360 / 2.4).toInt() =
        // 150.
        val adViewBannerMainHeight = (adViewBannerMainWidth / 2.4).toInt()

        val BUSINESS_REV_NATIVE_2 = AdSourceConfig.getNativeWithdrawalDialogCodeId()

        var mAdFeedManager = AdFeedManager(mActivity, BannerNativeAdLoadCallback())
        mAdFeedManager.load(BUSINESS_REV_NATIVE_2, 2, 1, adViewBannerMainWidth, adViewBannerMainHeight)

    }


    /**
     * Shows the loaded native ad only if every gate passes: a live activity, the main activity in
     * front, no notification dialog showing, a loaded and ready ad, and not shop mode.
     */
    fun showNativeAd(mActivity: Activity?) {
        if (mActivity == null) {
            return
        }
        if (!mainActivityIsForeground()) {
            return
        }

        if (dialogNotification?.isShowing == true){
            return
        }
        if (mLoadNativeAdSuccess && mAdFeedManager != null) {
            if (mGMNativeAd != null) {
                if (!mGMNativeAd!!.isReady) {
                    return
                }
                if (SmallVideoFragment.isShop()) {
                    return
                }
                // The load flag is cleared as the ad is taken, so a second showNativeAd call
                // returns without rendering it again.
                nativeAdIsShow = true
                mLoadNativeAdSuccess = false
                val gMNativeAd = mGMNativeAd!!
                getExpressAdView(mActivity, gMNativeAd)
                binding.adContainer?.visibility = View.VISIBLE
                binding.adCover?.visibility = View.VISIBLE
                // The cover stays for 800 ms, then the container fades from 0 to 1 over 200 ms
                // through objectAnimator.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.adCover.visibility = View.GONE
                    objectAnimator(binding.adContainer, 0.0f, 1.0f, 200)
                }, 800)
            }
        }
    }

    /**
     * Animates the view's alpha from one value to another over the given number of milliseconds.
     */
    private fun objectAnimator(view: View, from: Float, to: Float, duration: Long) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, to)
        animator.duration = duration
        animator.start()
    }


    fun getCurrentNativeWhitDrawDownAction(): String? {
        return currentNativeWhitDrawDownAction
    }

    /**
     * These accessors expose the private ad and back-press state to other classes; the setters
     * write the fields directly, with no checks.
     */
    fun getMLoadNativeAdSuccess(): Boolean {
        return mLoadNativeAdSuccess
    }

    fun setMLoadNativeAdSuccess(mLoadNativeAdSuccess: Boolean) {
        this.mLoadNativeAdSuccess = mLoadNativeAdSuccess
    }

    fun setMGMNativeAd(mGMNativeAd: GMNativeAd?) {
        this.mGMNativeAd = mGMNativeAd
    }

    fun setClickBacked(isClickBacked: Boolean) {
        this.isClickBacked = isClickBacked
    }

    fun setBackTime(backTime: Long) {
        this.backTime = backTime
    }

    /**
     * Loads the main-page native and banner ads for users in group 1, once per isSplashTran flag:
     * it returns in shop mode, when AppConfig.enabled is false, or when isSplashTran is false, and
     * clears the flag before loading.
     */
    fun oldUserNatives() {

        if (SmallVideoFragment.isShop()) {
            return
        }
        if (!AppConfig.enabled) {
            return
        }

        if (!isSplashTran) {
            return
        }
        isSplashTran = false

        if (TimeUtils.getUserGroup() != 1) {
            TimeUtils.getUserGroup()
        } else {
            //距上次加载超过5分钟才重新加载原生
            val loadNativesAdTime = AppPreferences.getInstance().getLong("APP_MAIN_LOAD_NATIVES_AD_TIME", 0)
            // The native ad reloads only when it has never loaded (0) or when the last load was
            // more than 300 000 ms, five minutes, ago; the banner loads on every pass.
            if (loadNativesAdTime == 0L || System.currentTimeMillis() - loadNativesAdTime > 5 * 60 * 1000) {
                AppPreferences.getInstance().put("APP_MAIN_LOAD_NATIVES_AD_TIME", System.currentTimeMillis())
                loadNativeAd(this)
            }

            loadBannerNativeAd(this)

        }
    }

    /**
     * Two seconds after a pause, the video is paused and muted again if the activity has not come
     * back in the meantime.
     */
    fun mainPauseDelayTimeSamllVideoNoVisi() {
        Task.delay(2 * 1000).continueWith({
            if (!isMainLive) {
                mainSmallVideoNoVisi()
            }
            null
        }, Task.UI_THREAD_EXECUTOR, null)

    }


    /**
     * Has the video page start the playback it plays after WeChat login; refreshAv calls it for
     * logged-in users.
     */
    fun mainWXLginVideoPlay() {

        val adapter: VPAdapter? = binding?.viewPager?.adapter as? VPAdapter
        if (adapter != null) {
            val item = adapter.getItem(0)
            if (item is SmallVideoFragment) {

                item.fragmentWXLginVideoPlay()
            }
        }
    }

    /**
     * Pauses and mutes the video page, but not during the first 3000 ms after onCreate; for
     * example, a pause 2500 ms after startup is ignored.
     */
    fun mainSmallVideoNoVisi() {
        var time = System.currentTimeMillis() - startTime
        if (time < 3000) {
            return
        }

        var adapter: VPAdapter? = null
        if (binding?.viewPager != null) {
            if (binding?.viewPager?.adapter != null && binding?.viewPager?.adapter is VPAdapter) {
                adapter = binding?.viewPager!!.adapter as VPAdapter?
                if (adapter != null) {
                    val fragment = adapter!!.getItem(0)
                    if (fragment != null && fragment is SmallVideoFragment) {

                        fragment.activityVideoViewPauseMute()
                    }
                }
            }
        }

    }

    /**
     * Releases the loader, drops the ad and writes 1 under APP_USER_REGISTRATION each time it
     * runs; onDestroy and onShopViewClick both call it.
     */
    fun nativeAdClose() {

        if (mAdFeedManager != null) {
            mAdFeedManager!!.release()
        }
        mGMNativeAd = null

        AppPreferences.getInstance().put("APP_USER_REGISTRATION", 1)


    }

    /**
     * Nothing is done on disconnect; tempService keeps its last value until onDestroy clears its
     * callback.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
    }


    /**
     * Every click is passed to Tracker first, then handled by view id.
     */
    override fun onClick(view: View?) {
        Tracker.onClick(view)
        when (view?.id) {
            R.id.bottom_av,
            R.id.lower_level_av -> {
                // The avatar opens the WeChat bind dialog only when time remains and the user is
                // not logged in; it resets the withdraw marker and the bind source first.
                if (TimeUtils.getRemainingTime() <= 0) {
                    return
                }
                if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                    return
                }
                SmallVideoFragment.isToWithdraw = 0L
                wx_bind_form_type = 0
                BindWxDialog.BindWxBuilder(this).build()
            }
            R.id.home_video -> {
                val pager = binding.viewPager
                (pager.adapter as? VPAdapter)?.getItem(0)?.let { fragment ->
                    if (fragment is SmallVideoFragment) {
                        // Before moving to page 0, the video page gets a chance to show its delay
                        // dialog.
                        fragment.tryShowDelayDialog()
                    }
                }
                binding.viewPager.setCurrentItem(0, false)
                // The tab is restyled only when the pager reports a successful change, so the tabs
                // stay in step with the page that is really shown.
                if (binding.viewPager.isSuccessChange) {
                    binding.homeVideo.setTextColor(resources.getColor(com.step.common.R.color.white))
                    binding.homeSetting.setTextColor(resources.getColor(R.color.white_50))
                    binding.homeHuaiwei.setTextColor(resources.getColor(R.color.white_50))
                    val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                    binding.homeVideo.setTypeface(typeface)
                    val typeface1: Typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                    binding.homeSetting.setTypeface(typeface1)
                    binding.homeHuaiwei.setTypeface(typeface1)

                    if (SmallVideoFragment.isShop()) {
                        binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black_shop)
                    } else {
                        binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black)
                    }
                }
            }
            R.id.home_huaiwei -> {
                // The video is paused and the tab background switched before the check below, so
                // both happen even when page 1 is already current.
                mainSmallVideoNoVisi()
                if (SmallVideoFragment.isShop()) {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                } else {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white)
                }
                if (binding.viewPager.currentItem == 1) {
                    return
                }
                this.binding.viewPager.setCurrentItem(1, false)
                binding.homeVideo.setTextColor(resources.getColor(R.color.color_616261))
                binding.homeSetting.setTextColor(resources.getColor(R.color.color_616261))
                binding.homeHuaiwei.setTextColor(resources.getColor(R.color.color_232323))
                val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                binding.homeHuaiwei.setTypeface(typeface)
                val typeface1: Typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                binding.homeVideo.setTypeface(typeface1)
                binding.homeSetting.setTypeface(typeface1)
                // Entering the cash page asks it to show its half interstitial.
                showHalfInterstitial()
            }
            R.id.home_setting -> {
                // Opening settings re-arms the notification prompt, clears the withdraw red marker
                // and stops the tip swing.
                needShowNotifyPer = true
                showWidthDrawRed = false
                binding.userRedNotice?.visibility = View.INVISIBLE
                cancelTipAnim()
                // With sealDisabled the click stops here; with sealEnabled, outside shop mode, the
                // seal dialog is shown (non-dismissable) instead of switching pages.
                if (AppFlags.sealDisabled) {
                    return
                }
                if (!SmallVideoFragment.isShop() && AppFlags.sealEnabled) {
                    val params: UserSealDialog.UserSealDialogParams = UserSealDialog.UserSealDialogParams()
                    params.activity = this
                    params.title = AppContext.context.getString(R.string.string_dialog_seal_hint)
                    params.dismissable = false
                    val dialog = UserSealDialog(params.activity!!)
                    dialog.binding.confirmBtn.setOnClickListener(
                        SealClickListener(
                            dialog,
                            params
                        )
                    )
                    dialog.binding.dialogDes.setText(params.title)
                    if (params.dismissable == true) {
                        dialog.binding.dialogClose.setBackgroundResource(R.drawable.launch_icon_bg)
                    }
                    val owner = params.activity as? Activity
                    if (owner?.isFinishing == false) {
                        dialog.show()
                    }
                    return
                }
                mainSmallVideoNoVisi()
                vpAdapter?.let {
                    // A three-page adapter goes to page 2; a two-page adapter goes to page 1 and
                    // also asks for the half interstitial. Both return early when that page is
                    // already current.
                    if (it.mFragments.size > 2) {
                        if (binding.viewPager.currentItem == 2) {
                            return
                        }
                        this.binding.viewPager.setCurrentItem(2, false)
                        if (binding.viewPager.isSuccessChange) {
                            binding.homeVideo.setTextColor(resources.getColor(R.color.color_616261))
                            binding.homeHuaiwei.setTextColor(resources.getColor(R.color.color_616261))
                            binding.homeSetting.setTextColor(resources.getColor(R.color.color_232323))
                            val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                            binding.homeSetting.setTypeface(typeface)
                            val typeface1: Typeface =
                                Typeface.create(normalFamilyName, Typeface.NORMAL)
                            binding.homeVideo.setTypeface(typeface1)
                            val typeface2: Typeface =
                                Typeface.create(normalFamilyName, Typeface.NORMAL)
                            binding.homeHuaiwei.setTypeface(typeface2)
                            if (SmallVideoFragment.isShop()) {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                            } else {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white)
                            }
                        }
                    } else {
                        if (binding.viewPager.currentItem == 1) {
                            return
                        }
                        this.binding.viewPager.setCurrentItem(1, false)
                        if (binding.viewPager.isSuccessChange) {
                            binding.homeVideo.setTextColor(resources.getColor(R.color.color_616261))
                            binding.homeSetting.setTextColor(resources.getColor(R.color.color_232323))
                            val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                            binding.homeSetting.setTypeface(typeface)
                            val typeface1: Typeface =
                                Typeface.create(normalFamilyName, Typeface.NORMAL)
                            binding.homeVideo.setTypeface(typeface1)
                            showHalfInterstitial()
                            if (SmallVideoFragment.isShop()) {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                            } else {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white)
                            }
                        }
                    }
                }
            }
            R.id.tab_home -> {
                switchFragment(0)
            }

            R.id.tab_account -> {
                // Review mode or an audit state of 1 keeps the account tab on the video page.
                if (AppFlags.isReviewMode || TimeUtils.getAuditState() == 1) {
                    switchFragment(0)
                } else {
                    switchFragment(1)
                }
            }
            else -> {}
        }
    }



    /**
     * Builds the screen in order: content view and EventBus registration, full-screen window
     * flags, pager pages by mode, tab listeners and shop view, the user_status branch, volume and
     * withdrawal data, the avatar, and then the service, upgrade, ad and intent work. EventBus
     * must be registered here because onDestroy unregisters unconditionally.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        // Translucent black status bar until the final color is set below
        StatusBarUtils.setStatusBarColor(window, 0x40000000)
        var window = window
        var attrs = window.attributes
        // The system UI flags are written into the window attributes, which are applied again
        // after the window flags are added.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        DensityUtil.density
        window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.window.attributes = attrs
        vpAdapter = VPAdapter(supportFragmentManager)
        // Shop mode keeps two off-screen pages, so all three fragments stay alive, and uses a
        // black status bar; the normal two-page set uses a transparent one.
        if (SmallVideoFragment.isShop()) {
            binding.viewPager.offscreenPageLimit = 2
            vpAdapter?.mFragments = arrayOf(SmallVideoFragment(), CalendarFragment(), SettingFragment())
            StatusBarUtils.setStatusBarColor(window, resources.getColor(com.step.common.R.color.black))
        } else {
            vpAdapter?.mFragments = arrayOf(SmallVideoFragment(), GetCashFragment())
            StatusBarUtils.setStatusBarColor(window, resources.getColor(R.color.transparent))
        }
        binding.viewPager.adapter = vpAdapter
        binding.viewPager.currentItem = 0
        binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black)

        // Only these five views route through onClick; tab_home and tab_account are handled there,
        // but this activity does not attach a listener to them.
        binding.homeVideo.setOnClickListener(this)
        binding.homeSetting.setOnClickListener(this)
        binding.bottomAv.setOnClickListener(this)
        binding.lowerLevelAv.setOnClickListener(this)
        binding.homeHuaiwei.setOnClickListener(this)
        isShopView()
        nativeAdIsShow = false
        initDate(AppPreferences.getInstance().getInt("user_status", 1))
        if (!SmallVideoFragment.isShop()) {
            // Lower the media volume to a fifth of its maximum if it is louder
            try {
                val context = AppContext.context
                if (context != null) {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val maxVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                    val curVoice = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                    val vo = AudioManager.STREAM_MUSIC
                    // Worked example: a maximum of 15 gives a target of 15 / 5 = 3. The volume is
                    // only lowered when it is above that, never raised.
                    val targetVoice = (maxVoice / 5.0f).toInt()
                    if (curVoice > targetVoice) {
                        audioManager.setStreamVolume(vo, targetVoice, AudioManager.FLAG_PLAY_SOUND)
                    }
                }
            } catch (e: Exception) {
            }

            //提现引导
            AdEventReporter.EventReporter.adManager.loadWithdrawalList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                // A successful withdrawal-list load shows the cash tip, and only while
                // showWidthDrawRed is set; a failure is ignored.
                override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                    withdrawTipIsShow(true)
                }

                override fun onFail() {

                }
            },true)
            //合并卡规则
            AdEventReporter.EventReporter.adManager.loadMergeCardList(TimeUtils.getUserId(), 1, 1,
                    object :
                            MergeCardListCallback {
                        // Any merge card switches the red marker on and shows the waiting tip,
                        // unless the tip image is already visible.
                        override fun onSuccess(list: MutableList<VMergeCard>?) {
                            if (!list.isNullOrEmpty()) {
                                setShowWidthDrawRed(true)
                                if (binding.tipImage?.visibility != View.VISIBLE) {
                                    withdrawTipIsShow(false)
                                }
                            }
                        }

                        override fun onFail() {

                        }
                    })

        }
        if (!SmallVideoFragment.isShop()) {
            val level = TimeUtils.getUserLevel()
            var imageUrl: String = ""
            if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                imageUrl = TimeUtils.getUserHeadUrl()
            }
            // Level 3 shows the bordered avatar in lowerLevelUserAv; level 4 or more shows the
            // medal for that level with the avatar in bottomUserAv.
            if (level < 4) {
                binding.lowerLevelAv.visibility = View.VISIBLE
                binding.bottomAv.visibility = View.GONE
                val requestOptions = RequestOptions.circleCropTransform()
                requestOptions.placeholder(R.drawable.user_portrait)
                        .error(R.drawable.user_portrait)
                Glide.with(this)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.user_portrait)
                                .apply(RequestOptions().circleCrop())
                                .transform(CircleBorderTransformation(3f, Color.parseColor("#ffffffff"))))
                        .into(binding.lowerLevelUserAv)
            } else {
                binding.lowerLevelAv.visibility = View.GONE
                binding.bottomAv.visibility = View.VISIBLE
                binding.bottomMedalBorder.setImageResource(RightCalculateUtil.medalByLevel(level))
                val requestOptions = RequestOptions.circleCropTransform()
                requestOptions.placeholder(R.drawable.user_portrait)
                        .error(R.drawable.user_portrait)
                Glide.with(this)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.user_portrait)
                                .apply(RequestOptions().circleCrop()))
                        .into(binding.bottomUserAv)
            }
        } else {
            binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black_shop)
            binding.homeVideo.text = "首页"
            binding.homeSetting.text = "设置"
        }
        // Runs after the UI is built: the delayed risk token, the service bind, the hourly upgrade
        // check, the 15 s ad SDK setup, keep-alive, and finally routing of the launch intent.
        initAliyunDevice()
        initStartService()
        checkUpgradeApp()
        Log.e("channel", "channel->" + AppContext.channel(this))
        initMainLoad()
        // The listener returns false, so touches on medalRoot still reach its other handlers.
        binding.medalRoot.setOnTouchListener { v, event ->
            false
        }
        checkKeepLive()
        initIntent(intent)


    }
    /**
     * Clears isMainLive, unregisters from EventBus, dismisses the dialogs held here, drops pending
     * medal messages, unbinds the service and releases the native ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        isMainLive = false

        EventBus.getDefault().unregister(this)
        dialogNewPeople?.dismiss()
        dialogNewPeople = null
        dialogAccountCancellation?.dismiss()
        dialogAccountCancellation = null
        dialogCancellation?.dismiss()
        dialogCancellation = null
        dialogNotification?.dismiss()
        dialogNotification = null
        myHandler.removeCallbacksAndMessages(null)
        // Unbinding happens only after a bind; the service's callback is cleared so it no longer
        // calls into this activity.
        if(isBindService){
            isBindService=false
            unbindService(this)
            tempService?.timeCallback=null
        }
        nativeAdClose()

    }
    /**
     * A new intent delivered to the running activity is routed like the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)


        initIntent(intent)
    }
    /**
     * Marks the activity paused and not live, re-arms the notification prompt, pauses the video
     * now and again two seconds later if it is still away, and posts MainLifeEvent(1).
     */
    override fun onPause() {
        super.onPause()
        isMainLive = false
        isPause = true
        needShowNotifyPer=true
        mainSmallVideoNoVisi()
        mainPauseDelayTimeSamllVideoNoVisi()
        TTVideoEngineLog.d("momomoney", "MainActivity->onPause-> mainSmallVideoNoVisi")
        EventBus.getDefault().post(MainLifeEvent(1))
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * When notifyDialogShow was set, the current notification-enabled state is reported once and
     * the flag cleared. It then refreshes the level and avatar, marks the activity live, resumes
     * the video, posts MainLifeEvent(2) and, outside shop mode, may load the old-user natives.
     */
    override fun onResume() {
        super.onResume()
        if (notifyDialogShow){
            notifyDialogShow=false
            AdEventReporter.getInstance().reportEvent(-1,-1,-1,if (PermissionInit.isNotificationEnabled(applicationContext)) 1 else 0,-1,1,3,-1)
        }

        refreshLevel(TimeUtils.getLevel())
        refreshAv()
        isPause = false
        isMainLive = true
        sendSmallVideoPlayMessage()
        EventBus.getDefault().post(MainLifeEvent(2))

        if(!SmallVideoFragment.isShop()) {
            if (TimeUtils.needOldUserNative()){
                //判断需不需要拉起老用户主页信息流
                oldUserNatives()
            }

        }
    }

    /**
     * Only a TimeBinder is accepted; its time events go to appOpenTimeService, which checks
     * isPause, and its ticks go straight to both pages.
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        if(binder!=null && binder is AppTimeService.TimeBinder){

            tempService= binder.service
            tempService?.timeCallback=object : AppTimeService.TimeCallback {
                override fun callBackTime(event: TimeEvent) {
                    appOpenTimeService(event)
                }

                // Each tick also refreshes the countdowns of both pages.
                override fun refreshDownTick(event: RefreshDownTickEvent) {
                    (vpAdapter?.getItem(0) as? SmallVideoFragment)?.refreshTimeFinishEvent(event)
                    (vpAdapter?.getItem(1) as? GetCashFragment)?.refreshTimeTickEvent(event)
                }

            }
        }
    }

    /**
     * Clears isPause and sets isMainLive before onResume.
     */
    override fun onStart() {
        super.onStart()


        isPause = false
        isMainLive = true


    }
    /**
     * Sets the hint title and text for type 1 (phone), 2 (storage) or 3 (calendar); any other type
     * keeps the previous texts but still slides the hint in.
     */
    fun permissionsShowHint(type:Int){
        when(type){
            1-> {
                binding.tvPermissionTitle?.setText("设备权限使用说明")
                binding.tvPermissionContent?.setText("用于识别设备，保证运营商免流服务，用于账号登录、安全保障等功能。")
            }
            2-> {
                binding.tvPermissionTitle?.setText("存储权限使用说明")
                binding.tvPermissionContent?.setText("用于下载短视频及缓存相关文件。")
            }
            3-> {
                binding.tvPermissionTitle?.setText("日历权限使用说明")
                binding.tvPermissionContent?.setText("用于提醒用户刷视频")
            }
        }
        permissionsShowHintAnim()
    }

    fun permissionsShowHintAnim(){
        // The hint starts 10 px up, becomes visible, and slides from 0 to 154 dp over 380 ms with
        // deceleration; the permission callbacks hide it again.
        binding.layoutPermissionHint.translationY = -10.toFloat()
        binding.layoutPermissionHint.visibility = View.VISIBLE
        val objectAnimator = ObjectAnimator.ofFloat(binding.layoutPermissionHint, "translationY", 0.0f, DensityUtil.dp2px(154.0f).toFloat())
        objectAnimator?.duration = 380
        objectAnimator?.interpolator = DecelerateInterpolator()
        objectAnimator?.start()
    }

    /**
     * 注销成功回调
     */
    fun quitLogOffSucess(){
        dialogAccountCancellation?.dismiss()
        dialogAccountCancellation=null
        dialogCancellation?.dismiss()
        dialogCancellation=null
        //退出登录状态
        TimeUtils.setLogOffState(1)
        ToastUtils.showToast(AppContext.context.getString(R.string.string_user_quit_cancel_success))
        // Clears the login flag, marks the account changed and posts QuitLogOff for the other
        // subscribers.
        AppFlags.loginFlag =false
        AppConfig.accountChanged = true
        EventBus.getDefault().post(QuitLogOff())
    }
    /**
     * 刷新头像
     */
    fun refreshAv(){
        // Rebuilds the bottom avatar outside shop mode from TimeUtils.getRightLevel(); a logged-in
        // user also gets the WeChat-login video playback.
        if (SmallVideoFragment.isShop()){
            return
        }
        val level=TimeUtils.getRightLevel()
        var avatar = ""
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN",false)){
            avatar = TimeUtils.getUserHeadUrl()
            //播放微信登录
            mainWXLginVideoPlay()

        }

        // Below level 4, the bordered round portrait is the thumbnail in lowerLevelUserAv;
        // otherwise the level medal frames bottomUserAv.
        if (level<4){
            binding.lowerLevelAv.visibility = View.VISIBLE
            binding.bottomAv.visibility = View.GONE
            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)


            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                .transform(CircleBorderTransformation(3f, Color.parseColor("#ffffffff")))
            Glide.with(this).load(avatar).apply(circelOptions).thumbnail(portraitRequest).into(binding.lowerLevelUserAv)
        } else{
            binding.lowerLevelAv.visibility = View.GONE
            binding.bottomAv.visibility = View.VISIBLE


            val icon = RightCalculateUtil.medalByLevel(level)


            binding.bottomMedalBorder.setImageResource(icon)

            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
            Glide.with(this).load(avatar).apply(circelOptions).thumbnail(portraitRequest).into(binding.bottomUserAv)
        }
    }

    /**
     * Writes the level into both level labels as "Lv." followed by the number, for example "Lv.5".
     */
    fun refreshLevel(level : Int){
        binding.tvLevel.setText("Lv.$level")
        binding.tvUserLevel.text = "Lv.${level}"
    }

    /**
     * Reloads the avatar only into whichever variant is visible; the medal is refreshed too when
     * the large one is shown.
     */
    fun refreshUserAv(){
        var avatar = ""
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN",false)){
            avatar = TimeUtils.getUserHeadUrl()

        }
        if (binding.lowerLevelUserAv.visibility == View.VISIBLE) {
            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                .transform(CircleBorderTransformation(3f,Color.parseColor("#ffffffff")))
            Glide.with(this).load(avatar).apply(circelOptions).thumbnail(portraitRequest).into(binding.lowerLevelUserAv)
        }
        if (binding.bottomUserAv.visibility == View.VISIBLE){
            val icon = RightCalculateUtil.medalByLevel(TimeUtils.getRightLevel())

            binding.bottomMedalBorder.setImageResource(icon)
            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
            Glide.with(this).load(avatar).apply(circelOptions).thumbnail(portraitRequest).into(binding.bottomUserAv)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestCallendarPermissions(event: CallendarPermissionEvent?) {
        // At most one calendar prompt per day: the time is saved before the permission check, so
        // even a day on which access was already held counts.
        val lastTime = AppPreferences.getInstance().getLong("APP_PERMISSIONS_CALLENDAR_DENIED_TIME", 0)
        if (lastTime != 0L && ToastUtils.isSameDay(lastTime, System.currentTimeMillis())){
            return
        }
        AppPreferences.getInstance().putLong("APP_PERMISSIONS_CALLENDAR_DENIED_TIME",System.currentTimeMillis())
        val define = AppContext.hasPermission(this@MainActivity, Manifest.permission.WRITE_CALENDAR)
        val select = AppContext.hasPermission(this@MainActivity, Manifest.permission.READ_CALENDAR)
        // With both calendar permissions held, and outside shop mode, the read-have calendar event
        // is added on a background thread.
        if (define && select) {
            //读取本地日历
            if (SmallVideoFragment.isShop()) return

            // Calendar work goes to bolts Task rather than running inline in this main-thread
            // handler.
            Task.callInBackground {
                AppContext.addCalendarEventReadHave(this@MainActivity)
            }
        } else {
            // Otherwise hint 3 is shown and both calendar permissions are requested; only a full
            // grant adds the no-read event, in the background.
            permissionsShowHint(3)
            PermissionRequest(this@MainActivity)
                .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .onResult { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        Task.callInBackground {
                            AppContext.addCalendarEventNoRead(this@MainActivity)
                        }
                    }
                }
        }
    }

    /**
     * 通知首页小视频播放
     */
    fun sendSmallVideoPlayMessage() {
        // Tells the video page to play only while page 0 is the current page.
        val currentItem = getCurrentItem()
        if ((currentItem != null) && (currentItem == 0)) {
            if (binding.viewPager != null){
                val adapter = binding.viewPager.adapter
                if ((adapter != null) && (adapter is VPAdapter)) {
                    val item = adapter.getItem(0)
                    if ((item != null) ) {
                        if ((item is SmallVideoFragment)) {
                            item.permissionVideoPlay()
                        }
                    }
                }
            }

        }


    }


    fun setUserInfomation(amount: Double) {
    }

    /**
     * Clears the notification re-arm flag and returns if the activity is finishing. Until the
     * guide is finished it shows the finger guide, except for old users (who are only marked) and
     * audit state 1. After the guide, with anim true and outside shop mode, it runs the
     * notification and widget prompts.
     */
    fun showDialogNewPeople(anim: Boolean){
        needShowNotifyPer = false

        if (isFinishing) {
            return
        }
        val guideFinished = TimeUtils.isGuideFinished()
        if (!guideFinished){
            val oldUserValid = TimeUtils.getOldUserValid()
            // A positive old-user value stores IS_USER_OLD true and skips the guide entirely.
            if (oldUserValid > 0) {
                ConfigReader.of(AppContext.application).putBoolean("IS_USER_OLD", true)
                return
            }
            if (TimeUtils.getAuditState() == 1) {
                return
            }
            if (!SmallVideoFragment.isShop()) {
                dialogNewPeople =
                    FingerGuideDialog.Builder(this).setListener(object : FingerGuideDialog.DialogCallback() {
                            override fun onSubmit() {
                                super.onSubmit()
                                keepRequestPinWidget()
                            }
                        }).create()
            }
        }else if (guideFinished && anim && !SmallVideoFragment.isShop()){
            // The anonymous PermissionCallback is used on the spot through let; showTodayReady
            // does nothing.
            object : PermissionCallback{
                fun showTodayReady(){

                }
                override fun showDialog(currentTime: Long, isPer: Boolean) {
                    // A native ad shown earlier makes this call skip the notification dialog once
                    // and clear the flag.
                    if (nativeAdIsShow){
                        nativeAdIsShow = false
                        return
                    }
                    // The first prompt records a show count of 1 and the show time, and that time
                    // drives the same-day checks below.
                    if (isPer) {
                        AppPreferences.getInstance()
                            .putInt("NOTIFY_PER_SHOW_TIMES", 1)
                        AppPreferences.getInstance()
                            .putLong(
                                "APP_NOTIFICATION_PERMISSION_SHOW_TIME",
                                currentTime
                            )
                    }
                    needShowNotifyPer = true
                    dialogNotification =
                        NotificationDialog.Builder(this@MainActivity).setListener(
                            NewPeopleDialogListener(this@MainActivity)
                        ).create()
                }

                override fun showKeepSingleWidget() {
                    keepRequestPinWidget()
                }

                override fun showNotification() {
                    // The service notification is posted 4000 ms later on the UI thread.
                    Task.delay(4000).continueWith({
                        tempService?.showNotification()
                    }, Task.UI_THREAD_EXECUTOR, null)
                }

            }.let {
                // With notification permission held, the notification is posted and the widget
                // prompt shows while KEEP_SINGLE_WIDGET_COUNT is below 3; at 3 or more it shows
                // only on a day other than the last widget prompt, and the count is then reset to
                // 0.
                if (PermissionInit.hasNotificationPermission(this)){
                    it.showNotification()
                    val count = AppPreferences.getInstance()
                        .getInt("KEEP_SINGLE_WIDGET_COUNT", 0)
                    if (count < 3) {
                        it.showKeepSingleWidget()
                        TimeUtils.updateKeepSingleWidgetCount(count)
                        TimeUtils.setKeepSingleWidgetShowTime(System.currentTimeMillis())
                    }else{
                        if (ToastUtils.isSameDay(AppPreferences.getInstance().getLong("APP_KEEP_SINGLE_WIDGET_SHOW_TIME",0),System.currentTimeMillis()).not()){
                            it.showKeepSingleWidget()
                            TimeUtils.updateKeepSingleWidgetCount(0)
                            TimeUtils.setKeepSingleWidgetShowTime(System.currentTimeMillis())
                        }
                    }
                    return
                }
                val lastShowTime = AppPreferences.getInstance()
                    .getLong("APP_NOTIFICATION_PERMISSION_SHOW_TIME", 0)
                val currentTime = System.currentTimeMillis()

                // Without permission: no stored time (0) shows the dialog; a stored time from
                // today offers the widget prompt while the count is below 3; a time from an
                // earlier day shows the dialog again and updates the count with -1.
                if (lastShowTime == 0L) {
                    it.showDialog(currentTime, true)
                } else if (ToastUtils.isSameDay(lastShowTime, currentTime)) {
                    //当天内

                    if (!SmallVideoFragment.isShop()) {
                        val count = AppPreferences.getInstance()
                            .getInt("KEEP_SINGLE_WIDGET_COUNT", 0)
                        if (count < 3) {
                            it.showKeepSingleWidget()
                            TimeUtils.updateKeepSingleWidgetCount(0)
                            TimeUtils.setKeepSingleWidgetShowTime(currentTime)
                        }
                    }
                } else {
                    it.showDialog(currentTime, true)
                    TimeUtils.updateKeepSingleWidgetCount(-1)
                }
            }
        }
    }




    /**
     * Both forwarders pass the show time to the video page and do nothing when page 0 is not a
     * SmallVideoFragment.
     */
    fun showWithDrawRewardCashFragment(showTime: Long) {
        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            val fragment = adapter.getItem(0)
            if (fragment is SmallVideoFragment) {
                fragment.showWithDrawRewardCashFragment(showTime)
            }
        }
    }

    fun showDelayWithDrawRewardCashFragment(showTime: Long) {
        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            val fragment = adapter.getItem(0)
            if (fragment is SmallVideoFragment) {
                fragment.showDelayWithDrawRewardCashFragment(showTime)
            }
        }
    }

    /**
     * Asks the cash page to show its half interstitial; in shop mode page 1 is a CalendarFragment
     * and nothing happens.
     */
    fun showHalfInterstitial() {
        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            val fragment = adapter.getItem(1)
            if (fragment is GetCashFragment) {
                fragment.showInterstitialHalf()
            }
        }
    }

    /**
     * Outside shop mode, shows the mask and the level medal, grows the medal layout from 0 to full
     * size about its centre over 450 ms, and after 1000 ms MyHandler hides it and starts the
     * avatar animation.
     */
    fun showMedalView() {
        if (SmallVideoFragment.isShop()) {
            return
        }
        binding.medalMask.visibility = View.VISIBLE
        binding.medalIcon.setImageResource(RightCalculateUtil.medalByLevel(TimeUtils.getLevel()))
        binding.medalLayout.visibility = View.VISIBLE
        binding.medalLight.visibility = View.VISIBLE
        binding.medalTitle.visibility = View.VISIBLE
        val scaleAnimation: Animation =
            ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.setDuration(450)
        binding.medalLayout.startAnimation(scaleAnimation)
        myHandler.sendEmptyMessageDelayed(SHOW_MEDAL_MSG, 1000)
    }


    /**
     * The two Float arguments are cash amounts, not sizes: any value below 0 leaves that amount
     * field with its layout text. Calls within 1000 ms of the last are dropped, and a dialog
     * already showing is not replaced.
     */
    fun showStayDialog(widthDp: Float, heightDp: Float) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - showDialogTime < 1000) {
            return
        }
        showDialogTime = currentTime

        if (dialogStayBack == null || dialogStayBack?.isShowing == false) {
            NativeAdDialog.StayBackOptions().apply {
                this.activity = this@MainActivity
                this.widthDp = widthDp
                this.heightDp = heightDp
                this.listener = object : NativeAdDialog.StayBackListener {
                    override fun onClose() {
                    }

                    // Submit clears the second-press flag and sends the task home with a launcher
                    // intent; close does nothing.
                    override fun onSubmit() {
                        isClickBacked = false
                        val i = Intent(Intent.ACTION_MAIN)
                        i.addCategory(Intent.CATEGORY_HOME)
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(i)
                    }
                }
            }.let {
                val dialog = NativeAdDialog(it.activity!!)
                dialog.apply {
                    binding.btnConfirm.setOnClickListener(ConfirmClick(this, it))
                    binding.btnClose.setOnClickListener(CancelClick(this, it))
                    // Amounts are formatted with two decimals and a 元 suffix; 12.5 becomes
                    // "12.50元".
                    if (it.widthDp >= 0) {
                        binding.firstReward.tvAmount.text = String.format("%.2f", it.widthDp) + "元"
                    }
                    if (it.heightDp >= 0) {
                        binding.secondReward.tvAmount.text = String.format("%.2f", it.heightDp) + "元"
                    }
                    // The third amount is a random whole number from 2 to 19, since nextInt(18)
                    // returns 0 to 17; a draw of 5 gives "7.00元".
                    binding.thirdReward.tvAmount.text = String.format("%.2f", (Random.Default.nextInt(20-2) + 2).toFloat()) + "元"

                    activity = it.activity
                    // When ads are enabled, the dialog loads a native ad sized from the screen
                    // width, with retryCount and delaySeconds holding that width and the width
                    // divided by 2.4, like loadBannerNativeAd.
                    if (activity != null && AppConfig.adEnabled) {
                        retryCount = UIUtils.getScreenWidthDp(AppContext.application).toInt()

                        delaySeconds = (retryCount/2.4).toInt()
                        title = AdSourceConfig.getNativeWithdrawalDialogCodeId()
                        content = "native_withdrawal_dialog"
                        val callback = NativeAdLoadCallback2(this, activity!!)
                        adLoader = AdFeedManager(activity!! ,callback)
                        adLoader?.loadAd(title!! ,1 ,1 ,retryCount ,delaySeconds)
                    }
                    // The dialog is shown only while its activity is not finishing, but it is
                    // stored either way for the isShowing check above.
                    if (it.activity != null) {
                        if (!(it.activity as Activity).isFinishing) {
                            show()
                        }
                    }
                }
                dialogStayBack = dialog
            }
        }
    }


    /**
     * Moves to page 0 or 1 without smooth scrolling and restyles the tab only if the pager reports
     * success; any other index does nothing.
     */
    fun switchFragment(index: Int) {
        when (index) {
            0 -> {
                binding.viewPager.setCurrentItem(0, false)
                if (!binding.viewPager.isSuccessChange) return
                binding.homeVideo.setTextColor(resources.getColor(com.step.common.R.color.white))
                binding.homeHuaiwei.setTextColor(resources.getColor(R.color.white_50))
                var typeface = Typeface.create(familyName, Typeface.NORMAL)
                binding.homeVideo.typeface = typeface
                typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                binding.homeHuaiwei.typeface = typeface
                if (SmallVideoFragment.isShop()) {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black_shop)
                } else {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black)
                }
            }
            1 -> {
                // Page 1 is blocked in review mode, and a move to the page already shown returns
                // before any restyling.
                if (AppFlags.isReviewMode) {
                    return
                }

                if (binding.viewPager.currentItem == 1) {
                    return
                }
                binding.viewPager.setCurrentItem(1, false)
                if (!binding.viewPager.isSuccessChange) return
                binding.homeVideo.setTextColor(resources.getColor(R.color.color_616261))
                binding.homeHuaiwei.setTextColor(resources.getColor(R.color.color_232323))
                var typeface = Typeface.create(familyName, Typeface.NORMAL)
                binding.homeHuaiwei.typeface = typeface
                typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                binding.homeVideo.typeface = typeface

                // Entering page 1 also asks it to show its half interstitial.
                showHalfInterstitial()
                if (SmallVideoFragment.isShop()) {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                } else {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white)
                }
            }
        }
    }


    /**
     * Swings tipImage about its bottom-left corner through 0, -8, 2 and 0 degrees every 522 ms,
     * forever, with a cubic ease curve of (0.33, 0, 0.67, 1); a missing tipImage skips it.
     */
    fun startTipAnim() {
        binding.tipImage?.let {
            it.clearAnimation()
            it.pivotX = 0f
            it.pivotY = it.height.toFloat()
            val interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            val anim = ObjectAnimator.ofFloat(
                it, "rotation",
                0f, -8f, 2f, 0f
            )
            anim?.duration = 522L
            // The swing repeats until stopTipsAnim ends tipSet.
            anim.repeatCount = ValueAnimator.INFINITE
            anim.interpolator = interpolator
            tipSet = AnimatorSet()
            tipSet?.play(anim)
            tipSet?.start()
        }
    }

    /**
     * end() puts the swing on its last frame and stops it, unlike cancelTipAnim's cancel().
     */
    private fun stopTipsAnim() {
        tipSet?.end()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startToGetDrawal(beginToGetDrawal: BeginToGetDrawal?) {
        // A missing event or a withdraw id of 0 or less posts a result with no model, which
        // withDrawalResult treats as a failure.
        if (beginToGetDrawal == null || beginToGetDrawal.withDrawId <= 0) {
            EventBus.getDefault().post(WithDrawalResultEvent(null, 0L))
            return
        }
        // 遇到错误作为成功处理，400 作为失败上报
        AdEventReporter.getInstance()
            .reportWithdrawal(TimeUtils.getUserId(), beginToGetDrawal.withDrawId,
                object : AdEventReporter.EventReporter.OperatorCallback {
                    override fun onFailed(errorName: String, code: Int, msg: String) {
                        // Only a 400 stops the withdrawal: it goes to reportWithDraw, which posts
                        // a result with no model for this id.
                        if (code == 400) {
                            reportWithDraw(beginToGetDrawal.cash.toDouble(),
                                false, code,
                                "上报用户体现得可信度时，服务器拒绝，请尽快联系客服", beginToGetDrawal.withDrawId)
                            return
                        }
                        onSuccess(null, errorName)
                    }

                    override fun onSuccess(res: Nothing?, msg: String?) {
                        // The user info is queried again before the withdrawal request starts.
                        QueryUserInfoLoader().startQuery()
                        // The withdrawal itself; its result comes back as a WithDrawalResultEvent.
                        Task.call(WithdrawRequest(TimeUtils.getUserId(), beginToGetDrawal.withDrawId), Task.BACKGROUND_EXECUTOR)
                            .continueWith(WithdrawRequestObserver(StartToGetDrawalCallback(beginToGetDrawal)), Task.UI_THREAD_EXECUTOR, null)
                    }

                })
    }

    /**
     * A withdrawal whose report the server refused ends as a failed result for its id.
     */
    private fun reportWithDraw(cash: Double, isSuccess: Boolean, code: Int, msg: String, withDrawId: Long) {
        Log.e("withdraw", "cash=$cash success=$isSuccess code=$code $msg")
        EventBus.getDefault().post(WithDrawalResultEvent(null, withDrawId))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoPlayError(event: VideoPlayErrorEvent) {
        // Code -9990 restarts the app through SplashActivity and finishes this activity; any other
        // code moves the video page to the next item.
        if (-9990 == event.code) {
            SplashActivity.start(this)
            finish()
        } else {
            /** 当前页面下滑一条 */
            val adapter = binding.viewPager.getAdapter()
            if (adapter != null && adapter is VPAdapter) {
                val fragment = adapter.getItem(0)
                if (fragment != null && fragment is SmallVideoFragment) {
                    fragment.mainEventVideoErrorRecyclerScrollPostion()
                }
            }
        }
    }

    /**
     * A result with a model is a success and one without is a failure; the withdrawal list is
     * fetched again either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun withDrawalResult(event: WithDrawalResultEvent?) {
        if (event != null && event.getModel() != null) {
            if (event.getWithDrawId() > 0) {
                // The paid id is removed through the iterator, which avoids a
                // ConcurrentModificationException, and every entry with that id goes, not just the
                // first.
                val it = withdrawalDataList.iterator()
                while (it.hasNext()) {
                    if (it.next().id == event.getWithDrawId()) {
                        it.remove()
                    }
                }
            }
            var smallVideo: SmallVideoFragment? = null
            var getCash: GetCashFragment? = null
            val adapter = binding.viewPager.getAdapter()
            if (adapter != null && adapter is VPAdapter) {
                val fragment = adapter.getItem(0)
                if (fragment != null && fragment is SmallVideoFragment) {
                    smallVideo = fragment
                }
                val fragment2 = adapter.getItem(1)
                if (fragment2 != null && fragment2 is GetCashFragment) {
                    getCash = fragment2
                }
            }
            val currentId = TimeUtils.getUserId()
            val smallVideoFragment = smallVideo
            val callback: UserInfoCallback = object : UserInfoCallback {

                override fun onFail() {
                }

                // Saves the withdraw state, remaining count, merge card count and day lucks (also
                // as JSON through Gson) from the fresh user info, then posts a refresh of the
                // video page's cash and task views to the handler.
                override fun onSucess(userDataBean: VUserInfo?) {
                    if (userDataBean != null) {
                        TimeUtils.setWithdraw(userDataBean.isWithdraw)
                        TimeUtils.setWithdrawDay(userDataBean.isWithdrawDay)
                        TimeUtils.setResidueWithdrawNum(userDataBean.residueWithdrawNum)
                        TimeUtils.setMergeCardNum(userDataBean.mergeCardNum)
                        myHandler.post(Runnable {
                            val smallVideoFragment = smallVideoFragment
                            if (smallVideoFragment != null) {
                                smallVideoFragment.refreshRightDayCash()
                                smallVideoFragment.refreshRightTask()
                            }
                        })
                        if (userDataBean.dayLucks != null) {
                            dayLucks = userDataBean.dayLucks
                            val json: String = GsonHolder.gson.toJson(dayLucks);
                            TimeUtils.setDayLucksJson(json)
                        }
                    }
                }
            }
            // The user info is requested only for a non-null, non-negative user id.
            if (currentId != null && currentId >= 0) {
                EventReporter.getInstance().getUserInfo(currentId, UserInfoCallbackWrapper(callback))
            }
            //提现弹出窗
            if (dialogWithdrawalSucess == null || dialogWithdrawalSucess?.isShowing == false) {
                // The success dialog shows the withdrawn cash with two decimals, 3 becoming
                // "3.00", and is not stacked over one already showing.
                val builder = WithdrawalSuccessDialog.Builder(this)
                builder.config.title = String.format("%.2f", event.getModel()?.withdrawalCash)
                builder.config.listener =object : WithdrawalSuccessDialog.WithdrawalListener() {
                    override fun onWithdrawalSubmit() {
                        super.onWithdrawalSubmit()
                        // Pending delayed withdrawals take priority: the waiting tip and the delay
                        // list dialog appear, and the calendar and next-video steps are skipped.
                        if (forwardDelayList != null && forwardDelayList.isNotEmpty()) {
                            showWidthDrawRed = true
                            withdrawTipIsShow(false)
                            val builder = WithdrawalDelayDialog.Builder(this@MainActivity)
                            builder.setWithdrawList(forwardDelayList)
                            builder.setListener(WithdrawSubmitCloseListener(this@MainActivity))
                            builder.build()
                            return
                        }
                        if (PermissionStatus.isCalendarGranted()) {
                            requestCallendarPermissions(null)
                        }
                        // On the video page, the next video starts 300 ms after the dialog is
                        // submitted.
                        if (binding.viewPager != null && binding.viewPager.getCurrentItem() == 0 && myHandler != null) {
                            myHandler.postDelayed(Runnable { smallVideo?.widthToNext() }, 300)
                        }
                    }
                }
                dialogWithdrawalSucess =  builder.buildAndShow()
            }
            // Both pages refresh at once as well, so they show the new totals even before the user
            // info returns.
            if (getCash != null) {
                getCash.refreshAllRecycler()
            }
            if (smallVideo != null) {
                smallVideo.refreshRightDayCash()
                smallVideo.refreshRightTask()
            }
        } else {
            // A failure shows the toast; pending delayed withdrawals then open the delay dialog,
            // whose close starts the video page and moves it to the next item.
            ToastUtils.show(getResources().getString(R.string.get_withdrawal_fail))
            if (forwardDelayList != null && forwardDelayList.isNotEmpty()) {
                showWidthDrawRed = true
                withdrawTipIsShow(false)
                val builder = WithdrawalDelayDialog.Builder(this)
                builder.setWithdrawList(forwardDelayList)
                builder.setListener(object : WithdrawalDelayDialog.DialogEventListener() {
                    override fun onClose() {
                        super.onClose()
                        val adapter = binding.viewPager.getAdapter()
                        if (adapter != null && adapter is VPAdapter) {
                            // instantiateItem returns the fragment the pager already holds for
                            // position 0.
                            val fragment = adapter.instantiateItem(binding.viewPager, 0)
                            if (fragment != null && fragment is SmallVideoFragment) {
                                fragment.startVideoAndMoveToNext()
                            }
                        }
                    }
                })
                builder.build()
            }
        }
        //请求提现列表
        EventReporter.getInstance().getWithdrawalList(TimeUtils.getUserId(), object : WithdrawalListCallback {
            // Pending delayed items show the waiting tip; an empty fresh list shows the cash tip;
            // a null list changes neither. The cash page's countdown is refreshed in every case.
            override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                if (forwardDelayList != null && forwardDelayList.isNotEmpty()) {
                    showWidthDrawRed = true
                    withdrawTipIsShow(false)
                } else if (list != null && list.isEmpty()) {
                    showWidthDrawRed = false
                    withdrawTipIsShow(true)
                }
                if (binding.viewPager != null && binding.viewPager.adapter != null && binding.viewPager.adapter is VPAdapter) {
                    val fragment = (binding.viewPager.adapter as VPAdapter).getItem(1)
                    if (fragment != null && fragment is GetCashFragment) {
                        fragment.refreshDownTimeView()
                    }
                }
            }

            override fun onFail() {}
        })
    }

    /**
     * Shop mode always hides the tip and stops the swing. Otherwise the red marker decides: when
     * it is set, the cash or waiting icon is chosen and the tip becomes visible 300 ms later; when
     * it is clear, the tip is hidden at once and the swing stopped.
     */
    fun withdrawTipIsShow(isCashTip: Boolean) {
        if (SmallVideoFragment.isShop()) {
            if (binding.tipImage != null) {
                binding.tipImage.setVisibility(View.INVISIBLE)
            }
            cancelTipAnim()
            return
        }
        if (showWidthDrawRed) {
            if (isCashTip) {
                if (binding.tipImage != null) {
                    binding.tipImage.setImageResource(R.drawable.main_cash_tip_icon)
                }
            } else {
                if (binding.tipImage != null) {
                    binding.tipImage.setImageResource(R.drawable.main_wait_tip_icon)
                }
            }
            if (myHandler != null) {
                myHandler.postDelayed(Runnable { binding.tipImage.setVisibility(View.VISIBLE) }, 300)
            }
        } else {
            if (binding.tipImage != null) {
                binding.tipImage.setVisibility(View.INVISIBLE)
            }
            cancelTipAnim()
        }
    }


    /**
     * Shared state read and written from other screens through the static accessors below; it
     * outlives any single MainActivity instance.
     */
    companion object {
        var APP_USER_ID = -2L
        @JvmField
        var wx_bind_form_type = 0
        /**
         * True from onStart or onResume until onPause or onDestroy; the delayed pause check reads
         * it.
         */
        @JvmField
        var isMainLive = false
        /**
         * Set by setShowWidthDrawRed and the withdrawal callbacks; withdrawTipIsShow reads it to
         * decide whether the tip may appear.
         */
        @JvmField
        var showWidthDrawRed = false //是否展示提现提示
        var userQuestNumber = 0
        var contentList = mutableListOf<VContentItem>()
        var tempList = mutableListOf<VContentItem>()
        @JvmField
        var withdrawalDataList = mutableListOf<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>()
        /**
         * Delayed withdrawals; while non-empty, the delay dialog and the waiting tip take the
         * place of the normal post-withdrawal steps.
         */
        var forwardDelayList = mutableListOf<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>()
        var dayLucks = mutableListOf<VAnswer.DayLuck>()
        @JvmField
        var isAnswerImmediate = true
        /**
         * Consumed by oldUserNatives, which runs once per true value; both native load callbacks
         * clear it as well.
         */
        var isSplashTran = false
        @JvmStatic
        var continueAnswerNum = 0
        @JvmStatic
        var delayWithdrawalData:VMergeCard? = null

        /**
         * notifyDialogShow makes the next onResume report the notification state once;
         * needShowNotifyPer is set on pause, on settings clicks and when the notification dialog
         * opens, and cleared by showDialogNewPeople.
         */
        @JvmField
        var notifyDialogShow = false //是否弹出过通知权限
        var needShowNotifyPer = false //是否需要弹出通知权限

        @JvmStatic
        fun setWx_bind_form_type(type: Int) {
            wx_bind_form_type = type
        }

        @JvmStatic
        fun isMainLive(): Boolean = isMainLive

        @JvmStatic
        fun setShowWidthDrawRed(show: Boolean) {
            showWidthDrawRed = show
        }

        @JvmStatic
        fun getWithdrawalDataList(): MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> = withdrawalDataList

        @JvmStatic
        fun isAnswerImmediate(): Boolean = isAnswerImmediate

        @JvmStatic
        fun setNotifyDialogShow(show: Boolean) {
            notifyDialogShow = show
        }
    }
}
