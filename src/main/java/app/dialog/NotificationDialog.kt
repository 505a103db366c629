/*
 * Builder.create builds the dialog and gives each of its two clickable views a ButtonClickListener
 * that dismisses and then calls onOpen or onClose. The image view maps to onClose and the
 * animation view to onOpen. The Builder takes a plain Context and shows the dialog only when that
 * context is an Activity that is not finishing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.bytedance.applog.tracker.Tracker
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogNotificationBinding

/**
 * Asks the user to turn notifications on. Back press and outside touches do not close it.
 */
class NotificationDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val binding: DialogNotificationBinding = DialogNotificationBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            // Assigning the attributes back applies the new width and gravity to the window.
            attributes = lp
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /** Both hooks default to no-ops. */
    abstract class Listener {
        open fun onOpen() {}
        open fun onClose() {}
    }

    /**
     * Adds nothing to Listener; it only gives callers a second type to extend.
     */
    abstract class DialogListener : Listener()

    /** Closes the dialog, then tells the listener: open settings, or not now. */
    class ButtonClickListener(
        private val dialog: NotificationDialog,
        private val listener: Listener?,
        private val open: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            dialog.dismiss()
            if (open) listener?.onOpen() else listener?.onClose()
        }
    }

    class Builder(private val activity: Context) {
        /**
         * Null until setListener is called; the buttons then only dismiss.
         */
        private var listener: Listener? = null

        fun setListener(listener: Listener): Builder {
            this.listener = listener
            return this
        }

        fun create(): NotificationDialog {
            val dialog = NotificationDialog(activity)
            dialog.binding.imageView.setOnClickListener(ButtonClickListener(dialog, listener, false))
            dialog.binding.animationView.setOnClickListener(ButtonClickListener(dialog, listener, true))
            // A context that is not an Activity, such as an application context, gets a dialog
            // that is never shown here.
            if (activity is Activity && !activity.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
