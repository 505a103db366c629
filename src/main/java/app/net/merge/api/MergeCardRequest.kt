package app.net.merge.api

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VMergeCard
import java.util.concurrent.Callable

/** Marks a merge card for merging (isMerge 1) or takes it back (0); the server answers with the user's cards. */
class MergeCardRequest(private val userId: Long, private val cardId: Long, private val isMerge: Int) : Callable<List<VMergeCard>?> {
    override fun call(): List<VMergeCard>? = AdEventReporter.getInstance().api.mergeCard(userId, cardId, isMerge)
}
