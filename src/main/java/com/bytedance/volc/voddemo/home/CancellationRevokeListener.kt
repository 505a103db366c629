/*
 * Handles the cancellation dialog: revoking sends log-off state 1 for the current user, while
 * declining moves the whole task to the background.
 */
package com.bytedance.volc.voddemo.home

import ad.reward.TimeUtils
import app.dialog.CancellationDialog
import app.net.api.client.AdEventReporter

class CancellationRevokeListener(private val activity: MainActivity):CancellationDialog.RevokeListener() {
    override fun onRevoke() {
        super.onRevoke()
        AdEventReporter.getInstance().updateLogOffState(TimeUtils.getUserId(),1, QuitLogOffCallback(activity))
    }

    override fun onNoRevoke() {
        super.onNoRevoke()
        activity.moveTaskToBack(true)
    }
}
