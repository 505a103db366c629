/*
 * Builds a full-screen dialog that cannot be cancelled and looks its views up by id into a binding
 * at construction time. BindWxBuilder collects a context and a listener in a WxParams, then
 * build() creates the dialog and restores the agreement checkbox state. It also styles two linked
 * phrases in the agreement text, attaches click and check listeners, and shows the dialog only
 * over a live Activity. The params object, with its listener, is shared by the spans and click
 * listeners created in build(). Posting to hideHandler and calling startLottie both rely on
 * binding, which the constructor either sets or throws.
 */
package app.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.mizhuan.kuku.R
import com.other.ui.DialogBindingWxGeneratePrivacyTv2
import com.other.ui.DialogBindingWxGeneratePrivacyTv4
import com.torteren.stepcount.databinding.DialogBindingWxBinding
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import ad.reward.TimeUtils
import app.net.api.client.AdEventReporter

class BindWxDialog @SuppressLint("HandlerLeak") constructor(context: Context) :
    Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Mutable settings passed from the builder to the spans and listeners made in build();
     * getActivity returns the plain context, which need not be an Activity.
     */
    class WxParams {
        var listener: WxListener? = null
        var context: Context? = null
        var showWithdrawal = false
        var sourceId = 0
        fun getActivity(): Context? {
            return context
        }
    }

    /**
     * Every callback has an empty default body, so a subclass overrides only the events it needs.
     */
    abstract class WxListener {
        /**
         * 回调监听
         */
        open fun onClose() {}
        open fun onSubmit() {}
        open fun onAgreement() {}
        open fun onPrivacy() {}
    }

    /**
     * Message code that hideHandler reacts to; messages with any other what value are ignored.
     */
    val messageWhat = 2001

    @SuppressLint("HandlerLeak")
    val hideHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (msg?.what == messageWhat){
                binding.bindTip.visibility = View.GONE
            }
        }
    }
    /**
     * Stops the looping finger animation started by startLottie before the window closes; the
     * isAnimating check skips the cancel when it never started.
     */
    override fun dismiss() {
        if (binding.fingerLottie.isAnimating) {
            binding.fingerLottie.cancelAnimation()
        }
        super.dismiss()
    }

    lateinit var binding: DialogBindingWxBinding
    lateinit var wxApi: IWXAPI

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_binding_wx, null)
        // 依次查找布局中的控件，缺失时报告对应的 id
        var missingId = R.id.bind_agree_tv
        binding = run bind@{
            val bindAgreeTv = contentView.findViewById<TextView>(R.id.bind_agree_tv) ?: return@bind null
            missingId = R.id.bind_check
            val bindCheck = contentView.findViewById<CheckBox>(R.id.bind_check) ?: return@bind null
            missingId = R.id.bind_tip
            val bindTip = contentView.findViewById<ImageView>(R.id.bind_tip) ?: return@bind null
            missingId = R.id.close
            val close = contentView.findViewById<ImageView>(R.id.close) ?: return@bind null
            missingId = R.id.finger_lottie
            val fingerLottie = contentView.findViewById<LottieAnimationView>(R.id.finger_lottie) ?: return@bind null
            missingId = R.id.submit
            val submit = contentView.findViewById<ImageView>(R.id.submit) ?: return@bind null
            // The title lookup uses the id from com.kwad.sdk.R rather than the app's own R.
            missingId = com.kwad.sdk.R.id.title
            val title = contentView.findViewById<TextView>(com.kwad.sdk.R.id.title) ?: return@bind null
            missingId = R.id.title_icon
            val titleIcon = contentView.findViewById<ImageView>(R.id.title_icon) ?: return@bind null
            missingId = R.id.tmp_space
            val tmpSpace = contentView.findViewById<View>(R.id.tmp_space) ?: return@bind null
            missingId = R.id.view_bg
            val viewBg = contentView.findViewById<View>(R.id.view_bg) ?: return@bind null
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            DialogBindingWxBinding(
                contentView as ConstraintLayout,
                bindAgreeTv, bindCheck, bindTip, close, fingerLottie, submit, title, titleIcon, tmpSpace,
                viewBg
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + contentView.resources.getResourceName(missingId)
        )
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            //设置显示在中心
            val layoutParams = window.attributes
            // Width fills the screen, while height keeps whatever the window attributes already
            // hold.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
            //设置动画
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false)
    }

    /**
     * Shows the finger animation and loops it with ValueAnimator.INFINITE until dismiss cancels
     * it.
     */
    fun startLottie() {
        binding.fingerLottie.visibility = View.VISIBLE
        binding.fingerLottie.repeatCount = ValueAnimator.INFINITE
        binding.fingerLottie.playAnimation()
    }

    /**
     * Keeps the context in params; build() needs it non-null and shows the dialog only when it is
     * an Activity.
     */
    class BindWxBuilder(context: Context) {
        val params: WxParams
        fun setListener(onEventListener: WxListener): BindWxBuilder {
            params.listener = onEventListener
            return this
        }

        /**
         * 返回创建的dialog
         */
        @SuppressLint("CheckResult")
        fun build(): BindWxDialog {
            // Throws NullPointerException through !! if params.context was set to null after
            // construction.
            val dialog = BindWxDialog(params.getActivity()!!)

            // The box is ticked here before the check listener is attached below, so this initial
            // state fires no check callback; without prior agreement, ShowIconRunnable runs on
            // hideHandler after 1000 ms instead.
            if (TimeUtils.isAgreeChecked()) {
                dialog.binding.bindCheck.isChecked = true

                dialog.startLottie()
            }else{
                dialog.hideHandler.postDelayed(ShowIconRunnable(dialog), 1000)

            }

            // Both marker phrases must occur in the string resource; otherwise indexOf returns -1,
            // the span starts at -1 and setSpan throws. Only the first occurrence of each phrase
            // gets spans.
            val agreeText = dialog.context.getString(R.string.bind_wx_agree_string)
            val firstStart = agreeText.indexOf("用户协议")
            // Each phrase is four characters, so a phrase found at index 5 spans 5 to 9.
            val firstEnd = firstStart + "用户协议".length
            val secondStart = agreeText.indexOf("隐私协议")
            val secondEnd = secondStart + "隐私协议".length
            val explainText = SpannableString(agreeText)
            //点击区域
            explainText.setSpan(
                StyleSpan(Typeface.NORMAL),
                firstStart,
                firstEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            explainText.setSpan(
                StyleSpan(Typeface.NORMAL),
                secondStart,
                secondEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // The user-agreement span and the privacy span both receive the shared params, which
            // holds the builder's listener.
            explainText.setSpan(
                UserLinkSpan(params),
                firstStart,
                firstEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            explainText.setSpan(
                DialogBindingWxGeneratePrivacyTv2(),
                firstStart,
                firstEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            explainText.setSpan(
                PrivacyLinkSpan(params),
                secondStart,
                secondEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            explainText.setSpan(
                DialogBindingWxGeneratePrivacyTv4(),
                secondStart,
                secondEnd,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // LinkMovementMethod routes taps on the text to any clickable spans in it, and the
            // transparent highlight color hides the tap highlight.
            dialog.binding.bindAgreeTv.movementMethod = LinkMovementMethod.getInstance()
            dialog.binding.bindAgreeTv.highlightColor = Color.TRANSPARENT
            dialog.binding.bindAgreeTv.text = explainText
            // The close and submit buttons both get handlers built from the same params and
            // dialog.
            dialog.binding.close.setOnClickListener (AgreeClickListener(params,dialog))

            //初始化点击事件
            dialog.binding.submit.setOnClickListener(SubmitClickListener(dialog, params))


            dialog.binding.bindCheck.setOnCheckedChangeListener (PrivacyCheckListener(dialog))


            //显示Dialog
            if ((params.getActivity() is Activity)) {
                val activity = params.getActivity() as Activity
                if (!activity.isFinishing) {
                    dialog.show()
                    // The show event is reported only in withdrawal mode, and only when
                    // NineRewardDialog holds a non-blank session id.
                    if (params.showWithdrawal) {
                        if (NineRewardDialog.sessionId != null && !NineRewardDialog.sessionId!!.isBlank()
                        ) {
                            AdEventReporter.EventReporter.getInstance().reportEvent(
                                "n_b_show",
                                NineRewardDialog.sessionId
                            )
                        }
                    }
                }
            }
            return dialog
        }

        /**
         * Runs when the builder is constructed, so params exists before any setter or build()
         * call.
         */
        init {
            params = WxParams()
            params.context = context
        }
    }
}
