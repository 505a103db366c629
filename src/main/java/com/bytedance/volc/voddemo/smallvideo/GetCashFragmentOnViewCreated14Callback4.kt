/*
 * Applies a merge-card list result to GetCashFragment. On success it resets the all, canMarge,
 * canWithdraw and waitWithdraw page counters to 1, and for a non-empty list it reveals the
 * delay-cash container and fills its adapter.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class GetCashFragmentOnViewCreated14Callback4(private val fragment: GetCashFragment) : MergeCardListCallback  {
    override fun onSuccess(list: List<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.waitWithdrawTypePage = 1
        // A null or empty list skips the display update entirely, and onFail below also changes
        // nothing.
        if(list?.isNotEmpty() == true) {
            fragment.binding.delayCashContainer?.visibility = View.VISIBLE

            fragment.delayCashAdapter?.setAdapterData(list, true)
            fragment.showDelayNoData(false)
        }
    }

    override fun onFail() {

    }



}
