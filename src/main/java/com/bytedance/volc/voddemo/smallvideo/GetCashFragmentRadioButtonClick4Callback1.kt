/*
 * Applies a merge-card list result to GetCashFragment. On success five page counters go back to 1.
 * A non-empty list is shown in the delay-cash container and stored through
 * TimeUtils.setMergeCards; a null or empty one clears the adapter, stores null and shows the
 * no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback
import ad.reward.TimeUtils

class GetCashFragmentRadioButtonClick4Callback1(private val fragment: GetCashFragment) : MergeCardListCallback {
    /**
     * A failure shows the no-data view only, and the adapter and TimeUtils keep their earlier
     * values.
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
            TimeUtils.setMergeCards(list)
        }else{
            // An empty result reaches TimeUtils as null, never as an empty list.
            TimeUtils.setMergeCards(null)
            fragment.delayCashAdapter?.setAdapterData(
                mutableListOf(),
                true
            )
            fragment.showDelayNoData(true)
        }

        // Runs after either branch.
        fragment.showMoreAndUp()

    }
}
