/*
 * Applies a merge-card list result to GetCashFragment. On success it resets the all, canMarge,
 * waitWithdraw and timeOut page counters, leaves canWithdrawTypePage as it is, and displays the
 * list only when it has entries.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentOnViewCreated14Callback5(private val fragment: GetCashFragment) : MergeCardListCallback  {
    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1
        // For a null or empty list nothing is shown or hidden, and a failure is ignored as well.
        if(list?.isNotEmpty() == true) {
            fragment.binding.delayCashContainer?.visibility = View.VISIBLE

            fragment.delayCashAdapter?.setAdapterData(list, true)

            fragment.showDelayNoData(false)
        }
    }
    override fun onFail() {

    }
}
