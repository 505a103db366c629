package com.bytedance.volc.voddemo.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.view.animation.PathInterpolatorCompat
import app.dialog.view.CancelClick
import app.dialog.view.ConfirmClick
import app.dialog.FingerGuideDialog
import app.dialog.NativeAdDialog
import app.dialog.NativeAdLoadCallback2
import app.dialog.NotificationDialog
import bolts.Task
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.time.AppTimeService
import com.yd.make.mi.event.BeginToGetDrawal
import com.yd.make.mi.event.WithDrawalResultEvent
import app.ad.source.AdSourceConfig
import kotlin.random.Random
import app.config.AppConfig
import app.base.common.util.AppContext
import app.core.ConfigReader
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import app.common.toast.ToastUtils
import app.common.permission.PermissionCallback
import ad.permission.PermissionInit
import app.net.api.client.AdEventReporter
import app.config.flags.AppFlags
import app.ad.feed.AdFeedManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {
    companion object {
        var needShowNotifyPer = false
    }

    private val familyName = ""
    private val normalFamilyName = ""
    var vpAdapter: VPAdapter? = null

    // Hides the medal views again after they were shown
    private val myHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Messages that arrive after the activity starts finishing are ignored, so views are
            // not touched during teardown.
            if (!isFinishing) {
                when (msg.what) {
                    SHOW_MEDAL_MSG -> {
                        binding.medalLayout.visibility = View.GONE
                        binding.medalMask.visibility = View.GONE
                    }

                    else -> {}
                }
            }
        }
    }

    private var dialogNewPeople: FingerGuideDialog? = null
    var dialogNotification: NotificationDialog? = null
    private var dialogStayBack: NativeAdDialog? = null
    var tempService: AppTimeService? = null
    var isClickBacked = false
    var isPause = false
    var startTime: Long = 0

    var tipSet: AnimatorSet? = null

    var isSateAuth: Boolean = false
    var nativePlacementId: String? = null
    var mLoadNativeAdSuccess = false
    private lateinit var binding: ActivityMainBinding

    private val SHOW_MEDAL_MSG = 0

    private var mAdFeedManager: AdFeedManager? = null
    private var mGMNativeAd: GMNativeAd? = null
    var REQUEST_PREMISSIONS_CODE = 1
    var showDialogTime: Long = 0
    private var nativeAdIsShow = false

    fun setUserInfomation(amount: Double) {
    }

    fun showDialogNewPeople(anim: Boolean){
        // This is reset on every call. Only the notification-dialog path in showDialog sets it
        // back to true.
        needShowNotifyPer = false

        if (isFinishing) {
            return
        }
        val guideFinished = TimeUtils.isGuideFinished()
        if (!guideFinished){
            val oldUserValid = TimeUtils.getOldUserValid()
            // Old users are flagged IS_USER_OLD and get no guide. Audit state 1 also skips it.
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
            object : PermissionCallback{
                fun showTodayReady(){

                }
                override fun showDialog(currentTime: Long, isPer: Boolean) {
                    if (nativeAdIsShow){
                        nativeAdIsShow = false
                        return
                    }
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
                        NotificationDialog.Builder(this@MainActivity).setListener {
                            keepRequestPinWidget()
                        }.create()
                }

                override fun showKeepSingleWidget() {
                    keepRequestPinWidget()
                }

                override fun showNotification() {
                    // This runs on the UI thread 4000 ms later. If tempService is null by then,
                    // nothing happens.
                    Task.delay(4000).continueWith({
                        tempService?.showNotification()
                    }, Task.UI_THREAD_EXECUTOR, null)
                }

            }.let {
                // With notification permission, the notification is shown and the widget prompt
                // runs while the count is under 3. After that it runs at most once per day, when
                // the last widget show time is not today. The permission dialog is never reached.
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

                // A zero time means the dialog was never shown, so it is shown now. On the same
                // day only the widget prompt may run. On a later day the dialog is shown again.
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




    fun showWithDrawRewardCashFragment(showTime: Long) {
        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            // Item 0 is expected to be the SmallVideoFragment. Any other type makes this a no-op.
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

    fun showHalfInterstitial() {
        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            val fragment = adapter.getItem(1)
            if (fragment is GetCashFragment) {
                fragment.showInterstitialHalf()
            }
        }
    }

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
        // The handler hides the layout and mask 1000 ms later, after the 450 ms scale-in has
        // finished.
        myHandler.sendEmptyMessageDelayed(SHOW_MEDAL_MSG, 1000)
    }

    fun showNativeAd(mActivity: Activity) {
        // No native ad is shown while the notification dialog is on screen.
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
                // While nativeAdIsShow is true, the next PermissionCallback.showDialog clears the
                // flag and returns, so the notification dialog is skipped once. Clearing
                // mLoadNativeAdSuccess keeps the same loaded ad from being shown twice.
                nativeAdIsShow = true
                mLoadNativeAdSuccess = false
                val gMNativeAd = mGMNativeAd!!
                getExpressAdView(mActivity, gMNativeAd)
                binding.adContainer?.visibility = View.VISIBLE
                binding.adCover?.visibility = View.VISIBLE
                // The cover stays up for 800 ms. Then it is hidden and the container is animated
                // from 0.0 to 1.0 with 200.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.adCover.visibility = View.GONE
                    objectAnimator(binding.adContainer, 0.0f, 1.0f, 200)
                }, 800)
            }
        }
    }

    fun showStayDialog(widthDp: Float, heightDp: Float) {
        val currentTime = System.currentTimeMillis()
        // This is a debounce: a call within 1000 ms of the last accepted one is dropped.
        // showDialogTime only moves on calls that pass.
        if (currentTime - showDialogTime < 1000) {
            return
        }
        showDialogTime = currentTime

        // A new dialog is built only when none exists or the previous one is no longer showing.
        if (dialogStayBack == null || dialogStayBack?.isShowing == false) {
            NativeAdDialog.StayBackOptions().apply {
                this.activity = this@MainActivity
                this.widthDp = widthDp
                this.heightDp = heightDp
                this.listener = object : NativeAdDialog.StayBackListener {
                    override fun onClose() {
                    }

                    override fun onSubmit() {
                        isClickBacked = false
                        val i = Intent(Intent.ACTION_MAIN)
                        i.addCategory(Intent.CATEGORY_HOME)
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(i)
                    }
                }
            }.let {
                // activity was set to this@MainActivity just above, so the !! cannot fail here.
                val dialog = NativeAdDialog(it.activity!!)
                dialog.apply {
                    binding.btnConfirm.setOnClickListener(ConfirmClick(this, it))
                    binding.btnClose.setOnClickListener(CancelClick(this, it))
                    // A negative width or height leaves that amount text as the layout set it.
                    if (it.widthDp >= 0) {
                        binding.firstReward.tvAmount.text = String.format("%.2f", it.widthDp) + "元"
                    }
                    if (it.heightDp >= 0) {
                        binding.secondReward.tvAmount.text = String.format("%.2f", it.heightDp) + "元"
                    }
                    // nextInt(18) + 2 gives a whole number from 2 to 19, printed with two
                    // decimals, e.g. "7.00元".
                    binding.thirdReward.tvAmount.text = String.format("%.2f", (Random.Default.nextInt(20-2) + 2).toFloat()) + "元"

                    activity = it.activity
                    if (activity != null && AppConfig.adEnabled) {
                        // retryCount is the screen width in dp and delaySeconds is that divided by
                        // 2.4. For example, 360 dp gives 360 and 150, both passed to loadAd.
                        retryCount = UIUtils.getScreenWidthDp(AppContext.application).toInt()

                        delaySeconds = (retryCount/2.4).toInt()
                        title = AdSourceConfig.getNativeWithdrawalDialogCodeId()
                        content = "native_withdrawal_dialog"
                        val callback = NativeAdLoadCallback2(this, activity!!)
                        adLoader = AdFeedManager(activity!! ,callback)
                        adLoader?.loadAd(title!! ,1 ,1 ,retryCount ,delaySeconds)
                    }
                    // show() is skipped if the activity is finishing. The dialog is still stored
                    // below, and since it isn't showing, the next call builds a fresh one.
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

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tab_home -> {
                switchFragment(0)
            }

            R.id.tab_account -> {
                // In review mode or audit state 1, the account tab falls back to the home tab.
                if (AppFlags.isReviewMode || TimeUtils.getAuditState() == 1) {
                    switchFragment(0)
                } else {
                    switchFragment(1)
                }
            }
        }
    }

    fun switchFragment(index: Int) {
        when (index) {
            0 -> {
                binding.viewPager.setCurrentItem(0, false)
                // If the pager reports the switch failed, tab colours, fonts and background are
                // left as they were.
                if (!binding.viewPager.isSuccessChange) return
                binding.tabHomeText.setTextColor(resources.getColor(com.step.common.R.color.white))
                binding.tabAccountText.setTextColor(resources.getColor(R.color.white_50))
                var typeface = Typeface.create(familyName, Typeface.NORMAL)
                binding.tabHomeText.typeface = typeface
                typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                binding.tabAccountText.typeface = typeface
                if (SmallVideoFragment.isShop()) {
                    binding.bottomTab.setBackgroundResource(R.drawable.bottom_tab_black_shop)
                } else {
                    binding.bottomTab.setBackgroundResource(R.drawable.bottom_tab_black)
                }
            }
            1 -> {
                // Review mode never switches to index 1.
                if (AppFlags.isReviewMode) {
                    return
                }

                // If index 1 is already current, this returns early, so showHalfInterstitial does
                // not fire again on a repeat tap.
                if (binding.viewPager.currentItem == 1) {
                    return
                }
                binding.viewPager.setCurrentItem(1, false)
                if (!binding.viewPager.isSuccessChange) return
                binding.tabHomeText.setTextColor(resources.getColor(R.color.color_616261))
                binding.tabAccountText.setTextColor(resources.getColor(R.color.color_232323))
                var typeface = Typeface.create(familyName, Typeface.NORMAL)
                binding.tabAccountText.typeface = typeface
                typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                binding.tabHomeText.typeface = typeface

                showHalfInterstitial()
                if (SmallVideoFragment.isShop()) {
                    binding.bottomTab.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                } else {
                    binding.bottomTab.setBackgroundResource(R.drawable.bottom_tab_white)
                }
            }
        }
    }

    private var isFullScreen = false

    fun startTipAnim() {
        binding.tipIcon?.let {
            it.clearAnimation()
            // The pivot is the bottom-left corner, so the icon swings about that point through 0,
            // -8, 2 and 0 degrees every 522 ms.
            it.pivotX = 0f
            it.pivotY = it.height.toFloat()
            val interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            val anim = ObjectAnimator.ofFloat(
                it, "rotation",
                0f, -8f, 2f, 0f
            )
            anim?.duration = 522L
            // -1 is ValueAnimator.INFINITE. The swing repeats until stopTipsAnim ends tipSet.
            anim.repeatCount = -1
            anim.interpolator = interpolator
            tipSet = AnimatorSet()
            tipSet?.play(anim)
            tipSet?.start()
        }
    }

    private fun stopTipsAnim() {
        tipSet?.end()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startToGetDrawal(beginToGetDrawal: BeginToGetDrawal?) {
        // A null event or a withDrawId of zero or less still posts a WithDrawalResultEvent (null,
        // 0L), so subscribers get a result and nothing is reported.
        if (beginToGetDrawal == null || beginToGetDrawal.withDrawId <= 0) {
            EventBus.getDefault().post(WithDrawalResultEvent(null, 0L))
            return
        }
        // 遇到错误作为成功处理，400 作为失败上报
        AdEventReporter.getInstance()
            .reportWithdrawal(TimeUtils.getUserId(), beginToGetDrawal.withDrawId,
                object : AdEventReporter.EventReporter.OperatorCallback {
                    override fun onFailed(errorName: String, code: Int, msg: String) {
                        if (code == 400) {
                            reportWithDraw(beginToGetDrawal.cash.toDouble(),
                                false, code,
                                "上报用户体现得可信度时，服务器拒绝，请尽快联系客服", beginToGetDrawal.withDrawId)
                            return
                        }
                        // Any failure other than 400 goes through onSuccess, so it re-queries user
                        // info as a real success would. Only a 400 reaches reportWithDraw.
                        onSuccess(null, errorName)
                    }

                    override fun onSuccess(res: Nothing?, msg: String?) {
                        QueryUserInfoLoader().startQuery()
                    }

                })
    }
}
