/*
 * Shows a bottom-anchored dialog with two progress goals and, when ads are enabled, requests a
 * native feed ad sized to the screen. EverydayTaskBuilder fills EverydayTaskParams, then build()
 * starts a background AdRequest whose result reaches DayLuckListener on the UI thread. It then
 * sets both progress bars from the count, wires the close button and loads the ad through
 * AdFeedManager. The count is shared with DayLuckListener through a Ref holder. The constructor
 * registers the dialog with EventBus so lifecycle events reach the native ad, and release() undoes
 * both the registration and the ad loader.
 */
package app.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogEveryDayTaskBinding
import com.yd.make.mi.event.MainLifeEvent
import app.ad.source.AdSourceConfig
import app.base.common.util.AppContext
import app.config.AppConfig
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.net.api.client.AdEventReporter
import app.report.AdRequest
import app.report.TaskCallback
import app.util.AnimatorUtils
import bolts.Task
import java.util.Objects
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EverydayTaskDialog(context: Context) :
    Dialog(context, R.style.theme_dialog_dark) {
    /**
     * Set by build() to the builder's activity; null until then.
     */
    var hostActivity: Activity? = null

    class EverydayTaskParams {
        var listener: EverydayTaskListener? = null
        @JvmField var activity: Activity? = null
        var count: Int? = null
        fun getActivity(): Activity? {
            return activity
        }
    }

    abstract class EverydayTaskListener {
        /**
         * 回调监听
         */
        open fun onGoLuckDraw(count: Int) {}
        open fun onClose() {}
        open fun onGoAnswer() {}
    }

    lateinit var binding: DialogEveryDayTaskBinding

    var oneAnimatorSet: AnimatorSet? = null
    var twoAnimatorSet: AnimatorSet? = null
    var adLoader: AdFeedManager? = null
    var adLoaded = false
    /**
     * Paused and resumed by the lifecycle subscriber and cleared by release(); null means
     * lifecycle events have no effect.
     */
    var nativeAd: GMNativeAd? = null
    var adWidth = 0
    var adHeight = 0
    var adSlotId: String? = null
    var adPlacement: String? = null
    var adShowNativeAdInfo: AdShowInfo? = null
    /**
     * Milliseconds taken just before loadAd is called.
     */
    var loadStartTime: Long = 0


    /**
     * Maps 2, 1 and STATE_NONE (0) to three drawables; any other state leaves the current image
     * unchanged.
     */
    fun setStatusIcon(imgBtn: ImageView, state: Int) {
        when (state) {
            2 -> imgBtn.setImageResource(R.drawable.day_complete)
            1 -> imgBtn.setImageResource(R.drawable.day_to_luck)
            STATE_NONE -> imgBtn.setImageResource(R.drawable.go_answer_btn)
        }
    }

    /**
     * Cancels both Lottie animations but leaves their visibility as it is.
     */
    fun stopAnimations() {
        binding.animLottieOne.cancelAnimation()
        binding.animLottieTwo.cancelAnimation()
    }

    /**
     * Only the two task buttons have an animation, and any other view does nothing; the animation
     * view is made visible before playing.
     */
    fun playAnimation(view: ImageView) {
        if (view == binding.oneBtn) {
            binding.animLottieOne.visibility = View.VISIBLE
            binding.animLottieOne.playAnimation()
        } else if (view == binding.twoBtn) {
            binding.animLottieTwo.visibility = View.VISIBLE
            binding.animLottieTwo.playAnimation()
        }
    }

    /**
     * Keeps the activity in params; build() needs it non-null and shows the dialog only while it
     * is not finishing.
     */
    class EverydayTaskBuilder(activity: Activity) {
        val params: EverydayTaskParams

        /**
         * 返回创建的dialog
         */
        fun build(): EverydayTaskDialog {
            val dialog = EverydayTaskDialog(params.getActivity()!!)

            // The count sits in a Ref holder shared with DayLuckListener, so the listener and the
            // code below read the same element.
            val countRef = Ref.ObjectRef<Int?>()
            countRef.element = params.count


            // Objects.requireNonNull throws at once if the reporter instance is null.
            val reporter = AdEventReporter.EventReporter.getInstance()
            val callback = DayLuckListener(dialog, countRef, params)
            Objects.requireNonNull(reporter)
            // AdRequest runs on the background executor and TaskCallback handles its result on the
            // UI thread, after the synchronous setup below has already run.
            Task.call(AdRequest(), Task.BACKGROUND_EXECUTOR)
                .continueWith(
                    TaskCallback(
                        callback
                    ),
                    Task.UI_THREAD_EXECUTOR, null
                )

            dialog.binding.oneTitleNumber.text = "答对100题"
            dialog.binding.twoTitleNumber.text = "答对200题"

            // Uses the count as it stands before the request returns, and a null count leaves the
            // layout's own values. A count of 50 gives bar values 79 and 108 with titles 50/100
            // and 50/200. A count of 150 gives 179 and 208 with 100/100 and 150/200, because each
            // title caps at its goal while the bar value does not.
            countRef.element?.let {
                dialog.binding.onePb.progress = it + 29
                dialog.binding.twoPb.progress = it + 58
                dialog.binding.onePbTitle.text = if (it <= 100) "$it/100" else "100/100"
                dialog.binding.twoPbTitle.text = if (it <= 200) "$it/200" else "200/200"
            }

            dialog.binding.close.setOnClickListener(TaskClickListener(dialog, params))
            val hostActivity = params.getActivity()
            dialog.hostActivity = hostActivity
            if (hostActivity != null && AppConfig.adEnabled) {
                // Width is the screen width from UIUtils minus the qb_px_24 dimension, truncated
                // to Int.
                dialog.adWidth = (UIUtils.getScreenWidthDp(AppContext.context) -
                        AnimatorUtils.getDimensionPx(
                            AppContext.context,
                            R.dimen.qb_px_24,
                            AppContext.context
                        )).toInt()

                // Height is width divided by 0.9 and truncated, so a width of 336 gives 373.
                dialog.adHeight = (dialog.adWidth / 0.9).toInt()

                    dialog.adSlotId = AdSourceConfig.getNativeWithdrawalDownCodeId()
                    dialog.adPlacement = "native_whitdrawal_down"

                // The loader is kept on the dialog so release() can destroy it; its callback
                // receives the dialog and the host activity.
                val adListener = AdLoadCallbackImpl(dialog, hostActivity)
                dialog.adLoader = AdFeedManager(hostActivity, adListener)
                dialog.loadStartTime = System.currentTimeMillis()
                dialog.adLoader?.loadAd(
                    dialog.adSlotId,
                    1,
                    1,
                    dialog.adWidth,
                    dialog.adHeight
                )
            }

            //显示Dialog
            if (params.getActivity() != null && !params.getActivity()!!.isFinishing) {
                dialog.show()
                // Runs after show(); in the framework Dialog, enabling touch-outside cancel also
                // makes the dialog cancelable again, undoing the setCancelable(false) made in
                // init.
                dialog.setCanceledOnTouchOutside(true)
            }
            return dialog
        }

        init {
            params = EverydayTaskParams()
            params.activity = activity
        }
    }

    /**
     * The owner has to call this, since init registers with EventBus; the isRegistered check makes
     * a second call harmless.
     */
    fun release() {
        adLoader?.destroy()
        nativeAd = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Runs on the main thread; lifeType 1 pauses the native ad and 2 resumes it, while other
     * values and a null ad are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        val lifeType = event.lifeType
        when (lifeType) {
            1 -> nativeAd?.onPause()
            2 -> nativeAd?.resume()
        }
    }

    companion object {
        /**
         * The state value that setStatusIcon maps to the answer button image.
         */
        const val STATE_NONE = 0
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        setCancelable(false)
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_every_day_task, null)
        // 依次查找布局中的控件，缺失时报告对应的 id
        var missingId = R.id.anim_lottie_one
        binding = run bind@{
            val animLottieOne = contentView.findViewById<LottieAnimationView>(R.id.anim_lottie_one) ?: return@bind null
            missingId = R.id.anim_lottie_two
            val animLottieTwo = contentView.findViewById<LottieAnimationView>(R.id.anim_lottie_two) ?: return@bind null
            missingId = R.id.banner_ad_root
            val bannerAdRoot = contentView.findViewById<FrameLayout>(R.id.banner_ad_root) ?: return@bind null
            missingId = R.id.close
            val close = contentView.findViewById<ImageView>(R.id.close) ?: return@bind null
            missingId = R.id.one_btn
            val oneBtn = contentView.findViewById<ImageView>(R.id.one_btn) ?: return@bind null
            missingId = R.id.one_pb
            val onePb = contentView.findViewById<ProgressBar>(R.id.one_pb) ?: return@bind null
            missingId = R.id.one_pb_title
            val onePbTitle = contentView.findViewById<TextView>(R.id.one_pb_title) ?: return@bind null
            missingId = R.id.one_red_icon
            val oneRedIcon = contentView.findViewById<View>(R.id.one_red_icon) ?: return@bind null
            missingId = R.id.one_title_number
            val oneTitleNumber = contentView.findViewById<TextView>(R.id.one_title_number) ?: return@bind null
            missingId = R.id.top_title
            val topTitle = contentView.findViewById<ImageView>(R.id.top_title) ?: return@bind null
            missingId = R.id.two_btn
            val twoBtn = contentView.findViewById<ImageView>(R.id.two_btn) ?: return@bind null
            missingId = R.id.two_pb
            val twoPb = contentView.findViewById<ProgressBar>(R.id.two_pb) ?: return@bind null
            missingId = R.id.two_pb_title
            val twoPbTitle = contentView.findViewById<TextView>(R.id.two_pb_title) ?: return@bind null
            missingId = R.id.two_red_icon
            val twoRedIcon = contentView.findViewById<View>(R.id.two_red_icon) ?: return@bind null
            missingId = R.id.two_title_number
            val twoTitleNumber = contentView.findViewById<TextView>(R.id.two_title_number) ?: return@bind null
            missingId = R.id.view_bg
            val viewBg = contentView.findViewById<View>(R.id.view_bg) ?: return@bind null
            missingId = R.id.view_bg_one
            val viewBgOne = contentView.findViewById<View>(R.id.view_bg_one) ?: return@bind null
            missingId = R.id.view_bg_two
            val viewBgTwo = contentView.findViewById<View>(R.id.view_bg_two) ?: return@bind null
            missingId = R.id.view_empty
            val viewEmpty = contentView.findViewById<View>(R.id.view_empty) ?: return@bind null
            // The inflated root must be a ConstraintLayout for this cast to succeed.
            DialogEveryDayTaskBinding(
                contentView as ConstraintLayout,
                animLottieOne, animLottieTwo, bannerAdRoot, close, oneBtn, onePb,
                onePbTitle, oneRedIcon, oneTitleNumber, topTitle, twoBtn, twoPb,
                twoPbTitle, twoRedIcon, twoTitleNumber, viewBg, viewBgOne,
                viewBgTwo, viewEmpty
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId)
        )
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val layoutParams = window.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Anchored to the bottom at full width, with the dialog_every_day_style window
            // animation.
            layoutParams.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
            //设置动画
            window.setWindowAnimations(R.style.dialog_every_day_style)
        }
        // Registration relies on the @Subscribe method above and stays active until release()
        // unregisters it.
        EventBus.getDefault().register(this)
        // 监听生命周期事件
    }
}
