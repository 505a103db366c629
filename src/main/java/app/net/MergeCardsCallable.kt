package app.net

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.result.IBaseData
import java.util.concurrent.Callable

/** Merges the cards [ids] into the card [targetId] (0: into the first of them). */
class MergeCardsCallable(private val time: Long, private val targetId: Long, private val ids: MutableList<Long>) : Callable<IBaseData?> {
    override fun call(): IBaseData? = AdEventReporter.getInstance().api.mergeCards(time, targetId, ids)
}
