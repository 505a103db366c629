/*
 * Builds and shows a full-width, centred, fullscreen dialog that displays a reward text and
 * reports which of two views was tapped. The Builder keeps a Params object and builds the dialog
 * from its context. It writes rewardText into nameText and gives each tappable view its own
 * ButtonClickListener: the badge image as close, the animation view as submit. Each listener
 * dismisses the dialog first and only then calls the matching hook of the optional eventListener,
 * which is read from params at tap time.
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
import com.torteren.stepcount.databinding.DialogUserInfoContentLayoutBinding

/**
 * Shows the reward of the first answer and asks the user to go on. Back press and outside
 * touches do not close it.
 */
class UserInfoDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val binding: DialogUserInfoContentLayoutBinding =
        DialogUserInfoContentLayoutBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        window?.apply {
            // The fullscreen flag hides the status bar for as long as the dialog is up.
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            attributes = lp
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /** Both hooks default to no-ops. */
    abstract class OnEventListener {
        open fun onClose() {}
        open fun onSubmit() {}
    }

    class Params {
        var activity: Context? = null
        var rewardText: String? = null
        var eventListener: OnEventListener? = null
    }

    /** Closes the dialog, then tells the listener which button was tapped. */
    class ButtonClickListener(
        private val dialog: UserInfoDialog,
        private val params: Params,
        private val submit: Boolean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            Tracker.onClick(v)
            dialog.dismiss()
            if (submit) params.eventListener?.onSubmit() else params.eventListener?.onClose()
        }
    }

    class Builder(activity: Context?) {
        val params = Params().apply { this.activity = activity }

        /** Needs a non-null activity; shown only while it is not finishing. */
        fun build(): UserInfoDialog {
            // The !! throws when the Builder was given a null context.
            val dialog = UserInfoDialog(params.activity!!)
            dialog.binding.nameText.text = params.rewardText
            // Because the listener reads params.eventListener only when tapped, a listener set on
            // params after build still receives the event.
            dialog.binding.badgeImage.setOnClickListener(ButtonClickListener(dialog, params, false))
            dialog.binding.animationView.setOnClickListener(ButtonClickListener(dialog, params, true))
            val activity = params.activity
            // A plain Context that is not an Activity is never shown here, and neither is a
            // finishing Activity. In both cases the dialog is still returned, unshown.
            if (activity is Activity && !activity.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }
}
