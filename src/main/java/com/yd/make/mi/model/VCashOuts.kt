/*
 * Integer id and cash pair. Unlike VCashOut, cash here is an Int.
 */
package com.yd.make.mi.model

class VCashOuts {
    var id = 0
    var cash = 0

    override fun toString(): String {
        return "VCashOuts(id=$id, cash=$cash)"
    }
}
