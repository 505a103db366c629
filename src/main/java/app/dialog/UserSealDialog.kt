/*
 * Builds a dark, full-screen, full-width dialog from the DialogUserSealBinding layout and exposes
 * the binding so callers can fill it. Back and outside touches do not close it.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogUserSealBinding

class UserSealDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogUserSealBinding

    /**
     * requestWindowFeature must run before setContentView, or Android rejects the feature request.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        binding = DialogUserSealBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        setContentView(view)

        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // The width and gravity take effect only once the changed attributes are written back
            // through setAttributes.
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.gravity = Gravity.CENTER
            setAttributes(attributes)
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class UserSealDialogParams {
        var context: Context? = null
        var title: String? = null
        var dismissable: Boolean = false
        /**
         * activity is an alias for context: reading or writing it reads or writes context.
         */
        var activity: Context?
            get() = context
            set(value) { context = value }
    }

}
