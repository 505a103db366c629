/*
 * Builds a full-width, centered dialog from the cancellation hint layout that neither back presses
 * nor outside touches can close, so only code calling dismiss removes it. The inflated binding is
 * public, so callers fill in or wire up the views after construction. The nested listener and
 * builder only declare two callbacks and mutable holders for a context, a description and a
 * listener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogAccountCancellationHintBinding

class AccountCancellationDialog2(context: Context) : Dialog(
    context, R.style.theme_dialog_dark
) {
    lateinit var binding: DialogAccountCancellationHintBinding

    init {
        // Has to run before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_account_cancellation_hint, null)
        val binding = DialogAccountCancellationHintBinding.bind(view)
        this.binding = binding
        setContentView(binding.root)
        window?.apply {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val params = attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            attributes = params

            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    abstract class CancellationListener {
        abstract fun onSure()
        abstract fun onQuit()
    }

    class Builder {
        var activity: Context? = null
        var desc: String? = null
        var onEventListener: CancellationListener? = null
    }
}
