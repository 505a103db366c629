/*
 * status defaults to -1, and image defaults to an empty string rather than null.
 */
package com.yd.make.mi.model

class VImageChange {
    var status = -1
    var image = ""// 图片地址

    override fun toString(): String {
        return "VImageChange(status=$status, image=$image)"
    }
}
