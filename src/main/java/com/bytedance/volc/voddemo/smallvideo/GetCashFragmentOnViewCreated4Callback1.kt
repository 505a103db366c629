/*
 * Applies a merge-card list result to GetCashFragment. On success it resets the five page counters
 * it touches to 1, then shows either the card list or the no-data view, depending on whether the
 * list has entries. It calls showMoreAndUp last.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentOnViewCreated4Callback1(private val fragment: GetCashFragment) : MergeCardListCallback {
    /**
     * A failed request leaves the view unchanged.
     */
    override fun onFail() {

    }

    override fun onSuccess(list: List<VMergeCard>?) {


        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        // This branch reveals delayCardListLayout. Null and empty lists go to the else branch and
        // show the no-data view instead.
        if(list?.isNotEmpty() == true){
            fragment.binding.delayCardListLayout?.visibility = View.VISIBLE

            fragment.delayCashAdapter?.setAdapterData(
                list,
                true
            )
            fragment.showDelayNoData(false)
        }else{
            fragment.showDelayNoData(true)
        }
        // Runs on both branches, after the list and the no-data state are settled.
        fragment.showMoreAndUp()
    }
}
