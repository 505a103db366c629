package ad.data.api.repository

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.result.IBaseData
import java.util.concurrent.Callable

/** Reports how far the user's count has grown since the last report. */
class ReportCountCallable(private val userId: Long, private val delta: Int) : Callable<IBaseData?> {
    override fun call(): IBaseData? = AdEventReporter.getInstance().api.reportCount(userId, delta)
}
