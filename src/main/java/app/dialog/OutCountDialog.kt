/*
 * Builds a centered, full-screen dialog that cannot be cancelled, and looks up its eight views by
 * id into a binding at construction. OutCountParams carries a context, a listener and an optional
 * amount for the code that configures the dialog. dismiss() clears every pending message on
 * handler and cancels animatorSet before closing, so delayed work and animation stop with the
 * window.
 */
package app.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogOutCountBinding

class OutCountDialog (context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    class OutCountParams {
        var listener: OutCountListener? = null
        var context: Context? = null


        var amount: Double? = null
        fun getActivity(): Context? {
            return context
        }


    }
    /**
     * Bound to the Looper of the constructing thread; dismiss() removes everything posted to it.
     */
    val handler = Handler()

    override fun dismiss() {
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null)
        animatorSet?.cancel()
        super.dismiss()
    }

    lateinit var binding: DialogOutCountBinding
     /**
      * Nullable; dismiss() cancels it only when something has set it.
      */
     var animatorSet: AnimatorSet? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_out_count, null)
        // 依次查找布局中的控件，缺失时报告对应的 id
        var missingId = R.id.account_head
        binding = run bind@{
            val accountHead = contentView.findViewById<ImageView>(R.id.account_head) ?: return@bind null
            missingId = R.id.close
            val close = contentView.findViewById<ImageView>(R.id.close) ?: return@bind null
            missingId = R.id.inner_count_btn
            val innerCountBtn = contentView.findViewById<TextView>(R.id.inner_count_btn) ?: return@bind null
            missingId = R.id.number
            val number = contentView.findViewById<TextView>(R.id.number) ?: return@bind null
            missingId = R.id.sub_title
            val subTitle = contentView.findViewById<TextView>(R.id.sub_title) ?: return@bind null
            // Uses the title id from com.kwad.sdk.R rather than the app's own R.
            missingId = com.kwad.sdk.R.id.title
            val title = contentView.findViewById<TextView>(com.kwad.sdk.R.id.title) ?: return@bind null
            missingId = R.id.unit
            val unit = contentView.findViewById<TextView>(R.id.unit) ?: return@bind null
            missingId = R.id.view_bg
            val viewBg = contentView.findViewById<ConstraintLayout>(R.id.view_bg) ?: return@bind null
            DialogOutCountBinding(
                contentView as ConstraintLayout,
                accountHead, close, innerCountBtn, number, subTitle, title, unit, viewBg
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
            // Full width and centered, applied only when a window exists.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
            //设置动画
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }

    }

    /**
     * Default bodies are empty, so subclasses override only the callbacks they use.
     */
    abstract class OutCountListener {
        /**
         * 回调监听
         */
        open fun onClose() {}
        open fun onWithdrawalLoad() {}
    }


}
