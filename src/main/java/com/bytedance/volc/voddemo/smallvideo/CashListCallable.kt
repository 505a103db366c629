/*
 * Pushes a cash option list into targetAdapter. It does this directly when no repositioning is
 * asked for and the item count matches the fragment adapter's list. Otherwise it first resets that
 * adapter's position and relabels the withdraw button by list size.
 */
package com.bytedance.volc.voddemo.smallvideo

import com.bytedance.volc.voddemo.settings.adapter.SettingGetCashAdapter
import com.yd.make.mi.model.VCashOut
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

class CashListCallable(
    val needResPos: Boolean,
    val models:Ref.ObjectRef<List<VCashOut>>,
    val fragment: GetCashFragment,
    val targetAdapter: SettingGetCashAdapter,
    val isUserWithdrawHistoryState:Ref.BooleanRef,
) : Callable<Void> {
    /**
     * Reads each Ref's element when call runs, not when the object is built, and it touches views,
     * so it must run on the main thread. It always returns null.
     */
    override fun call(): Void? {
        if (!needResPos){
            if (models.element?.size == fragment.settingGetCashAdapter?.listData?.size){
                //无需重新定位
                targetAdapter.setData(models.element,isUserWithdrawHistoryState.element)
                return null
            }
        }


        fragment.settingGetCashAdapter?.lastPosition = 0

        // The !! throws if element is null on this path. For example, 3 items show 立即提现, while 2
        // or fewer show 答题获得.
        if (models.element!!.size > 2) {
            fragment.binding.withdrawButtonText?.text = "立即提现"
        } else fragment.binding.withdrawButtonText?.text = "答题获得"

        targetAdapter.setData(models.element,isUserWithdrawHistoryState.element)
        return null
    }

}
