package com.bytedance.volc.voddemo.home

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Color
import android.view.View
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.app.application.VodApp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.CalendarFragment
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SettingFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.mizhuan.kuku.R
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.time.AppTimeService
import com.yd.make.mi.event.ABControlEvent
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.ComposeCardMoneyEvent
import com.yd.make.mi.event.TimeEvent
import java.util.Calendar
import java.util.TimeZone
import bolts.Continuation
import bolts.Task
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.dialog.AccountCancellationDialog
import app.dialog.BindWxDialog
import app.dialog.CancellationDialog
import app.dialog.FingerGuideDialog
import app.dialog.NotificationDialog
import app.dialog.StayBackDialog
import app.dialog.UserInfoDialog
import app.dialog.DismissClickListener
import lib.app.dialog.upgrade.UpdateClickListener
import lib.app.dialog.upgrade.UpgradeDialog
import app.base.common.util.AppContext
import app.common.PermissionStatus
import app.common.prefs.AppPreferences
import ad.risk.RiskFlags
import lib.common.risk.RiskInitCallback
import ad.risk.RiskTokenTask
import app.common.toast.ToastUtils
import ad.reward.TimeUtils
import lib.image.load.glide.transform.CircleBorderTransformation
import app.ui.StatusBarUtils as StatusBarUtil
import lib.upgrade.manager.UpgradeCheckTask
import lib.upgrade.manager.UpgradeForceExitCallback
import lib.upgrade.manager.UpgradeManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {

    var REQUEST_PREMISSIONS_CODE = 0x01
    var isPause = false
    var backTime =0L
    private var closeTime =0L
    lateinit var binding: ActivityMainBinding
    var vpAdapter: VPAdapter? = null
    var mAdFeedManager : AdFeedManager?=null
    var adViewWidth = 0
    var adViewHeight = 0
    val normalFamilyName = ""
    val familyName = ""
    val backRangeTime = 0
    var startTime = 0L
    var dialogNewPeople : FingerGuideDialog?=null
    var dialogStayBack : StayBackDialog ?=null
    var dialogNotification : NotificationDialog?=null
    var dialogCancellation = CancellationDialog(this)
    var nativePlacementId = ""

    var mGMNativeAd: GMNativeAd? = null
    var currentNativeWhitDrawDownAction = "APP_WITHDRAWAL_BONUS"

    var mLoadNativeAdSuccess = false

    var adShowNativeAdInfo: AdShowInfo? = null
    var tipSet: AnimatorSet?=null

    var dialogAccountCancellation = AccountCancellationDialog(this)
    var tempService : AppTimeService?=null

    var acceptComposeCardMoneyTime =0L

    var dialogBindingWx : BindWxDialog?=null
    var mDialogUserInfo : UserInfoDialog?=null

    var showDialogTime =0L

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AdClose(event: AdCloseEvent) {
        val currentTime = System.currentTimeMillis()
        // Close events less than 500 ms after the last handled one are dropped. closeTime only
        // moves when an event is handled, so a steady burst lets one through every 500 ms.
        if (currentTime-closeTime < 500){
            return
        }
        closeTime = currentTime
        val adapter = binding.C.adapter
        if (adapter is VPAdapter) {
            // Only the fragment in slot 0 gets the event, and only when it is a
            // SmallVideoFragment.
            val currentItem = adapter.getItem(0)
            if (currentItem is SmallVideoFragment) {
                currentItem.AdClose(event)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun abControlEvent(event: ABControlEvent) {
       if (SmallVideoFragment.isShop()) {
           // The fragment set is rebuilt only when slot 2 is not already a SettingFragment, so
           // repeated events do not recreate the three-tab layout.
           if (vpAdapter?.mFragments?.get(2) != null) {
               if (vpAdapter?.mFragments?.get(2) !is SettingFragment) {
                   vpAdapter?.mFragments =
                       arrayOf(
                           SmallVideoFragment(),
                           CalendarFragment(),
                           SettingFragment()
                       )
                   val color = resources.getColor(com.step.common.R.color.black)
                   StatusBarUtil.setColor(window, color)
                   // The adapter is set again and notified so the pager shows the replaced
                   // fragment array.
                   binding.C?.setAdapter(vpAdapter)
                   binding.C?.getAdapter()?.notifyDataSetChanged()
                   binding.x?.setBackgroundResource(R.drawable.bottom_tab_black_shop)
                   binding.m?.setText("首页")
                   binding.l?.setText("设置")
                   binding.o?.visibility = View.INVISIBLE
                   binding.f?.visibility = View.INVISIBLE
               }
           }
       }else {
           if (vpAdapter?.mFragments?.get(1) != null) {
               // Same guard for the two-tab layout: it is rebuilt only when slot 1 is not already
               // a GetCashFragment.
               if (vpAdapter?.mFragments?.get(1) !is GetCashFragment) {
                   vpAdapter?.mFragments =
                       arrayOf(
                           SmallVideoFragment(),
                           GetCashFragment()
                       )
                   val color = resources.getColor(R.color.transparent)
                   StatusBarUtil.setColor(window, color)
                   binding.C?.setAdapter(vpAdapter)
                   binding.C?.getAdapter()?.notifyDataSetChanged()
                   binding.x?.setBackgroundResource(R.drawable.bottom_tab_black)

                   val l = TimeUtils.getUserLevel()
                   // The head URL is only used for a logged-in user. Otherwise an empty string is
                   // passed to Glide.
                   val gifUrl = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN",false))  TimeUtils.getUserHeadUrl() else ""
                   // Levels below 4 show the bordered avatar in binding.q. Level 4 and above show
                   // a level medal plus the avatar in binding.j.
                   if (l < 4) {
                       binding.o?.visibility = View.VISIBLE
                       binding.f?.visibility = View.GONE

                       val circleCropOptions = RequestOptions.circleCropTransform()
                       circleCropOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
                       // Fallback request: the local portrait, circle-cropped with a 3 px white
                       // border.
                       val errorRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                           .transform(CircleBorderTransformation(3f, Color.parseColor("#ffffffff")))
                       Glide.with(this).load(gifUrl).apply(circleCropOptions).error(errorRequest).into(binding.q)
                   }else {
                       binding.o?.visibility = View.GONE
                       binding.f?.visibility = View.VISIBLE
                       val medals = RightCalculateUtil.medalByLevel(l)
                       binding.i?.setImageResource(medals)

                       val circleCropOptions = RequestOptions.circleCropTransform()
                       circleCropOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
                       val errorRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                       Glide.with(this).load(gifUrl).apply(circleCropOptions).error(errorRequest).into(binding.j)
                   }
               }
           }
       }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun acceptComposeCardMoneyMessage(event: ComposeCardMoneyEvent) {
        Task.delay(50L).continueWith({
            acceptComposeCardMoneyTime = System.currentTimeMillis()
            // A logged-out user gets isToWithdraw reset and a black status bar.
            if (!AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                SmallVideoFragment.isToWithdraw = 0L
                val color = resources.getColor(com.step.common.R.color.black)
                StatusBarUtil.setColor(window, color)
            }

        }, java.util.concurrent.Executor { it.run() }, null)
    }

    fun cancelTipAnim() {
        tipSet?.cancel()
        binding.n?.clearAnimation()
    }

    fun bingWX() {
        // A logged-in user never starts a WeChat auth request.
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) return
        val api: IWXAPI? = WXAPIFactory.createWXAPI(AppContext.context, "WECHAT_APP_ID", false)
        // If api is null, this check fails and the else branch runs. The safe call then sends
        // nothing.
        if (api!=null && !api.isWXAppInstalled) {
            ToastUtils.show(AppContext.context.getString(R.string.string_no_install_wx))
        } else {
            SmallVideoFragment.isToWithdraw = 0L
            // The companion flag is reset to 0 before the request is sent.
            wx_bind_form_type = 0
            val req: SendAuth.Req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            api?.sendReq(req)
        }
    }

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
                    // The dialog is built on the UI thread because it creates and shows views.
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
                            // builder.activity was set to this activity just above.
                            val context: Context = builder.activity!!
                            val dialog = UpgradeDialog(context)
                            dialog.binding.content.text = builder.guideMemo
                            dialog.binding.confirm.setOnClickListener(UpdateClickListener(dialog, builder))
                            dialog.binding.cancel.setOnClickListener(DismissClickListener(dialog))
                            if (builder.activity is Activity) {
                                dialog.show()
                            }
                        }
                    }
                }

                // Errors are ignored. Because the timestamp is already saved, there is no retry
                // within the hour.
                override fun onError(res: ClientUpgradeRes?) {}
            }
            val upgrade = MPUpgrade()
            upgrade.setForceExitCallback(UpgradeForceExitCallback())
            Task.callInBackground(UpgradeCheckTask(upgradeManager, upgrade, updateAppListener))
        }
    }

    fun getCurrentItem(): Int? {
        return binding.C?.getCurrentItem()
    }

    fun appOpenTimeService(event: TimeEvent) {
        // Time events are ignored while the activity is paused.
        if (isPause) return // 暂停就不处理了
        val adapter = binding.C.adapter
        if (adapter is VPAdapter) {
            val currentItem = adapter.getItem(0)
            if (currentItem is SmallVideoFragment) {
                currentItem.appOpenTimeService(event)
            }
        }
    }

    fun checkKeepLive() {
        // Keep-alive is opened once, and only after the permission is granted.
        if (VodApp.isKeepLive) return
        if (PermissionStatus.isGranted()) {
            VodApp.openKeepLive(application)
        }
    }

    fun initAliyunDevice() {
        if (RiskFlags.enabled) {
            Task.delay(7000L).continueWith(object : Continuation<Void, Void> {
                override fun then(task: Task<Void>?): Void? {
                    Task.callInBackground(RiskTokenTask(object : RiskInitCallback {
                        override fun onError(code: Int, msg: String) {

                        }

                        override fun onSuccess(token : String,) {

                        }
                    }))
                    return null
                }
            }, Task.BACKGROUND_EXECUTOR, null)
        }
    }

    /**
     * Returns today's date at the given hour and minute in GMT+8, with seconds and milliseconds
     * zeroed. For example, (20, 30) gives today's 20:30:00.000 +08:00, which is 12:30:00 UTC.
     * Calendar is lenient by default, so hour 24 rolls to 00:00 of the next day.
     */
    fun hourToTimestamp(
        hour: Int,  // 24小时制，0-23
        minute: Int // 分钟
    ): Long {
        val cal: Calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            // The zone is set after the instant, so the current moment is kept and "today" is the
            // GMT+8 date.
            timeZone = TimeZone.getTimeZone("GMT+8")
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return cal.timeInMillis
    }

    companion object {
        /**
         * Kept in the companion so every instance shares the same value.
         */
        var wx_bind_form_type = 0
    }

}
