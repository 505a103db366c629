/*
 * Sorts withdrawal entries in the reverse of CashUtils.compareCash's order, so the largest cash
 * comes first if that order is ascending: comparing a to b returns compareCash(b, a).
 */
package com.bytedance.volc.voddemo.smallvideo

import com.yd.make.mi.model.VLuckWithdrawal
import app.common.util.CashUtils

class CashDescendingComparator : Comparator<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> {
    override fun compare(
        first: VLuckWithdrawal.ResultDTO.UserWithdrawDTO,
        second: VLuckWithdrawal.ResultDTO.UserWithdrawDTO
    ): Int {
        // arguments swapped for descending order by cash
        return CashUtils.compareCash(second.cash, first.cash)
    }
}
