/*
 * Shows or hides the withdrawal list from MainActivity's shared list, dropping entries whose
 * expireTime is zero or less before handing the list to the adapter.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.volc.voddemo.home.MainActivity
import com.yd.make.mi.model.VLuckWithdrawal

class GetCashFragment : Fragment() {
    var isGetCashVisible = true

    fun refreshDownTimeView() {
        // Skips the refresh until the lateinit binding is set, since reading it earlier would
        // throw.
        if (!::binding.isInitialized) return

        val withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
            MainActivity.withdrawalDataList
        if (withdrawalDataList.isNullOrEmpty()) {
            binding.withdrawListLayout.setVisibility(View.GONE)
        } else {
            binding.withdrawListLayout.visibility = View.VISIBLE
            //移除已过期的项
            val iterator = withdrawalDataList.iterator()
            while (iterator.hasNext()) {
                val dto = iterator.next()
                if (dto == null) continue

                if (dto.expireTime <= 0) {
                    // Removing through the iterator shrinks MainActivity's list itself; an entry
                    // with expireTime 0 goes, one with 5 stays.
                    iterator.remove()
                }
            }

            if (getWithdrawalAdapter != null) {
                getWithdrawalAdapter!!.setAdapterData(withdrawalDataList)
            }
        }
    }

    var minRewardNum: Long = 0
}
