/*
 * Switches the cash list area between an empty-state layout and the list controls by setting view
 * visibility through the binding. showDelayNoData swaps the empty-state and more-task views
 * against the list header, and showMoreAndUp picks which extra controls show from the adapter's
 * item count in steps of ten.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment

class GetCashFragment : Fragment() {
    //半屏当前的广告位置标识
    var currentInterstitialHalfAction: String? = null

    private fun showDelayNoData(isShow: Boolean) {
        if (isShow) {
            binding.multipleStatusViewNoData?.visibility = View.VISIBLE
            binding.tabMoreTask?.visibility = View.VISIBLE
            binding.delayFreshClearHeadId?.visibility = View.GONE
            binding.delayRefreshClearLlId?.visibility = View.GONE
            binding.delayRcl?.visibility = View.GONE
        } else {
            binding.multipleStatusViewNoData?.visibility = View.GONE
            binding.tabMoreTask?.visibility = View.GONE
            binding.delayFreshClearHeadId?.visibility = View.VISIBLE
        }
    }

    private fun showMoreAndUp() {
        // 处理加载更多 和 返回顶部
        if (delayCashAdapter != null && delayCashAdapter?.getAdapterList() != null) {
            val size = delayCashAdapter?.getAdapterList()!!.size
            // For example, 7 items hide all three views, 15 show only the refresh bar, 10 show
            // only delayRcl, and 20 show all three.
            if (size < 10) {
                binding.delayRefreshClearLlId?.visibility = View.GONE
                binding.delayRcl?.visibility = View.GONE
                binding.headTopLlId?.visibility = View.GONE
            } else if (size > 10 && size % 10 != 0) {
                binding.delayRefreshClearLlId?.visibility = View.VISIBLE
                binding.delayRcl?.visibility = View.GONE
                binding.headTopLlId?.visibility = View.GONE
            } else if (size == 10) {
                binding.delayRefreshClearLlId?.visibility = View.GONE
                binding.delayRcl?.visibility = View.VISIBLE
                binding.headTopLlId?.visibility = View.GONE
            } else {
                binding.delayRefreshClearLlId?.visibility = View.VISIBLE
                binding.delayRcl?.visibility = View.VISIBLE
                binding.headTopLlId?.visibility = View.VISIBLE
            }
        }
    }
}
