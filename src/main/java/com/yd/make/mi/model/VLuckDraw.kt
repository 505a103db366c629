/*
 * Seven numeric fields, each defaulting to -1. expireTime is a Double here.
 */
package com.yd.make.mi.model

class VLuckDraw {
    var cash = -1.0
    var rewardCash = -1.0
    var type = -1
    var withDrawCash = -1.0
    var withDrawId = -1
    var expireTime = -1.0
    var isExplain = -1
}
