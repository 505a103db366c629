package app.dialog.common

import android.view.View
import app.dialog.AccountCancellationDialog2
import com.bytedance.applog.tracker.Tracker

/**
 * Backs out of the account cancellation: closes the dialog, then tells the listener.
 */
class AccountDialogCancelClick(
    private val dialog: AccountCancellationDialog2,
    private val builder: AccountCancellationDialog2.Builder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        builder.onEventListener?.onQuit()
    }
}
