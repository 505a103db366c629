package ad.data.api.repository

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.result.IALiRisk
import java.util.concurrent.Callable

/** Sends the device-risk token; the server answers with its verdict. */
class DeviceTokenCallable(private val deviceToken: String?) : Callable<IALiRisk?> {
    override fun call(): IALiRisk? = AdEventReporter.getInstance().api.deviceToken(deviceToken)
}
