/*
 * Handles a merge-card list result for GetCashFragment. On success it resets the all, canMarge,
 * canWithdraw and timeOut page counters to 1, leaves waitWithdrawTypePage as it is, and shows the
 * list only when it has entries.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentOnViewCreated14Callback3(private val fragment: GetCashFragment) : MergeCardListCallback  {
    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        // Null and empty lists both fail this check, so the adapter and the no-data view stay as
        // they were.
        if(list?.isNotEmpty() == true) {
            fragment.binding.delayCashContainer?.visibility = View.VISIBLE

            fragment.delayCashAdapter?.setAdapterData(
                list,
                true
            )

            fragment.showDelayNoData(false)
        }
    }

    override fun onFail() {

    }



}
