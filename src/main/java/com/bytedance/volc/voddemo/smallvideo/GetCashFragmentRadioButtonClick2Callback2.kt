/*
 * Applies a merge-card list result to GetCashFragment. On success it resets the all, canWithdraw,
 * waitWithdraw and timeOut page counters, but not canMargeTypePage. It then shows the list, or
 * clears the adapter and shows the no-data view. A failure only shows the no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentRadioButtonClick2Callback2(private val fragment: GetCashFragment) : MergeCardListCallback {
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1

        if(list?.isNotEmpty() == true){
            fragment.binding.delayCashContainer?.visibility = View.VISIBLE

            fragment.delayCashAdapter?.setAdapterData(
                list,
                true
            )
            fragment.showDelayNoData(false)
        }else{
            // A null result also takes this branch, so setAdapterData is never called with null.
            fragment.delayCashAdapter?.setAdapterData(mutableListOf(), true)
            fragment.showDelayNoData(true)
        }
        // Runs on every success, after the list state is set.
        fragment.showMoreAndUp()

    }
}
