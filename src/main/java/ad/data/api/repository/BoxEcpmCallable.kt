package ad.data.api.repository

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VEcpm
import java.util.concurrent.Callable

/** Reports the eCPM of a box reward video; the server answers with the cash and the withdrawal it gives. */
class BoxEcpmCallable(
    private val userId: Long, private val oldSpaceId: String, private val topOnSpaceId: String, private val ecpm: Double,
    private val adId: String, private val adSpaceName: String, private val adSpaceId: String,
    private val adStatus: Int, private val adType: Int
) : Callable<VEcpm?> {
    override fun call(): VEcpm? = AdEventReporter.getInstance().api
        .boxEcpm(userId, oldSpaceId, topOnSpaceId, ecpm, adId, adSpaceName, adSpaceId, adStatus, adType)
}
