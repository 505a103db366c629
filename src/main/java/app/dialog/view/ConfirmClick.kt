package app.dialog.view

import android.view.View
import app.dialog.NativeAdDialog
import com.bytedance.applog.tracker.Tracker

/**
 * The stay-back sheet's leave button: closes the sheet, then tells the listener.
 */
internal class ConfirmClick(
    private val dialog: NativeAdDialog,
    private val options: NativeAdDialog.StayBackOptions
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        dialog.dismiss()
        options.listener?.onSubmit()
    }
}
