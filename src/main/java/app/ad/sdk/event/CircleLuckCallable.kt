package app.ad.sdk.event

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.concurrent.Callable

/** Draws on the luck wheel at the given level. */
class CircleLuckCallable(private val userId: Long, private val level: Int) : Callable<VLuckWithdrawal?> {
    override fun call(): VLuckWithdrawal? = AdEventReporter.getInstance().api.circleLuck(userId, level)
}
