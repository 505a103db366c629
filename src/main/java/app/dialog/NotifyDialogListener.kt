/*
 * Called when the notification dialog opened from a ComposeCardSuccessDialog closes or opens.
 * Opening records the notify dialog as shown on MainActivity and runs the permission check against
 * the card dialog's activity.
 */
package app.dialog

import ad.permission.PermissionInit
import com.bytedance.volc.voddemo.home.MainActivity

class NotifyDialogListener(private val dialog: ComposeCardSuccessDialog) : NotificationDialog.Listener() {
    override fun onClose() {
        super.onClose()
    }

    override fun onOpen() {
        super.onOpen()
        MainActivity.setNotifyDialogShow(true)
        // This needs the card dialog's activity to be set before the user opens the notification
        // dialog, since a null throws here.
        PermissionInit.check(dialog.activity!!)
    }
}
