/*
 * Calls the fragment's refreshDownTimeView once a withdrawal list loads, ignoring the returned
 * entries. A failed load does nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VLuckWithdrawal
import app.data.remote.api.callback.WithdrawalListCallback

class GoToWithdrawalCloseCallback(private val fragment: GetCashFragment) : WithdrawalListCallback {
    override fun onFail() {}
    override fun onSuccess(models: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
        fragment.refreshDownTimeView()
    }
}
