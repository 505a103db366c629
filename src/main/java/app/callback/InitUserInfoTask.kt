/*
 * After the city/IP lookup succeeds, it builds the user init request and sends the V6 init call,
 * with NoNetworkLoginCallback handling the reply on the no-network screen. A lookup error does
 * nothing.
 */
package app.callback

import app.adreport.UserInfoInitListener
import model.CityIp
import app.net.api.client.AdEventReporter
import app.common.toast.ToastUtils
import com.activity.AppNoNetWorkActivity
import com.yd.make.mi.request.v6.UserUserV6InitPostReq

class InitUserInfoTask(private val activity: AppNoNetWorkActivity) : UserInfoInitListener {
    override fun onSuccess(cityIp: CityIp?) {
        val client = AdEventReporter.getInstance()
        val req: UserUserV6InitPostReq = ToastUtils.initUserInfo()
        client.initUserV6(req, NoNetworkLoginCallback(activity))
    }

    override fun onError() {
    }
}
