/*
 * On a successful merge card load, resets the fragment's five page counters to 1, then fills
 * delayCashAdapter and hides the empty state, or shows the empty state when nothing came back.
 * onFail is a no-op.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import com.yd.make.mi.model.VMergeCard
import lib.net.api.request.callback.MergeCardListCallback

class DelayWithdrawSuccessCallback(val fragment: GetCashFragment): MergeCardListCallback{
    override fun onFail() {

    }

    override fun onSuccess(models: MutableList<VMergeCard>?) {
        fragment.allTypePage = 1
        fragment.canWithdrawTypePage = 1
        fragment.canMargeTypePage = 1
        fragment.waitWithdrawTypePage = 1
        fragment.timeOutTypePage = 1


        // Only a non-null, non-empty list makes delayCardListLayout visible. Otherwise its
        // visibility stays as it was, and only showDelayNoData(true) runs.
        if (models!=null && models.isNotEmpty()){
            fragment.binding.delayCardListLayout?.visibility = View.VISIBLE
            fragment.delayCashAdapter?.setAdapterData(models,true)
            fragment.showDelayNoData(false)
        }else{
            fragment.showDelayNoData(true)
        }
        fragment.showMoreAndUp()
    }
}
