/*
 * Reacts to the notification dialog: opening sets the shared MainActivity.notifyDialogShow flag
 * and opens notification settings, and closing goes on to keepRequestPinWidget.
 */
package com.bytedance.volc.voddemo.home

import ad.permission.PermissionInit
import app.dialog.NotificationDialog

class NewPeopleDialogListener(private val activity: MainActivity):NotificationDialog.DialogListener() {
    override fun onOpen() {
        super.onOpen()
        MainActivity.notifyDialogShow = true
        PermissionInit.openNotificationSettings(activity)
    }

    override fun onClose() {
        super.onClose()
        activity.keepRequestPinWidget()
    }

}
