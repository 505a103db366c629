/*
 * A full-width, non-cancelable dialog that counts down from six seconds in a hint, offers button,
 * deny and close actions, and may load a native feed ad. RestoreDialogBuilder owns the
 * RestoreConfig, builds the dialog, wires the click listeners, starts the first countdown tick,
 * optionally starts the ad load, and shows the dialog unless the activity is finishing. The
 * countdown handler re-posts itself every second, and at zero it calls the callback's onSubmit
 * once, guarded by timedOut, then releases the ad and dismisses. The EventBus registration made in
 * the constructor is undone only in releaseAd.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.ad.source.AdSourceConfig
import app.base.common.util.AppContext
import app.config.AppConfig
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.util.AnimatorUtils
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogRestoreContinueBinding
import com.yd.make.mi.event.MainLifeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("unused", "MemberVisibilityCanBePrivate")
class RestoreContinueDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogRestoreContinueBinding
    /**
     * Set when the countdown reaches zero, so the countdown calls onSubmit at most once.
     */
    var timedOut = false
    /**
     * The number of seconds shown in the hint, which drops by one on each countdownMessage until
     * it reaches zero.
     */
    var remainingSeconds = 6
    /**
     * The message code the countdown handler acts on; messages with any other code are ignored.
     */
    val countdownMessage = 1001

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE) //要在 setContentView 之前设置
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_restore_continue, null)
        binding = DialogRestoreContinueBinding.bind(rootView)
        setContentView(binding.root)
        val window: Window? = this.window
        window?.let {
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            it.attributes = lp
            it.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // 注册 EventBus，接收主界面生命周期事件
        EventBus.getDefault().register(this)
    }

    class RestoreDialogBuilder(activity: Activity) {
        val config: RestoreConfig

        init {
            config = RestoreConfig()
            config.activity = activity
        }

        /**
         * Requires config.activity to be non-null, because it is force-unwrapped to serve as the
         * dialog context.
         */
        fun build(): RestoreContinueDialog {
            val context = config.activity
            val dialog = RestoreContinueDialog(context!!)
            dialog.config = config
            dialog.binding.btnVideo.setOnClickListener(DismissClickListener2(dialog, config))
            dialog.binding.forbidBtn.setOnClickListener(DenyClickListener(dialog, config))
            dialog.binding.close.setOnClickListener(CancelClickListener(dialog, config))
            val text = dialog.context?.resources?.getString(R.string.keep_con_tv_time, dialog.remainingSeconds.toString())
            dialog.binding.hint.text = text
            // Any earlier tick is removed before posting, so only one countdown chain runs. The
            // hint already shows the full six seconds, and the first decrement comes one second
            // later.
            dialog.countdownHandler.removeMessages(dialog.countdownMessage)
            dialog.countdownHandler.sendEmptyMessageDelayed(dialog.countdownMessage, 1000)
            dialog.activity = config.activity
            // 加载广告
            if (dialog.activity != null && AppConfig.adEnabled) {
                val appContext = AppContext.appContext
                dialog.adWidth = (UIUtils.getScreenWidthDp(appContext)
                        - AnimatorUtils.dpToPx(appContext, R.dimen.qb_px_24, appContext)).toInt()
                dialog.adHeight = (dialog.adWidth / 0.9).toInt()
                dialog.adSlotId = AdSourceConfig.getNativeWithdrawalDownCodeId()
                dialog.adSlotName = "native_whitdrawal_down"
                dialog.adLoader = AdFeedManager(context, NativeAdLoadCallback(dialog, context))
                dialog.adLoader!!.loadAd(
                    dialog.adSlotId,
                    1,
                    1,
                    dialog.adWidth,
                    dialog.adHeight
                )
            }
            // The dialog is returned even when it is not shown, so the caller holds a reference
            // either way.
            if (config.activity != null && !config.activity!!.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    var activity: Activity? = null

    var config: RestoreConfig? = null

    abstract class RestoreCallback {
        open fun onSubmit() {}
        open fun onTimeOut() {}
        open fun onDeny() {}
    }

    var adLoaded = false

    //展示信息
    var nativeAd: GMNativeAd? = null
    var adWidth = 0
    var adHeight = 0
    var adLoader: AdFeedManager? = null
    var adSlotId: String? = null
    var adSlotName: String? = null
    var adShowNativeAdInfo: AdShowInfo? = null

    /**
     * 创建弹窗的必要数据
     */
    class RestoreConfig {
        /**
         * 创建Dialog的上下文对象
         */
        var activity: Activity? = null

        /**
         * 回调函数
         */
        var callback: RestoreCallback? = null
    }

    /**
     * Bound to the main looper, so ticks and callbacks run on the UI thread no matter which thread
     * called build.
     */
    val countdownHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == countdownMessage) {
                remainingSeconds--
                val text = context?.resources?.getString(R.string.keep_con_tv_time, remainingSeconds.toString())
                binding.hint.text = text
                // Starting from 6, six ticks one second apart bring the count to 0, at which point
                // the hint reads 0 and no further message is posted.
                if (remainingSeconds <= 0) {
                    removeCallbacksAndMessages(null)
                    if (isShowing) {
                        if (!this@RestoreContinueDialog.timedOut) {
                            this@RestoreContinueDialog.timedOut = true
                            config?.callback?.onSubmit()
                            // isShowing is checked again because onSubmit may already have closed
                            // the dialog. The ad is released here because dismiss itself only
                            // stops the handler and closes the window under conditions.
                            if (isShowing && !(config?.activity as Activity).isFinishing) {
                                releaseAd()
                                dismiss()
                            }
                        }
                    }
                } else {
                    removeMessages(countdownMessage)
                    sendEmptyMessageDelayed(countdownMessage, 1000)
                }
            }
        }
    }

    /**
     * Destroys the ad loader, clears the ad and unregisters from EventBus, and the isRegistered
     * check lets a second call skip unregistering.
     */
    fun releaseAd() {
        adLoader?.destroy()
        nativeAd = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The handler is cleared on every call, but the window is closed only when activity is set and
     * is neither destroyed nor finishing.
     */
    override fun dismiss() {
        countdownHandler.removeCallbacksAndMessages(null)
        if (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing) {
            super.dismiss()
        }
    }

    /**
     * Delivered on the main thread. A lifeType of 1 pauses the native ad and 2 resumes it, and any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        val lifetype = event.lifeType
        when (lifetype) {
            1 -> {
                nativeAd?.onPause()
            }

            2 -> {
                nativeAd?.resume()
            }
        }
    }
}
