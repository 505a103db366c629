/*
 * Two integer flags and a nullable list of strings. Their setters are private, so code outside the
 * class can read these values but cannot assign them.
 */
package com.yd.make.mi.model

class VBlackIp {
    var isBlack = 0
        private set
    var isWhite = 0
        private set
    var list: MutableList<String?>? = null
        private set

    override fun toString(): String {
        return "VBlackIp(isBlack=$isBlack, isWhite=$isWhite, list=$list)"
    }


}
