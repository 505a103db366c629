/*
 * When the withdrawal delay dialog closes, asks MainActivity for calendar permission if
 * PermissionStatus says it is needed, then, if pager page 0 is a SmallVideoFragment, starts its
 * video and moves to the next one.
 */
package com.bytedance.volc.voddemo.home

import app.common.PermissionStatus
import app.dialog.WithdrawalDelayDialog
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment

class WithdrawSubmitCloseListener(private val activity: MainActivity):WithdrawalDelayDialog.DialogEventListener() {
    override fun onClose() {
        super.onClose()
        if (PermissionStatus.needCalendarPermission()) {
            activity.requestCallendarPermissions(null)
        }
        val adapter =
            activity.binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            adapter.instantiateItem(activity.binding.viewPager, 0).let {
                if (it is SmallVideoFragment) {
                    it.startVideoAndMoveToNext()
                }
            }
        }

    }
}
