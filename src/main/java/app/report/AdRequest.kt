package app.report

import ad.reward.TimeUtils
import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VAnswer
import java.util.concurrent.Callable

/** Asks the backend for the current user's luck milestones. */
class AdRequest : Callable<List<VAnswer.DayLuck>?> {
    override fun call(): List<VAnswer.DayLuck>? = AdEventReporter.getInstance().api.dayLucks(TimeUtils.getUserId())
}
