/*
 * Builds a full-screen, centred dialog for the more-reward layout that cannot be cancelled by back
 * press or outside tap. It holds up to three animations and a handler, all driven from outside the
 * class, and dismiss cancels all of them. The companion keeps one countdown value shared by every
 * instance. ContextHolder carries the listener and context for whoever sets the dialog up.
 */
package app.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogMoreRewardBinding

class MoreRewardDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogMoreRewardBinding
    val handler = Handler()
    var animatorSet: AnimatorSet? = null
    var animator: ObjectAnimator? = null
    var secondAnimatorSet: AnimatorSet? = null

    companion object {
        /**
         * This is mutable and held once per process, not per dialog, so a change made for one
         * dialog is seen by the next.
         */
        var countdownSeconds = 60

        /** The countdown the box starts from when no stored value is set. */
        val defaultDownTime: Int
            get() = countdownSeconds
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogMoreRewardBinding.inflate(LayoutInflater.from(context))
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
        // Pending posts are removed first, so no queued step can restart an animation that is
        // about to be cancelled.
        handler.removeCallbacksAndMessages(null)
        animatorSet?.cancel()
        animator?.cancel()
        secondAnimatorSet?.cancel()
        super.dismiss()
    }

    /**
     * Both hooks default to doing nothing, so a listener overrides only the events it cares about.
     */
    abstract class CloseAndLoadListener {
        open fun onClose() {}
        open fun onWithdrawalLoad() {}
    }

    class ContextHolder {
        var listener: CloseAndLoadListener? = null
        var activity: Context? = null
        /**
         * This is an alias for activity with no storage of its own: writing context writes
         * activity, and both read back the same value.
         */
        var context: Context?
            get() = activity
            set(value) { activity = value }
    }
}
