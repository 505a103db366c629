/*
 * toString prints the three private nullable string fields in a fixed CityIp(...) format.
 */
package model

class CityIp {
    private val cip: String? = null
    private val cid: String? = null
    private val cname: String? = null
    override fun toString(): String {
        return "CityIp(cip=$cip, cid=$cid, cname=$cname)"
    }

}
