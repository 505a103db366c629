/*
 * Shows a full-screen dialog that cannot be cancelled and lists up to three withdrawal amounts,
 * then collects them one card at a time. The Builder formats the amounts, fills cardViews and
 * cardDelays, posts DelayedStartTask, may start a native feed ad load for a logged-in user, and
 * shows the dialog. showCard slides a card in, and when that slide ends it starts a one-second
 * countdown on tickHandler. When remainingSeconds drops below zero the handler calls collectCard,
 * which shrinks the first card and posts stepMessageId so the handler can fly it off. tickHandler,
 * the animator sets and both media players are shared state, and dismiss tears all of them down.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.animation.PathInterpolatorCompat
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogWithdrawalHasDelayBinding
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.ArrayList
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.base.common.util.AppContext
import app.config.AppConfig
import app.util.DensityUtil
import ad.reward.TimeUtils
import app.ad.source.AdSourceConfig

/**
 * The init block inflates and binds the layout in the constructor, so binding is ready before the
 * Builder sets texts and listeners on it.
 */
class WithdrawalDelayDialog(context: Context) : Dialog(context, R.style.theme_full_dialog_dark) {
    lateinit var binding: DialogWithdrawalHasDelayBinding
    /**
     * Build() assigns the Builder's own Settings instance here, so both refer to one object;
     * dismiss reads its listener, and a null settings just skips onClose.
     */
    private var settings: Settings? = null
    /**
     * Dismiss checks this before calling super.dismiss(); when it is null, destroyed or finishing,
     * only the cleanup runs.
     */
    private var activity: Activity? = null
    /**
     * These four sets are kept so that dismiss and the last fly-off listener can cancel any
     * animation still running.
     */
    private var enterSet: AnimatorSet? = null
    private var delaySet: AnimatorSet? = null
    private var collectSet: AnimatorSet? = null
    private var flySet:AnimatorSet?=null
    /**
     * Both players are released, when non-null, in dismiss and after the last card has flown off.
     */
    var delayPlayer: MediaPlayer? = null
    var coinPlayer: MediaPlayer? = null
    /**
     * Build() does all the wiring and also shows the dialog, so one chain of Builder calls ends
     * with a visible dialog.
     */
    class Builder(activity: Activity?) {
        var settings: Settings = Settings()

        init {
            this.settings.activity = activity
        }

        fun setListener(onEventListener: DialogEventListener): Builder {
            this.settings.listener = onEventListener
            return this
        }
        /**
         * This appends rather than replaces, so a second call adds to the list; it also clears
         * MainActivity.forwardDelayList, which dismiss clears again.
         */
        fun setWithdrawList(withdrawList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>): Builder {
            this.settings.withdrawList.addAll(withdrawList)
            MainActivity.forwardDelayList.clear()
            return this
        }
        fun build(): WithdrawalDelayDialog {
            // The !! throws NullPointerException when the Builder was given a null activity.
            val withdrawalDialog = WithdrawalDelayDialog((settings.activity)!!)
            withdrawalDialog.settings = settings
            withdrawalDialog.activity = settings.activity
            // Each click listener receives its view, an 800 ms value and the dialog.
            withdrawalDialog.binding.h.setOnClickListener(DebounceClickListener(withdrawalDialog.binding.h,800,withdrawalDialog))
            withdrawalDialog.binding.k.setOnClickListener(ViewIdDebounceClickListener(withdrawalDialog.binding.k,800,withdrawalDialog))
            withdrawalDialog.binding.n.setOnClickListener(DebounceClickListener(withdrawalDialog.binding.n,800,withdrawalDialog))
            if (settings.withdrawList != null) {
                if (settings.withdrawList.isNotEmpty()) {
                    // Build() fills cards only for sizes 1, 2 and 3. Each amount is formatted to
                    // two decimals in the default locale, so 1.5 becomes 1.50. cardViews gets the
                    // views in display order, and cardDelays gets multiples of cardDelayMs: three
                    // cards give 300, 600 and 900 ms, and one card gets no entry.
                    when (settings.withdrawList.size) {
                        1 -> {
                            withdrawalDialog.binding.f.text = """${String.format("%.2f",settings.withdrawList[0].withdrawCash)}"""
                            withdrawalDialog.cardViews.add(withdrawalDialog.binding.g)
                        }
                        2 -> {
                            withdrawalDialog.binding.f.text = """${String.format("%.2f",settings.withdrawList[0].withdrawCash)}"""
                            withdrawalDialog.binding.i.text = """${String.format("%.2f",settings.withdrawList[1].withdrawCash)}"""
                            withdrawalDialog.cardViews.add(withdrawalDialog.binding.g)
                            withdrawalDialog.cardViews.add(withdrawalDialog.binding.j)
                            withdrawalDialog.cardDelays.add(withdrawalDialog.cardDelayMs)
                            withdrawalDialog.cardDelays.add(2*withdrawalDialog.cardDelayMs)
                        }
                        3 -> {
                            withdrawalDialog.binding.f.text = """${String.format("%.2f",settings.withdrawList[0].withdrawCash)}"""
                            withdrawalDialog.binding.i.text = """${String.format("%.2f",settings.withdrawList[1].withdrawCash)}"""
                            withdrawalDialog.binding.l.text ="""${String.format("%.2f",settings.withdrawList[2].withdrawCash)}"""

                            withdrawalDialog.cardViews.add(withdrawalDialog.binding.g)
                            withdrawalDialog.cardViews.add(withdrawalDialog.binding.j)
                            withdrawalDialog.cardViews.add(withdrawalDialog.binding.m)
                            withdrawalDialog.cardDelays.add(withdrawalDialog.cardDelayMs)
                            withdrawalDialog.cardDelays.add(2*withdrawalDialog.cardDelayMs)
                            withdrawalDialog.cardDelays.add(3*withdrawalDialog.cardDelayMs)
                        }
                    }
                }
            }
            // This is posted for every list size, including an empty list, 300 ms after build.
            withdrawalDialog.tickHandler.postDelayed(DelayedStartTask(withdrawalDialog),withdrawalDialog.cardDelayMs)

            withdrawalDialog.activity = settings.activity

           // The ad is requested only for a logged-in user. Its height is the screen width in dp
           // divided by 2.4, so a 360 dp wide screen gives 150.
           if(settings.activity!=null&&AppConfig.isLogin){
               withdrawalDialog.adWidth = UIUtils.getScreenWidthDp(AppContext.context).toInt()
               withdrawalDialog.adHeight = (withdrawalDialog.adWidth / (2.4)).toInt()
               withdrawalDialog.adSlotId = AdSourceConfig.getNativeWithdrawalDialogCodeId()
               withdrawalDialog.adScene = "native_withdrawal_dialog"
               val  bannerAdListener = FeedAdLoadCallback(withdrawalDialog,settings.activity!!)
               withdrawalDialog.adLoader =  AdFeedManager(settings.activity!!,bannerAdListener)
               // The load result comes back through FeedAdLoadCallback, which holds this dialog
               // and the activity.
               withdrawalDialog.adLoader?.loadAd(withdrawalDialog.adSlotId,2,1,withdrawalDialog.adWidth,withdrawalDialog.adHeight)
           }
           // The dialog is shown only while the activity is not finishing; otherwise build()
           // returns it unshown.
           if(settings.activity!=null&&!(settings.activity as Activity).isFinishing){
               withdrawalDialog.show()
           }
            return withdrawalDialog
        }
    }

    /**
     * Both isAdLoaded and nativeAd are cleared after the last card flies off, and nativeAd again
     * in dismiss.
     */
    var isAdLoaded = false
    var nativeAd: GMNativeAd? = null
    private var adWidth: Int = 0
    private var adHeight: Int = 0
    var adSlotId: String? = null
    var adScene: String? = null
    var adShowNativeAdInfo: AdShowInfo? = null
    var adLoader: AdFeedManager? = null


    /**
     * This differs from stepMessageId (2102), so removeMessages(tickMessageId) stops the countdown
     * without dropping a pending fly-off step.
     */
    private val tickMessageId = 2101

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates the
     * dialog, so messages run on that thread.
     */
    internal val tickHandler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // 倒计时：更新当前卡片的提示，归零后自动领取
            if (msg?.what == tickMessageId) {
                // The count is decremented before the check. Starting from 5, the labels read 4,
                // 3, 2, 1 and 0, and the sixth tick, at -1, collects the card.
                remainingSeconds--
                if (remainingSeconds >= 0) {
                    if (cardViews.isNotEmpty()) {
                        // The views are checked in the same order they were added to cardViews,
                        // and only the first visible one gets the countdown text.
                        if(binding.g.visibility==View.VISIBLE){
                            binding.b?.visibility=View.VISIBLE
                            binding.b?.text = context?.getString(R.string.auto_get_reward_down, remainingSeconds.toString())
                        }else if(binding.j.visibility==View.VISIBLE){
                            binding.c?.visibility=View.VISIBLE
                            binding.c?.text = context?.getString(R.string.auto_get_reward_down, remainingSeconds.toString())
                        }else if(binding.m.visibility==View.VISIBLE){
                            binding.d?.visibility=View.VISIBLE
                            binding.d?.text = context?.getString(R.string.auto_get_reward_down, remainingSeconds.toString())
                        }
                    }
                    // The tick re-posts itself every second while the count is zero or more.
                    sendEmptyMessageDelayed(tickMessageId, 1000)
                } else {
                    // Any tick still queued is cleared before the head of cardViews is collected.
                    removeMessages(tickMessageId)
                    if(cardViews.isNotEmpty()){
                       collectCard(cardViews[0])
                    }
                }
            }else if(msg?.what==stepMessageId){
                // 卡片飞向领取位置并淡出
                if(cardViews.isNotEmpty()){
                    // This uses the head of cardViews, the same view collectCard has just shrunk.
                    val view = cardViews[0]
                    val endX = binding.o.x
                    val endY = binding.o.y
                    // The target x is p.x plus three fifths of o.x minus dpToPx(20f). With p.x =
                    // 100, o.x = 500 and 60 px for 20 dp, it is 100 + 300 - 60 = 340. The target y
                    // is o.y minus p.y plus dpToPx(60f).
                    val midX = binding.p.x + 3 * (endX) / (5) - DensityUtil.dpToPx(20f)
                    val midY = 0f + endY - binding.p.y +DensityUtil.dpToPx(60f)
                    val flyX = ObjectAnimator.ofFloat(view, "translationX", binding.p.x, midX)
                    val flyY = ObjectAnimator.ofFloat(view, "translationY", 0f, midY)
                    // Scaling starts at 0.3, the size collectCard left the card at, so the fly-off
                    // continues without a jump.
                    val scaleX = ObjectAnimator.ofFloat(view,"scaleX",0.3f,0.0f)
                    val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 0.0f)
                    val alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                    // All five animators run for 400 ms, so the card reaches its target just as it
                    // vanishes.
                    flyX.duration = 400
                    flyY.duration = 400
                    scaleX.duration = 400
                    scaleY.duration = 400
                    alpha.duration = 400
                    flySet = AnimatorSet()
                    flySet?.playTogether(flyX, flyY, scaleX, scaleY, alpha)
                    flySet?.start()
                    // While more cards wait, the next one comes in once this one has flown off.
                    if (cardViews.size > 1) {
                        // The early return skips the teardown listener below, so the dialog stays
                        // open while cards remain.
                        flyX.addListener(DelayAnimatorListener(this@WithdrawalDelayDialog))
                        return
                    }
                    // After the last card, the end of the fly-off clears ad state, the EventBus
                    // registration, the players, all handler messages and the animations, then
                    // dismisses. Dismiss repeats most of these steps and also destroys adLoader
                    // and notifies the listener.
                    flyX.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            isAdLoaded = false
                            nativeAd = null
                            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this@WithdrawalDelayDialog)) {
                                org.greenrobot.eventbus.EventBus.getDefault().unregister(this@WithdrawalDelayDialog)
                            }
                            if(delayPlayer!=null){
                                delayPlayer?.release()
                            }
                            if(coinPlayer!=null){
                                coinPlayer?.release()
                            }
                            // Passing null removes every pending tick and step message as well as
                            // posted callbacks.
                            tickHandler.removeCallbacksAndMessages(null)
                            enterSet?.cancel()
                            delaySet?.cancel()
                            collectSet?.cancel()
                            flySet?.cancel()
                            dismiss()
                        }
                    })
                }
            }
        }
    }
    private var stepMessageId = 2102
    /**
     * This starts at 5 to match the "5" that showCard and collectCard write into the labels.
     */
    internal var remainingSeconds = 5

    class Settings {
        var activity: Activity? = null;
        var listener: DialogEventListener? = null
        var closeOnTouchOutside: Boolean = true;
        /**
         * The list starts empty and grows only through setWithdrawList.
         */
        var withdrawList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> = mutableListOf()
    }

    /**
     * Both callbacks are no-ops by default, so a caller overrides only what it needs; onClose runs
     * from dismiss while the dialog is showing.
     */
    abstract class DialogEventListener {

        open fun onWithdrawalLoad(){}

        open fun onClose(){}
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With both outside touch and back cancelling disabled, the dialog closes only through the
        // collect flow or an explicit dismiss().
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal_has_delay, null)
        binding = DialogWithdrawalHasDelayBinding.bind(view)
        setContentView(binding.root)
        this.window?.let { window ->
            val p = window.attributes
            p.width = WindowManager.LayoutParams.MATCH_PARENT
            p.height = WindowManager.LayoutParams.MATCH_PARENT
            window.setWindowAnimations(android.R.style.Animation_Dialog)
            // The context is cast to Activity, so constructing the dialog with any other context
            // throws ClassCastException. The host window's fullscreen flag is copied, so the
            // dialog keeps the same fullscreen state as the activity.
            if (((context as Activity).window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN).toInt() == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            // Reassigning the attributes is what applies the MATCH_PARENT width and height.
            window.attributes = p
        }
    }

    /**
     * This value is both the start delay posted in build() and the step used for cardDelays.
     */
    private val cardDelayMs = 300L
    val cardViews = ArrayList<View>()
    private val cardDelays = ArrayList<Long>()

    /**
     * The show sound plays on a background task. binding.q slides to p.x + 55 dp while the card
     * slides to p.x, both over 267 ms with the same easing curve. Only the card's slide starts the
     * countdown.
     */
    fun showCard(view: View) {
        bolts.Task.callInBackground(PlaySoundTask(this,"delay_show.m4a"))
        view.visibility = View.VISIBLE


        binding.q.playAnimation()

        // The position is read when the method is called, so it reflects the current layout of
        // binding.p.
        val endX = binding.p.x

        // 第一阶段动画：卡片和图标同时向右移动
        val cardMoveX = ObjectAnimator.ofFloat(
            binding.q,
            "translationX",
            0f,
            endX + DensityUtil.dpToPx(55f)
        )

        val cardAlpha = ObjectAnimator.ofFloat(binding.q, "alpha", 0f, 1f)

        cardMoveX.duration = 267
        cardAlpha.duration = 267

        enterSet = AnimatorSet()
        enterSet?.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)

        enterSet?.playTogether(cardMoveX,cardAlpha)
        enterSet?.start()

        val delayMoveX = ObjectAnimator.ofFloat(
            view,
            "translationX",
            0f,
            endX
        )

        val delayAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)

        delayMoveX .duration = 267
        delayAlpha.duration = 267

        delaySet = AnimatorSet()
        delaySet?.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)

        delaySet?.playTogether(delayMoveX,delayAlpha)

        delaySet?.addListener(object:AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The first tick arrives one second after the slide ends, so the label shows 5
                // until then.
                tickHandler.sendEmptyMessageDelayed(tickMessageId, 1000)
                if(cardViews.isNotEmpty()){
                    if(binding.g.visibility==View.VISIBLE){
                        binding.b?.visibility=View.VISIBLE
                        binding.b?.text = context?.getString(R.string.auto_get_reward_down, "5")
                    }else if(binding.j.visibility==View.VISIBLE){
                        binding.c?.visibility=View.VISIBLE
                        binding.c?.text = context?.getString(R.string.auto_get_reward_down, "5")
                    }else if(binding.m.visibility==View.VISIBLE){
                        binding.d?.visibility=View.VISIBLE
                        binding.d?.text = context?.getString(R.string.auto_get_reward_down, "5")
                    }
                }
            }
        })

        delaySet?.start()
    }
    /**
     * All three labels are hidden and reset to 5, the coin sound plays and ticking stops. The card
     * then shrinks to 0.3 over 233 ms, and stepMessageId is posted at 260 ms, just after the
     * shrink ends, so the fly-off starts from the shrunken size.
     */
    fun collectCard(view:View){
        binding.b?.visibility=View.INVISIBLE
        binding.c?.visibility=View.INVISIBLE
        binding.d?.visibility=View.INVISIBLE
        binding.b?.text = context?.getString(R.string.auto_get_reward_down, "5")
        binding.c?.text = context?.getString(R.string.auto_get_reward_down, "5")
        binding.d?.text = context?.getString(R.string.auto_get_reward_down, "5")
        bolts.Task.callInBackground(PlayCoinSoundTask(this,"coin_s.m4a"))
        binding.o.visibility=View.VISIBLE
        tickHandler.removeMessages(tickMessageId)
        val collectX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f)
        val collectY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f)
        collectSet = AnimatorSet()
        collectSet?.setDuration(233)
        collectSet?.playTogether(collectX,collectY)
        collectSet?.start()
        tickHandler.sendEmptyMessageDelayed(stepMessageId,260)
    }

    /**
     * Resources are released before the activity check, so they are freed even when
     * super.dismiss() is skipped.
     */
    override fun dismiss() {
        adLoader?.destroy()
        nativeAd = null
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
        if(delayPlayer!=null){
            delayPlayer?.release()
        }
        if(coinPlayer!=null){
            coinPlayer?.release()
        }
        tickHandler.removeCallbacksAndMessages(null)
        enterSet?.cancel()
        delaySet?.cancel()
        collectSet?.cancel()
        flySet?.cancel()
        // The same list is also cleared in setWithdrawList.
        MainActivity.forwardDelayList.clear()
        TimeUtils.setCallback(null)
        // The caller hears that the dialog has closed (its cards collected).
        if (isShowing) settings?.listener?.onClose()
        // On a destroyed or finishing activity, super.dismiss() is not called, so the dialog's
        // window is not touched while the activity goes away.
        if (activity == null||activity!!.isDestroyed || activity!!.isFinishing) {
            return
        }
        super.dismiss()
    }
}
