/*
 * Applies a merge-card list result to GetCashFragment. On success it resets the all, canMarge,
 * waitWithdraw and timeOut page counters, with canWithdrawTypePage left alone, and then shows or
 * clears the delay-cash list. A failure shows the no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentRadioButtonClick1Callback2(private val fragment: GetCashFragment) : MergeCardListCallback {
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        // A null list counts as empty here, so it also clears the adapter and shows the no-data
        // view.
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
        // Runs after either branch.
        fragment.showMoreAndUp()

    }
}
