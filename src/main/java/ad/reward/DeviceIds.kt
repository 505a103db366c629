/*
 * Supplies a device identifier by reading OAID and SMID through TimeUtils, then falling back to
 * UTDID and the AppLog device id.
 */
package ad.reward

import app.base.common.util.AppContext
import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.ut.device.UTDevice

object DeviceIds {
    @JvmStatic fun getOaid(): String = TimeUtils.getAppOAID()
    @JvmStatic fun getSmid(): String = TimeUtils.getAppSMID()

    /** Returns the first non-empty id of OAID, SMID, UTDID and the AppLog device id. */
    @JvmStatic
    fun getDeviceId(): String {
        var oaid = getOaid()
        if (TextUtils.isEmpty(oaid)) {
            oaid = getSmid()
            if (TextUtils.isEmpty(oaid)) {
                val utdid = UTDevice.getUtdid(AppContext.context)
                if (TextUtils.isEmpty(utdid)) {
                    // The AppLog id is returned as is, even when it is empty as well.
                    oaid = AppLog.getDid()
                } else {
                    oaid = utdid
                }
            }
        }
        return oaid
    }
}
