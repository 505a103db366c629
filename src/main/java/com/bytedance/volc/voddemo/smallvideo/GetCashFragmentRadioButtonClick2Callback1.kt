/*
 * Applies a merge-card list result to GetCashFragment and mirrors it into TimeUtils. On success it
 * resets five page counters. It then either shows the list and passes it to
 * TimeUtils.setMergeCards, or clears the adapter, passes null and shows the no-data view.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback
import ad.reward.TimeUtils

class GetCashFragmentRadioButtonClick2Callback1(private val fragment: GetCashFragment) : MergeCardListCallback {
    /**
     * A failure shows the no-data view but leaves the adapter and TimeUtils untouched.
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
            // TimeUtils is given null, not an empty list, whenever the result has no entries.
            TimeUtils.setMergeCards(null)
            fragment.delayCashAdapter?.setAdapterData(mutableListOf(), true)
            fragment.showDelayNoData(true)
        }
        fragment.showMoreAndUp()
    }
}
