/*
 * Applies a merge-card list result to GetCashFragment and keeps TimeUtils in step with it. On
 * success it resets five page counters to 1. A non-empty list is shown and handed to
 * TimeUtils.setMergeCards; a null or empty one clears the adapter, hands TimeUtils null and shows
 * the no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback
import ad.reward.TimeUtils

class GetCashFragmentRadioButtonClick3Callback1(private val fragment: GetCashFragment) : MergeCardListCallback {
    /**
     * A failed request shows the no-data view without touching the adapter or TimeUtils.
     */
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
            // TimeUtils receives the list only after the adapter and the no-data view have been
            // updated.
            TimeUtils.setMergeCards(list)
        }else{
            TimeUtils.setMergeCards(null)
            fragment.delayCashAdapter?.setAdapterData(
                mutableListOf(),
                true
            )
            fragment.showDelayNoData(true)
        }

        // Called after both branches.
        fragment.showMoreAndUp()

    }
}
