/*
 * Bundles four integer status switches with a nested VBlackIp. All setters are private, so other
 * code can only read them. toString prints blackIp through VBlackIp's own toString.
 */
package com.yd.make.mi.model

class VCloudControl {
    var abStatus = 0
        private set
    var adStatus = 0
        private set
    var alStatus = 0
        private set
    var upgradeStatus = 0
        private set
    var blackIp: VBlackIp? = null
        private set
    override fun toString(): String {
        return "VCloudControl(abStatus=$abStatus, adStatus=$adStatus, alStatus=$alStatus," +
                "upgradeStatus=$upgradeStatus,blackIp=$blackIp)"
    }


}
