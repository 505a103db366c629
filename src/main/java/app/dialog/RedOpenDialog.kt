package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.bytedance.applog.tracker.Tracker
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogRedOpenBinding

/**
 * The red packet before a withdrawal offer: opened (by a tap, or at once with autoOpen) it swells,
 * flies off and closes, then tells the listener, which opens the offer.
 */
class RedOpenDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    val binding: DialogRedOpenBinding = DialogRedOpenBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            setAttributes(attributes)
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * The chain: the packet swells (slide set), 300 ms after it ends [ExitRunnable] flies and fades
     * it out (fade set), and [DismissAnimationListener] closes the dialog.
     */
    fun open(callback: Callback) {
        binding.redPacket.setOnClickListener(null)
        val slideAnim: Animation = ScaleAnimation(1f, 1.2f, 1f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val slideSet = AnimationSet(true)
        slideSet.addAnimation(slideAnim)
        slideSet.duration = 400
        slideSet.fillAfter = true
        val fadeSet = AnimationSet(true)
        fadeSet.duration = 400
        fadeSet.fillAfter = true
        val exitAnim: Animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f)
        slideSet.setAnimationListener(
            AnimationChainListener(slideSet, slideAnim, AlphaAnimation(1f, 0f), fadeSet, exitAnim, this, callback)
        )
        binding.redPacket.startAnimation(slideSet)
    }

    abstract class Listener2 {
        open fun onClose() {}
    }

    class Callback(val activity: Activity?) {
        var autoOpen = false
        var listener: Listener2? = null
    }

    class Builder(activity: Activity?) {
        val config = Callback(activity)

        /**
         * Shown only while the activity is not finishing.
         */
        fun build(): RedOpenDialog {
            val activity = config.activity!!
            val dialog = RedOpenDialog(activity)
            dialog.binding.redPacket.setOnClickListener {
                Tracker.onClick(it)
                dialog.open(config)
            }
            if (!activity.isFinishing) dialog.show()
            if (config.autoOpen) dialog.open(config)
            return dialog
        }
    }
}
