/*
 * Shows a dark, full-width dialog that Back and outside touches cannot close. Its title is a
 * string resource filled with a year, month and day. Callers set a context, a callback and a
 * millisecond timestamp on AccountCancelParams through AccountCancelBuilder, then call build().
 * build() wires the two buttons to the callback, formats the date into the title and shows the
 * dialog only over a live Activity.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import app.common.date.format.DateFormatProvider
import app.base.common.util.AppContext
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogAccountCancellationBinding
import java.util.Calendar
import java.util.Date

class AccountCancellationDialog(
    context: Context) : Dialog(context, R.style.theme_dialog_dark) {

    lateinit var binding: DialogAccountCancellationBinding

    /**
     * requestWindowFeature must run before setContentView, or Android rejects the feature request.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCanceledOnTouchOutside(false)
        this.setCancelable(false)
        binding = DialogAccountCancellationBinding.inflate(LayoutInflater.from(context))
        val view = binding.root
        setContentView(view)
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val param = attributes
            param.width = WindowManager.LayoutParams.MATCH_PARENT
            param.gravity = Gravity.CENTER
            attributes = param
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
    }

    class AccountCancelBuilder(context: Context) {

        val params = AccountCancelParams()

        init {
            params.context = context

        }

        /**
         * params.context and params.timestamp must be set before this call; if either is null, the
         * !! throws.
         */
        fun build(): AccountCancellationDialog {
            val x = AccountCancellationDialog(params.activity!!)
            val p = params
            x.binding.quit.setOnClickListener(p.QuitClickListener())
            x.binding.sure.setOnClickListener(p.SureClickListener())
            val time = DateFormatProvider.getDateFormat("yyyy/MM/dd").format(Date(p.timestamp!!))!!
            val times = time.split("/")
            val calendar = Calendar.getInstance()
            var year = calendar.get(Calendar.YEAR).toString()
            var month = (calendar.get(Calendar.MONTH) + 1).toString()
            var day = calendar.get(Calendar.DAY_OF_MONTH).toString()
            // The yyyy/MM/dd text normally splits into three zero-padded parts such as "03".
            // Otherwise today's date is used, and because Calendar.MONTH counts from 0, January
            // becomes an unpadded "1".
            if (times.size == 3) {
                year = times[0].toString()
                month = times[1].toString()
                day = times[2].toString()
            }
            x.binding.title.text = AppContext.context.getString(
                R.string.string_user_account_cancel, year, month, day)
            // With a non-Activity context, or an Activity that is finishing, the dialog is still
            // built and returned but not shown.
            if (params.activity is Activity && !(params.activity as Activity).isFinishing) {
                x.show()
            }
            return x
        }

    }

    class AccountCancelParams {
        var context: Context? = null
        var listener: AccountCancelCallback? = null
        var timestamp: Long? = null
        val activity: Context?
            get() = context
        /**
         * listener is read at click time, so a callback set after build() still takes effect; with
         * no listener, a click does nothing.
         */
        inner class SureClickListener: View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onNoRevoke()
            }
        }

        inner class QuitClickListener: View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onQuitApp()
            }
        }
    }

    /**
     * Both hooks default to no-ops, so a caller overrides only the one it needs.
     */
    abstract class AccountCancelCallback {
        open fun onQuitApp() { }

        open fun onNoRevoke() { }
    }

}
