package app.dialog.common

import android.view.View
import app.dialog.AccountCancellationDialog2
import com.bytedance.applog.tracker.Tracker

/**
 * Confirms the account cancellation: closes the dialog, then tells the listener.
 */
class AccountDialogOkClick(
    private val builder: AccountCancellationDialog2.Builder,
    private val dialog: AccountCancellationDialog2
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        builder.onEventListener?.onSure()
    }
}
