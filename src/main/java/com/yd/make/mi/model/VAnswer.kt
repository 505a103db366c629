/*
 * Numeric fields all default to -1, so an unfilled value differs from a real zero. The nested
 * DayLuck pairs a number with an integer flag, and dayLucks holds a list of them.
 */
package com.yd.make.mi.model

class VAnswer {
    var cash = -1.0
    var rewardCash = -1.0
    var level = -1
    var maxNum = -1
    var num = -1
    var dayReadNum = -1
    var isWithdrawDay = -1
    var medal = -1

    var rewardUserWithdraw: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    /**
     * Prints only the size of rewardUserWithdraw, or null when the list is unset. medal and
     * dayLucks are left out.
     */
    override fun toString(): String {
        return "VAnswer(cash=$cash, rewardCash=$rewardCash, level=$level,maxNum=$maxNum, num=$num" +
                " isWithdrawDay=$isWithdrawDay dayReadNum=$dayReadNum" +
                ") rewardUserWithdraw=${rewardUserWithdraw?.size}"

    }

    var dayLucks: MutableList<DayLuck>? = null


    class DayLuck {
        var num = -1
        var isLuck = 0
    }
}
