/*
 * Reports the result of the log-off state update: success calls MainActivity.quitLogOffSucess, and
 * failure shows a toast with the service error string.
 */
package com.bytedance.volc.voddemo.home

import app.common.toast.ToastUtils
import com.mizhuan.kuku.R
import app.base.common.util.AppContext
import net.api.callback.ReportCallback

class QuitLogOffCallback(private val activity: MainActivity) : ReportCallback {
    override fun onSuccess() {
        activity.quitLogOffSucess()
    }

    override fun onFail() {
        ToastUtils.show(
            AppContext.context.getString(R.string.string_service_error)
        )
    }

}
