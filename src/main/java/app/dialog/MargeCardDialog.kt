/*
 * Builds a full-width, centred, full-screen dialog for the merge-card layout that the user cannot
 * cancel by back press or outside tap. Code outside the class fills the binding and uses the
 * shared animatorSet and handler. dismiss stops those, then tells the Builder's CloseListener, if
 * one is set.
 */
package app.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogMargeCardBinding

class MargeCardDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogMargeCardBinding
    var builder: Builder? = null
    /**
     * Created up front, unlike the other dialogs' animator sets, so callers can add animators
     * without a null check.
     */
    var animatorSet: AnimatorSet? = AnimatorSet()
    /**
     * Handler() binds to the looper of the thread that builds the dialog, so posted work runs on
     * that thread.
     */
    val handler = Handler()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogMargeCardBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        window?.also {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            it.attributes =
                it.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    gravity = Gravity.CENTER
                }
            it.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    override fun dismiss() {
        // Work is stopped before the listener runs, so no animation frame or queued callback
        // reaches views of a dialog that is closing.
        animatorSet?.cancel()
        handler.removeCallbacksAndMessages(null)
        // The listener hears of the close before the window is removed. A Builder that was never
        // attached means no callback.
        builder?.onEventListener?.onClose()
        super.dismiss()
    }

    /**
     * Subclasses override only the hooks they need, since the default body is empty.
     */
    abstract class CloseListener {
        open fun onClose() {}
    }

    class Builder {
        var onEventListener: CloseListener? = null
        var activity: Context? = null
    }
}
