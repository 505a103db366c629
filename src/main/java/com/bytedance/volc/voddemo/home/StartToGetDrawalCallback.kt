package com.bytedance.volc.voddemo.home

import com.yd.make.mi.event.BeginToGetDrawal
import com.yd.make.mi.event.WithDrawalResultEvent
import com.yd.make.mi.model.VWithdrawal
import k.e
import app.net.api.repo.callback.WithdrawCallback
import p.a.a.c

class StartToGetDrawalCallback(private val event: BeginToGetDrawal):WithdrawCallback {
    override fun onSuccess(vWithdrawal: VWithdrawal?) {
        // Both outcomes post a WithDrawalResultEvent with the original withDrawId. On failure the
        // withdrawal is null, so listeners still get a result.
        e.c(300).b({
            c.b()
                .g(WithDrawalResultEvent(vWithdrawal, event.withDrawId))
            null
        }, e.j, null)
    }

    override fun onFail() {
        e.c(300).b({
            c.b().g(WithDrawalResultEvent(null, event.withDrawId))
            null
        }, e.j, null)
    }
}
