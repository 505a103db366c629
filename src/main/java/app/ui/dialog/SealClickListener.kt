package app.ui.dialog

import android.view.View
import app.dialog.UserSealDialog
import com.bytedance.applog.tracker.Tracker

/**
 * The seal notice's button: the user has read it, so the dialog closes.
 */
class SealClickListener(private val dialog: UserSealDialog, private val params: UserSealDialog.UserSealDialogParams) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
    }
}
