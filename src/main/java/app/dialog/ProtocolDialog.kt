/*
 * Shows a non-cancelable, full-screen consent dialog. The constructor inflates the layout, checks
 * that each required view exists and builds the binding by hand, throwing with the missing view's
 * resource name if one is absent. ProtocolDialogBuilder.build takes the summary string resource,
 * finds the two bracketed titles and makes them bold and clickable. It fills the scrollable
 * content view with protocolText and wires both buttons to listeners that get the dialog and the
 * builder's params. It shows the dialog only over a live Activity.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.mizhuan.kuku.R
import com.other.ui.DialogProtocolApplyDialog2
import com.other.ui.DialogProtocolApplyDialog4
import com.torteren.stepcount.databinding.DialogProtocolBinding

class ProtocolDialog : Dialog {
    lateinit var binding: DialogProtocolBinding

    constructor(context: Context) : super(context, R.style.theme_dialog_dark) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With both cancel routes off, neither a back press nor a tap outside closes the dialog,
        // so it stays until code dismisses it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val currentView = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null, false)
        // 记录缺失控件的 ID，用于异常信息
        var missingId = com.kwad.sdk.R.id.content
        // missingId moves to each view's ID just before that view is looked up, so a null lookup
        // leaves it naming the failed view. Example: if tv_agree_btn is absent, the chain stops
        // with missingId equal to R.id.tv_agree_btn and the thrown message carries that resource
        // name.
        val contentTextView = currentView .findViewById<android.widget.TextView>(com.kwad.sdk.R.id.content)
        if (contentTextView != null) {
            missingId = com.kwad.sdk.R.id.title
            val titleTextView = currentView .findViewById<android.widget.TextView>(com.kwad.sdk.R.id.title)
            if (titleTextView != null) {
                missingId = R.id.tv_agree_btn
                val agreeButton = currentView .findViewById<android.widget.TextView>(R.id.tv_agree_btn)
                if (agreeButton != null) {
                    missingId = R.id.tv_disagree_btn
                    val disagreeButton = currentView.findViewById<android.widget.TextView>(R.id.tv_disagree_btn)
                    if (disagreeButton != null) {
                        missingId = R.id.tv_protocol_desc
                        val descTextView = currentView.findViewById<android.widget.TextView>(R.id.tv_protocol_desc)
                        if (descTextView != null) {
                            missingId = R.id.view_bg
                            val bgView = currentView.findViewById<View>(R.id.view_bg)
                            if (bgView != null) {
                                // The root is cast to ConstraintLayout, so the layout's root must
                                // be one or the cast throws.
                                binding = DialogProtocolBinding(
                                    currentView as ConstraintLayout,
                                    contentTextView, titleTextView, agreeButton, disagreeButton, descTextView, bgView
                                )
                                setContentView(binding.root)
                                val window = window
                                // The window is widened to the screen width and centered. Both
                                // returns leave the constructor normally, so only a failed lookup
                                // reaches the throw below.
                                if (window != null) {
                                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                                    val attributes = window.attributes
                                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                                    attributes.gravity = Gravity.CENTER
                                    window.attributes = attributes
                                    window.setWindowAnimations(android.R.style.Animation_Dialog)
                                    return
                                }
                                return
                            }
                        }
                    }
                }
            }
        }

        val resourceName = currentView .resources.getResourceName(missingId)
        val message = String.format("Missing required view with ID: %s", resourceName)
        throw NullPointerException(message)
    }

    /**
     * This full notice goes into the scrollable content view, while the shorter linked summary
     * comes from R.string.string_protocol.
     */
    var protocolText: String = "亲爱的用户，欢迎您信任并使用示例应用!\n我们依据相关法律制定了《用户协议》和《隐私政策》帮助您了解我们、使用、储存和共享个人信息的情况，请您在点击之前仔细阅读并充分理解相关条款，方便您了解自己的相关权利。\n1、在你浏览、评价、发布内容时，我们可能会收集、使用你的设备信息(包括设备型号、唯-设备标识符如IMEI/IMSI信息、软件版本号)、日志信息；\n2、根据你在使用过程中的不同服务或场景,可能需要你开通一些设备权限包括设备、通知、存储；\n3、上述权限均不会默认或强制开启,你有权拒绝且你的拒绝不会影响为你提供的基本功能服务；\n4、我们会努力采取各种安全技术保护你的个人信息，未经你同意，我们不会从第三方获取、共享或对外提供你的信息;\n5、我们尊重你的选择权,你可以访问、更正、删除你的个人信息并管理你的授权，我们也为你提供注销、联系我们的渠道;\n6、您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。"

    /**
     * Four hooks a caller implements for the dialog's user actions; an instance is carried in
     * ProtocolParams.callback.
     */
    abstract class ProtocolCallback {
        abstract fun onAgree()
        abstract fun onDisagree()
        abstract fun onPrivacy()
        abstract fun onAgreement()
    }

    /**
     * Carries the context and callback into build() and the spans and listeners it creates;
     * getActivity returns the stored context, which need not be an Activity.
     */
    class ProtocolParams {
        var context: Context? = null
        var callback: ProtocolCallback? = null
        fun getActivity(): Context? = context
    }

    class ProtocolDialogBuilder(context: Context?) {
        /**
         * params is a var with public fields, so params.callback can be set before build() is
         * called.
         */
        var params = ProtocolParams().apply { this.context = context }

        /**
         * 创建并初始化协议对话框
         *
         * @return 配置好的协议对话框实例
         */
        fun build(): ProtocolDialog {
            // 1. 创建协议对话框实例
            val context = params.getActivity()!!
            // The !! above throws if the builder got a null context, and this constructor throws
            // if a required view is missing.
            val protocolDialog = ProtocolDialog(context)

            // 2. 获取协议文本和相关偏移量
            val protocolText = protocolDialog.getContext().getString(R.string.string_protocol)
            val privacyLength = 6           // 协议名称长度（如"《隐私政策》"为6个字符）
            val agreementLength = 6         // 协议名称长度（如"《用户协议》"为6个字符）

            // 3. 查找协议文本中的关键词位置
            val privacyStartIndex = protocolText.indexOf("《隐私政策》", 0, false)
            // The end index is exclusive: if 《隐私政策》 starts at 20, spans cover 20 up to 26, all six
            // characters. The resource must contain both titles, because a miss gives -1 and
            // setSpan rejects the range -1 to 5.
            val privacyEndIndex = privacyStartIndex + privacyLength
            // The search starts at 0, so only the first occurrence of each title gets styled and
            // made clickable.
            val agreementStartIndex = protocolText.indexOf("《用户协议》", 0, false)
            val agreementEndIndex = agreementStartIndex + agreementLength

            // 4. 创建Spannable字符串用于样式设置
            val spannable = SpannableString(protocolText)

            // 5. 应用文本样式
            // 5.1 设置"隐私政策"字体加粗
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                privacyStartIndex,                                      // 起始位置
                privacyEndIndex,                                        // 结束位置
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE         // 起始处插入的文本不带样式，结束处插入的文本带样式
            )

            // 5.2 设置"用户协议"字体加粗
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // 6. 添加点击事件
            // 6.1 隐私政策链接点击事件
            spannable.setSpan(
                PrivacyPolicySpan(params),
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // 6.2 隐私政策文本附加样式
            spannable.setSpan(
                DialogProtocolApplyDialog2(),
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // 6.3 用户协议链接点击事件
            spannable.setSpan(
                AgreementLinkSpan(params),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // 6.4 用户协议文本附加样式
            spannable.setSpan(
                DialogProtocolApplyDialog4(),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // 7. 再次设置字体加粗
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                privacyStartIndex,
                privacyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                agreementStartIndex,
                agreementEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 8. 绑定样式文本到UI控件
            // 8.1 设置点击移动方法（使链接可点击）
            protocolDialog.binding.tvProtocolDesc.movementMethod = LinkMovementMethod.getInstance()
            // 8.2 移除点击高亮背景
            protocolDialog.binding.tvProtocolDesc.highlightColor = 0
            // 8.3 设置文本内容
            protocolDialog.binding.tvProtocolDesc.text = spannable
            // 8.4 设置详细协议内容（非样式文本）
            protocolDialog.binding.content.text = protocolDialog.protocolText
            // 8.5 设置详细协议文本可滚动
            protocolDialog.binding.content.movementMethod = ScrollingMovementMethod.getInstance()

            // 9. 设置按钮点击事件
            // 9.1 同意按钮点击事件
            protocolDialog.binding.tvAgreeBtn.setOnClickListener(
                AgreeClickListener2(protocolDialog, params)
            )
            // 9.2 不同意按钮点击事件
            protocolDialog.binding.tvDisagreeBtn.setOnClickListener(
                DisagreeClickListener(params, protocolDialog)
            )

            // 10. 根据Activity状态决定是否显示对话框
            if (params.getActivity() is Activity
                && !(params.getActivity() as Activity).isFinishing) {
                // For a non-Activity context or a finishing Activity, the dialog is returned
                // unshown and the caller decides whether to show it.
                protocolDialog.show()
            }

            // 11. 返回配置好的对话框实例
            return protocolDialog
        }
    }
}
