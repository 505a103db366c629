/*
 * Pairs an integer count with a Double cash amount, both starting at zero.
 */
package com.yd.make.mi.model

class VEveryDayReward {
    var num = 0
    var cash = 0.0

    override fun toString(): String {
        return "VEveryDayReward(num=$num, cash=$cash)"
    }
}
