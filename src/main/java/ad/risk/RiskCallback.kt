/*
 * Receives the risk result code that RiskTokenTask has just saved.
 */
package ad.risk

interface RiskCallback {
    fun onSuccess(riskRst: Int)
}
