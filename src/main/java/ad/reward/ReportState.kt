/*
 * Holds the count that ReportTask last reported successfully, starting at zero.
 */
package ad.reward

object ReportState { @JvmField var level: Int = 0 }
