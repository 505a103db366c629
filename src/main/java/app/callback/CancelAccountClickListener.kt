/*
 * Handles a click on the account-cancellation control. When the activity allows cancelling, it
 * fills one builder with the activity, the warning text and a CancelAccountDialogListener. It then
 * wires the dialog's text, cancel button and OK button from that builder, shows the dialog unless
 * the activity is finishing, and stores it on the activity.
 */
package app.callback

import android.app.Activity
import android.view.View
import app.dialog.AccountCancellationDialog2
import app.dialog.common.AccountDialogCancelClick
import app.dialog.common.AccountDialogOkClick
import com.activity.CancelAccountActivity
import com.bytedance.applog.tracker.Tracker

class CancelAccountClickListener(private val activity: CancelAccountActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // When canCancel is false the click does nothing: no dialog is built or stored.
        if (activity.canCancel) {
            val builder = AccountCancellationDialog2.Builder()
            builder.activity = activity
            builder.desc = "若审核通过，15天内您的账号将被注销成功。注销完成后，该设备无法再次注册或使用此APP，请您谨慎操作。"
            builder.onEventListener = CancelAccountDialogListener(activity)
            // builder.activity was assigned just above, so this non-null assertion cannot fail.
            val context = builder.activity!!
            val dialog = AccountCancellationDialog2(context)
            dialog.binding.descText.text = builder.desc
            dialog.binding.cancelButton.setOnClickListener(AccountDialogCancelClick(dialog, builder))
            dialog.binding.okButton.setOnClickListener(AccountDialogOkClick(builder, dialog))
            // Showing is skipped on a finishing activity, but the dialog is still stored on the
            // activity below.
            if (builder.activity is Activity) {
                if (!(builder.activity as Activity).isFinishing) {
                    dialog.show()
                }
            }
            activity.cancelDialog = dialog
        }
    }
}
