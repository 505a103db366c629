/*
 * Double amounts and integer flags all default to -1. It also holds an optional list of
 * UserWithdrawDTO records, a type that comes from VLuckWithdrawal.
 */
package com.yd.make.mi.model

class VEcpm {
    var cash = -1.0
    var rewordCash = -1.0
    var isWithdraw = -1
    var isWithdrawDay = -1
    var isExplain = -1
    var rewardUserWithdraw: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null

    /**
     * For the list, only its size is printed, or null when it is unset.
     */
    override fun toString(): String {
        return "VEcpm(cash=$cash, rewordCash=$rewordCash, isWithdraw=$isWithdraw" +
                ", isWithdrawDay=$isWithdrawDay, isExplain=$isExplain) " +
                ",rewardUserWithdraw=${rewardUserWithdraw?.size}"
    }
}
