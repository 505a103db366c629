/*
 * One cash-out entry: a Long id, a Double amount and an integer expiry flag.
 */
package com.yd.make.mi.model

class VCashOut {
    var id: Long = 0

    var cash = 0.0
    var isExpire = 0
}
