package com.umeng

import android.content.Context
import app.base.common.util.AppContext
import com.umeng.commonsdk.UMConfigure

/** Starts Umeng analytics for the app's channel, after the pre-init that VodApp makes at start. */
class UmInitConfig {
    fun UMinit(context: Context) {
        UMConfigure.init(context, "", AppContext.getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
