/*
 * Both amounts are val fields set to -1f, with no setters.
 */
package com.yd.make.mi.model

class VDialogStay {
    val delayCash = -1f
    val withdrawCash = -1f

    override fun toString(): String {
        return "VDialogStay(delayCash=$delayCash, withdrawCash=$withdrawCash)"
    }
}
