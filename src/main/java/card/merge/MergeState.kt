/*
 * Shared list of target card ids whose merge request is in flight.
 */
package card.merge

object MergeState {
    @JvmField
	var pendingIds: MutableList<Long?>? = ArrayList<Long?>()
}
