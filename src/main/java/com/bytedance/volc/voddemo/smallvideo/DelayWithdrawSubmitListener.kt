package com.bytedance.volc.voddemo.smallvideo

import app.dialog.WithdrawalSuccessDialog
import com.yd.make.mi.event.DelayWithDrawSuccessEvent
import org.greenrobot.eventbus.EventBus

class DelayWithdrawSubmitListener : WithdrawalSuccessDialog.WithdrawalListener(){
    /**
     * The delayed withdrawal's success is acknowledged: the cash page reloads its cards and counts.
     */
    override fun onWithdrawalSubmit() {
        super.onWithdrawalSubmit()
        EventBus.getDefault().post(DelayWithDrawSuccessEvent())
    }
}
