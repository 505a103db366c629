/*
 * Confirming the cancellation dialog sends a cancel-account request for the current user id, with
 * the value 3. On success, the callback shows a toast, sets user state 3, finishes the activity,
 * clears the token, nickname and stored open id, marks the user logged out and posts a
 * WeatherBindEvent on the default EventBus. Quitting the dialog and a failed request leave
 * everything as it is.
 */
package app.callback

import app.base.common.util.AppContext
import app.dialog.AccountCancellationDialog2
import app.net.api.client.AdEventReporter
import app.net.api.client.listener.AccountCancelListener
import app.core.ConfigReader
import app.common.toast.ToastUtils
import ad.reward.TimeUtils
import com.activity.CancelAccountActivity
import com.mizhuan.kuku.R
import com.yd.make.mi.event.WeatherBindEvent

class CancelAccountDialogListener(private val activity: CancelAccountActivity) : AccountCancellationDialog2.CancellationListener() {
    override fun onSure() {
        AdEventReporter.getInstance().cancelAccount(TimeUtils.getUserId(), 3, CancelAccountCallback(activity))
    }

    override fun onQuit() {}

    class CancelAccountCallback(private val activity: CancelAccountActivity) : AccountCancelListener {
        override fun onSuccess() {
            ToastUtils.showToast(AppContext.instance.resources.getString(R.string.string_log_off_success))
            TimeUtils.setUserState(3)
            // finish() only schedules the close, so the session-clearing steps after it still run
            // in this call.
            activity.finish()
            TimeUtils.setUserToken("")
            TimeUtils.setUserNickname("")
            ConfigReader.getInstance(AppContext.instance).putString("USER_OPEN_ID", "")
            TimeUtils.setLogin(false)
            org.greenrobot.eventbus.EventBus.getDefault().post(WeatherBindEvent())
        }

        override fun onFail() {

        }
    }
}
