/*
 * Applies a merge-card list result to GetCashFragment. On success it resets five page counters to
 * 1 and either fills the delay-cash adapter or clears it and shows the no-data view. A failure
 * also shows the no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentRadioButtonClick1Callback1(private val fragment: GetCashFragment) : MergeCardListCallback {
    override fun onFail() {
        fragment.showDelayNoData(true)
    }

    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.canMargeTypePage = 1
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
            // For a null or empty result the adapter is handed an empty list, instead of keeping
            // its current data as the OnViewCreated14 callbacks do.
            fragment.delayCashAdapter?.setAdapterData(
                mutableListOf(),
                true
            )
            fragment.showDelayNoData(true)
        }

        // Called on every success, whether or not the list had entries.
        fragment.showMoreAndUp()
    }
}
