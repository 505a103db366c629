/*
 * When the withdrawal list request succeeds, calls GetCashFragment.refreshDownTimeView without
 * reading the returned list. A failure does nothing.
 */
package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VLuckWithdrawal
import app.data.remote.api.callback.WithdrawalListCallback

class GetCashFragmentWithDrawRewardPlayClose1Callback3OnClose1 (private val fragment: GetCashFragment) :WithdrawalListCallback{
    override fun onSuccess(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
        fragment.refreshDownTimeView()
    }

    override fun onFail() {

    }
}
