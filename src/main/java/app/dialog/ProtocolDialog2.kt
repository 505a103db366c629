/*
 * Shows a consent dialog for the privacy policy and user agreement that cannot be cancelled.
 * Builder loads the explanation text and bolds the two bracketed keywords. It then attaches two
 * extra spans to each keyword and installs a movement method so taps reach them. The agree,
 * disagree and close buttons each get a listener that shares the same ProtocolParams, so every
 * path reports through one ProtocolCallback. The dialog is shown only when the context is an
 * Activity that is not finishing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.other.ui.DialogProtocolExplainApplyDialog2
import com.other.ui.DialogProtocolExplainApplyDialog4
import com.torteren.stepcount.databinding.DialogProtocolExplainBinding

class ProtocolDialog2(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    var binding: DialogProtocolExplainBinding = DialogProtocolExplainBinding.inflate(
        LayoutInflater.from(
            context
        )
    )

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        window?.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            attributes = params
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * Callers must implement onAgreement and onPrivacy; onAgree, onClose and onDisagree default to
     * no-ops.
     */
    abstract class ProtocolCallback {
        open fun onAgree() {}

        abstract fun onAgreement()

        open fun onClose() {}

        open fun onDisagree() {}

        abstract fun onPrivacy()
    }

    class ProtocolParams {
        var listener: ProtocolCallback? = null
        var activity: Context? = null
    }


    class Builder(context: Context) {
        /**
         * The builder's context becomes the dialog's host and is checked later to decide whether
         * to show.
         */
        var params: ProtocolParams = ProtocolParams().also {
            it.activity = context
        }

        //展示协议内容
        private fun initProtocolContent(dialog: ProtocolDialog2) {
            //更新文本
            val fullText: String = dialog.context.getString(R.string.string_protocol_explain_content)


            //隐私政策
            val privacyKeyword = "《隐私政策》"
            // The resource text must contain the keyword, because indexOf gives -1 otherwise and
            // setSpan rejects a negative start. A six-character keyword found at index 10 yields
            // the range 10 to 16, end exclusive.
            val privacyStart = fullText.indexOf(privacyKeyword)
            val privacyEnd = privacyStart + privacyKeyword.length

            //用户协议
            val agreementKeyword = "《用户协议》"
            val agreementStart = fullText.indexOf(agreementKeyword)
            val agreementEnd = agreementStart + agreementKeyword.length

            //重点文本列表
            val ssb = SpannableString(fullText)
            //加粗
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                privacyStart,
                privacyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Bolds the agreement keyword with exclusive bounds, exactly as for the privacy
            // keyword.
            ssb.setSpan(
                StyleSpan(Typeface.BOLD),
                agreementStart,
                agreementEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            //处理点击
            ssb.setSpan(
                PrivacySpan(params),
                privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // A second span on the same privacy range; both spans stay attached side by side.
            ssb.setSpan(
                DialogProtocolExplainApplyDialog2(),
                privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            ssb.setSpan(
                UserAgreementSpan(params),
                agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // A second span on the agreement range, added after UserAgreementSpan.
            ssb.setSpan(
                DialogProtocolExplainApplyDialog4(),
                agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )


            //赋值rich text
            dialog.binding.tvProtocolDesc.movementMethod = LinkMovementMethod.getInstance()
            // Taps on spans go through the movement method set just above. The transparent
            // highlight keeps a tapped keyword from showing a selection colour.
            dialog.binding.tvProtocolDesc.highlightColor = Color.TRANSPARENT
            // The styled text is assigned after the movement method, so spans are live as soon as
            // the text appears.
            dialog.binding.tvProtocolDesc.text = ssb
        }

        //同意按钮，1500毫秒内防重复点击
        //Agree button, ignores repeated clicks within 1500 ms
        private fun initWithdrawalClickListener(dialog: ProtocolDialog2) {
            //立即同意
            dialog.binding.tvAgreeBtn.setOnClickListener(
                ProtocolAgreeClickListener(
                    dialog.binding.tvAgreeBtn,
                    1500L,
                    dialog,
                    params
                )
            )
        }

        /**
         * The disagree listener receives only params, not the dialog, so this code does not
         * dismiss the dialog on that path.
         */
        private fun initWithdrawalRetryClickListener(dialog: ProtocolDialog2) {
            dialog.binding.tvDisagreeBtn.setOnClickListener(DisagreeClickListener2(params))
        }

        /**
         * The close listener also gets only params; closing the dialog is left to the callback's
         * side.
         */
        private fun initCloseClickListener(dialog: ProtocolDialog2) {

            dialog.binding.close.setOnClickListener(CloseClickListener(params))
        }

        fun build(): ProtocolDialog2 {
            // params.activity must be non-null or the !! throws.
            val dialog = ProtocolDialog2(params.activity!!)

            //初始化重点文本
            initProtocolContent(dialog)

            //初始化同意按钮的点击事件
            initWithdrawalClickListener(dialog)


            //初始化不同意按钮的点击事件
            initWithdrawalRetryClickListener(dialog)

            //初始化关闭按钮的点击事件
            initCloseClickListener(dialog)
            // A context that is not an Activity, or one that is finishing, leaves the dialog built
            // but not shown.
            if (params.activity is Activity) {
                val activity = params.activity as Activity
                if (!activity.isFinishing) {
                    dialog.show()
                }
            }
            return dialog
        }
    }
}
