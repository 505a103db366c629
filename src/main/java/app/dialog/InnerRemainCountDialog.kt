/*
 * A full-width, non-cancelable dialog built from the inner remain-count layout, holding a handler
 * and an optional AnimatorSet that dismiss clears and cancels. ConfigHolder carries the amount,
 * context and DialogCallback that a caller fills in, and its activity getter simply returns
 * context.
 */
package app.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogOutInnerRemainCountBinding

@Suppress("ViewConstructor")
class InnerRemainCountDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogOutInnerRemainCountBinding
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so any
     * work posted to it runs there.
     */
    val handler = Handler()
    var animatorSet: AnimatorSet? = null

    /**
     * The hooks have empty default bodies, so a subclass overrides only the ones it needs.
     */
    abstract class DialogCallback {
        open fun onWithdrawalLoad() {}
        open fun onClose() {}
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE) //要在 setContentView 之前设置
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_out_inner_remain_count, null)
        binding = DialogOutInnerRemainCountBinding.bind(rootView)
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
    }

    class ConfigHolder {
        var amount: Double? = null

        var context: Context? = null
        val activity: Context?
            get() = context
        var callback: DialogCallback? = null
    }

    /**
     * Pending posts and the animation are stopped first so that none of them fires against a
     * dismissed dialog.
     */
    override fun dismiss() {
        handler.removeCallbacksAndMessages(null)
        animatorSet?.cancel()
        super.dismiss()
    }
}
