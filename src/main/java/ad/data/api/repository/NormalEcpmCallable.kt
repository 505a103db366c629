package ad.data.api.repository

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VEcpm
import java.util.concurrent.Callable

/** Reports the eCPM of a normal reward video; the server answers with the cash it pays for it. */
class NormalEcpmCallable(
    private val userId: Long, private val oldSpaceId: String, private val topOnSpaceId: String, private val ecpm: Double,
    private val adId: String, private val adSpaceName: String, private val adSpaceId: String,
    private val adStatus: Int, private val adType: Int
) : Callable<VEcpm?> {
    override fun call(): VEcpm? = AdEventReporter.getInstance().api
        .normalEcpm(userId, oldSpaceId, topOnSpaceId, ecpm, adId, adSpaceName, adSpaceId, adStatus, adType)
}
