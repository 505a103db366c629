/*
 * Serializable holder pairing a nullable VMergeCard with an integer outType and an isFromNotify
 * flag.
 */
package com.yd.make.mi.model

import java.io.Serializable

class OutModel : Serializable {

    var outModel: VMergeCard? = null
    var outType = 0
    var isFromNotify = false
}
