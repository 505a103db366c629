/*
 * Non-cancelable dialog that inflates the cancellation layout, exposes it through a view binding,
 * and stretches to full width in a full-screen window. DialogOptions holds a context and a
 * RevokeListener. The listener's two hooks are empty by default, so callers override only the ones
 * they need.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogCancellationBinding

class CancellationDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogCancellationBinding

    class DialogOptions {
        /**
         * Returns the same value as context, so it is null until context is set.
         */
        val activity: Context?
            get() = context

        var context: Context? = null
        var listener: RevokeListener? = null
    }

    abstract class RevokeListener {
        open fun onRevoke() {}
        open fun onNoRevoke() {}
    }

    init {
        // Back press and outside taps are both disabled, so the dialog closes only when code
        // dismisses it.
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        // Window features must be requested before setContentView, which follows; Android throws
        // otherwise.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LayoutInflater.from(context).inflate(
            R.layout.dialog_cancellation,
            null,
        )
        binding = DialogCancellationBinding.bind(root)
        setContentView(binding.root)
        val window = window
        if (window != null) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
            window.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }
}
