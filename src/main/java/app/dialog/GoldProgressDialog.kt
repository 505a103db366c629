/*
 * Shows a centred, full-width progress dialog that cannot be cancelled. Its dismiss only goes
 * through when the caller has set activity to an Activity that is neither destroyed nor finishing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogProgressBinding

class GoldProgressDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    /**
     * Inflated before init runs, so setContentView gets a ready view.
     */
    var binding: DialogProgressBinding = DialogProgressBinding.inflate(LayoutInflater.from(context))
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(binding.root)
        getWindow()?.run {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            attributes = params
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    /**
     * Must be set by the caller, since dismiss does nothing while it is null.
     */
    var activity: Activity? = null

    /**
     * Dismissal is skipped entirely when the activity is null, destroyed or finishing, and then
     * the dialog stays up.
     */
    override fun dismiss() {
        val activity: Activity? = activity
        if (activity != null) {
            if (activity.isDestroyed) {
                return
            }
            if (activity.isFinishing) {
                return
            }
            super.dismiss()
        }

    }

    /**
     * Holds an activity and a text for callers; neither is read in this class.
     */
    class ProgressParams {
        var activity: Activity? = null
        var text: String? = null
    }

}
