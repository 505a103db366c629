/*
 * Turns a withdrawal reply into a WithDrawalResultEvent on the default EventBus, tagged with the
 * withDrawId of the request event. Both outcomes post after a 300 ms delay on the UI thread, so
 * subscribers can update views directly.
 */
package com.bytedance.volc.voddemo.home

import com.yd.make.mi.event.BeginToGetDrawal
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VWithdrawal
import bolts.Task
import app.net.api.repo.callback.WithdrawCallback
import org.greenrobot.eventbus.EventBus

class StartToGetDrawalCallback(private val event: BeginToGetDrawal):WithdrawCallback {
    override fun onSuccess(vWithdrawal: VWithdrawal?) {
        Task.delay(300).continueWith({
            EventBus.getDefault()
                .post(WithDrawalResultEvent(vWithdrawal, event.withDrawId))
            null
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    override fun onFail() {
        Task.delay(300).continueWith({
            // Failure sends a null withdrawal, which is how subscribers tell it apart from
            // success.
            EventBus.getDefault().post(WithDrawalResultEvent(null, event.withDrawId))
            null
        }, Task.UI_THREAD_EXECUTOR, null)
    }
}
