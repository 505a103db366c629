/*
 * Holds nullable group, test and user ids as Longs, plus two nullable string identifiers.
 */
package com.yd.make.mi.model

class VAbJoin {

    var groupId: Long? = null

    var testId: Long? = null

    var userId: Long? = null

    var appId: String? = null

    var thirdId: String? = null
}
