/*
 * Holds one global, mutable validity flag that starts as false.
 */
package ad.risk

object RiskFlags {
    @JvmField var valid = false
}
