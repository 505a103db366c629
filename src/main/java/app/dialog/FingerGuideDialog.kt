/*
 * A full-screen guide dialog that cannot be cancelled by back or outside touch, and that plays a
 * looping finger animation. Builder.create constructs it, wires the submit and close views to a
 * DialogCallback, and queues two delayed runnables on the dialog's own handler. It shows the
 * dialog only when the context is an Activity that is not finishing, and records a flag after
 * showing. dismiss stops the animator sets and drops every pending handler message, so nothing
 * queued by create runs against a closed dialog.
 */
package app.dialog

import android.animation.AnimatorSet
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.airbnb.lottie.LottieDrawable
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogPeopleBinding
import app.core.ConfigReader
import app.base.common.util.AppContext
import com.bytedance.applog.tracker.Tracker

class FingerGuideDialog(context: android.content.Context) : android.app.Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Assigned in init, so Builder.create can read its views straight after construction.
     */
    lateinit var binding: DialogPeopleBinding
    var fingerSet: AnimatorSet? = null
    var fadeSet: AnimatorSet? = null
    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog; create
     * posts its startup runnables here so dismiss can clear them in one call.
     */
    val handler = Handler()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_people, null)
        binding = DialogPeopleBinding.bind(v)
        setContentView(binding.rootLayout)

        // Within this file, the dialog can be closed only through the submit and close listeners.
        setCancelable(false)

        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val attr = this.attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            attr.gravity = Gravity.CENTER
            // The attributes object is set back so that the window applies the full-screen size
            // and centering.
            this.attributes = attr
            this.setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    override fun dismiss() {
        super.dismiss()
        fadeSet?.cancel()
        fingerSet?.cancel()
        // Passing null removes all callbacks and messages. A dismiss before 200 ms or 800 ms
        // therefore stops the startup runnables from firing.
        handler?.removeCallbacksAndMessages(null)
    }

    class Builder(context: android.content.Context) {
        var params: DialogParams = DialogParams()

        init {
            params.context = context
        }

        fun setListener(listener: DialogCallback): Builder {
            params.listener = listener
            return this
        }

        fun create(): FingerGuideDialog {
            val p = params
            // params.context always comes from the non-null constructor argument, so this !! holds
            // unless params is replaced.
            val dialog = FingerGuideDialog(p.getActivity()!!)

            dialog.binding.submit.setOnClickListener(SubmitClickListener(dialog, p))
            // Starts disabled, so an early tap on the close view does nothing.
            dialog.binding.closeView.isEnabled = false
            dialog.binding.closeView.setOnClickListener(CloseClickListener(dialog, p))

            // The delays count from now, so the 200 ms fade-in runnable runs before this 800 ms
            // one, even though it is posted second.
            dialog.handler.postDelayed(StartFingerAnimRunnable(dialog), 800)
            dialog.handler.postDelayed(StartFadeInRunnable(dialog), 200)

            dialog.binding.fingerLottie?.visibility = View.VISIBLE
            // INFINITE makes the Lottie animation loop rather than play once.
            dialog.binding.fingerLottie?.setRepeatCount(LottieDrawable.INFINITE)
            dialog.binding.fingerLottie?.playAnimation()

            val activity = p.getActivity()
            // If this check fails, the dialog is returned without being shown, yet its handler
            // runnables are still queued.
            if (activity is android.app.Activity && !activity.isFinishing) {
                dialog.show()
                // Written only when the dialog was actually shown.
                ConfigReader.getInstance(AppContext.context).putBoolean("IS_USER_OLD", true)
            }
            return dialog
        }
    }

    /** The guide's button: closes the guide, then tells the listener. */
    class SubmitClickListener(private val dialog: FingerGuideDialog, private val params: DialogParams) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            // The dialog is dismissed first, so the handler and the animations are already cleared
            // when the callback runs.
            dialog.dismiss()
            params.listener?.onSubmit()
        }
    }

    /** The guide's close view (enabled once the guide has faded in). */
    class CloseClickListener(private val dialog: FingerGuideDialog, private val params: DialogParams) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            dialog.dismiss()
            params.listener?.onClose()
        }
    }

    class DialogParams {
        var listener: DialogCallback? = null
        var context: android.content.Context? = null
        /**
         * Returns the stored Context as it is; create checks separately whether it is an Activity.
         */
        fun getActivity(): android.content.Context? = context
    }

    /**
     * The empty defaults let a caller override only the event it cares about.
     */
    abstract class DialogCallback {
        open fun onSubmit() {}
        open fun onClose() {}
    }
}
