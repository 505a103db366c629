/*
 * Four nullable string settings: a time list, info, an ad ratio and a tag.
 */
package com.yd.make.mi.model

class VCalendarControl {
    var timeList: String? = null
    var info: String? = null
    var adRatio: String? = null
    var tag: String? = null
}
