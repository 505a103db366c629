package com.bytedance.volc.voddemo.smallvideo

import app.dialog.WithdrawalSuccessDialog

class DelayWithdrawSubmitListener : WithdrawalSuccessDialog.WithdrawalListener(){
    /**
     * Only defers to the parent; adds no behaviour of its own.
     */
    override fun onWithdrawalSubmit() {
        super.onWithdrawalSubmit()
    }
}
