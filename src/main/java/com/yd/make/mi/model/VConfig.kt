/*
 * Configuration list holder. taskCashList and everyDayReward have private setters, while cashOuts
 * stays publicly assignable.
 */
package com.yd.make.mi.model

import java.util.ArrayList

class VConfig {
    var taskCashList: MutableList<Int>? = null
        private set
    var cashOuts: ArrayList<VCashOuts>? = null
    var everyDayReward: MutableList<VEveryDayReward>? = null
        private set

    /**
     * everyDayReward is left out of the printed text.
     */
    override fun toString(): String {
        return "VConfig(taskCashList=$taskCashList, cashOuts=$cashOuts)"
    }
}
