/*
 * Applies a merge-card list result to GetCashFragment. On success it resets the all, canMarge,
 * canWithdraw and waitWithdraw page counters, leaves timeOutTypePage as it is, and then shows the
 * list or clears the adapter and shows the no-data view. A failure shows the no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentRadioButtonClick4Callback2(private val fragment: GetCashFragment) : MergeCardListCallback {
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.waitWithdrawTypePage = 1
        // A null list fails this check the same way an empty one does.
        if(list?.isNotEmpty() == true){
            fragment.binding.delayCashContainer?.visibility = View.VISIBLE

            fragment.delayCashAdapter?.setAdapterData(
                list,
                true
            )
            fragment.showDelayNoData(false)
        }else{
            fragment.delayCashAdapter?.setAdapterData(
                mutableListOf(),
                true
            )
            fragment.showDelayNoData(true)
        }
        // Called on every successful result, after the list or the no-data view is set.
        fragment.showMoreAndUp()

    }
}
