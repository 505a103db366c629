package app.common.toast

import ad.reward.TimeUtils
import android.content.Intent
import android.os.Build
import android.widget.Toast
import app.base.common.util.AppContext
import com.yd.make.mi.request.v6.UserUserV6InitPostReq
import java.util.Calendar

/** Toasts and the small shared helpers that the pages reach through this class. */
object ToastUtils {
    @JvmStatic
    fun show(text: String?) {
        Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(text: String?) = show(text)

    /** True when both times fall on the same calendar day in the device's time zone. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** The device registration request: this device's id, OAID, channel, model and app version. */
    @JvmStatic
    fun initUserInfo(): UserUserV6InitPostReq {
        val ctx = AppContext.context
        val req = UserUserV6InitPostReq()
        req.deviceId = AppContext.getAndroidId(ctx)
        req.oaid = TimeUtils.getAppOAID()
        req.channel = AppContext.getChannel(ctx)
        req.model = Build.MODEL
        req.brand = Build.BRAND
        req.versionName = AppContext.getVersionName(ctx)
        return req
    }

    /** Marks an intent as opened from the keep widget: [key] carries [type], and [action] is its action. */
    @JvmStatic
    fun putExtras(intent: Intent, key: String, type: String, action: String) {
        intent.putExtra(key, type)
        intent.action = action
    }
}
