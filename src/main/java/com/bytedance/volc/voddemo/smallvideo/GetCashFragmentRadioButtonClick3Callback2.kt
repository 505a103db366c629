/*
 * Applies a merge-card list result to GetCashFragment. On success it resets the all, canMarge,
 * canWithdraw and timeOut page counters, leaves waitWithdrawTypePage unchanged, and then shows or
 * clears the delay-cash list. A failure only shows the no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentRadioButtonClick3Callback2(private val fragment: GetCashFragment) : MergeCardListCallback {
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        // Null and empty results both go to the else branch.
        if(list?.isNotEmpty() == true){
            fragment.binding.delayCashContainer?.visibility = View.VISIBLE

            fragment.delayCashAdapter?.setAdapterData(
                list,
                true
            )

            fragment.showDelayNoData(false)
        }else{
            fragment.delayCashAdapter?.setAdapterData(mutableListOf(), true)
            fragment.showDelayNoData(true)
        }
        // Runs on both branches of a successful result.
        fragment.showMoreAndUp()

    }
}
