/*
 * Handles the device-user reply on the no-network screen. A non-negative user id triggers a
 * user-info refresh. Then, even when the id is null or negative, finishAllActivity is called, this
 * screen finishes and SplashActivity is started. A failed reply leaves the screen open.
 */
package app.callback

import android.content.Intent
import app.adreport.AdSourceReporter
import app.net.api.client.AdEventReporter
import app.net.api.client.listener.UserDeviceListener
import app.common.UserInfoCallbackWrapper
import com.activity.AppNoNetWorkActivity
import com.bytedance.volc.voddemo.home.SplashActivity
import com.yd.make.mi.model.VUserDevice

class NoNetworkLoginCallback(private val activity: AppNoNetWorkActivity) : UserDeviceListener {
    override fun onSuccess(userDevice: VUserDevice?) {
        val userId = userDevice?.userId
        userId?.let {
            if (it >= 0) {
                AdEventReporter.getInstance().refreshUserInfo(it, UserInfoCallbackWrapper(null))
            }
        }
        AdSourceReporter.finishAllActivity()
        activity.finish()
        // finish() only schedules the close, so starting SplashActivity from this activity still
        // works.
        val intent = Intent(activity, SplashActivity::class.java)
        activity.startActivity(intent)
    }

    override fun onFail() {
    }
}
