/*
 * When the out-count dialog closes, refreshes the top cash label on pager page 0, but only if the
 * adapter is a VPAdapter and that page is a SmallVideoFragment.
 */
package com.bytedance.volc.voddemo.home

import app.dialog.OutCountDialog
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment

class OutCountCloseListener(private val activity: MainActivity):OutCountDialog.OutCountListener() {
    override fun onClose() {
        super.onClose()
        val adapter =
            activity.binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            val fragment = adapter.instantiateItem(activity.binding.viewPager, 0)
            if (fragment is SmallVideoFragment) {
                fragment.setTopCurCashTv()
            }
        }

    }
}
