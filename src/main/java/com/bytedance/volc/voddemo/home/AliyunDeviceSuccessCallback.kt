/*
 * Forwards the integer from a successful risk check to MainActivity.initDate.
 */
package com.bytedance.volc.voddemo.home

import ad.risk.RiskCallback

class AliyunDeviceSuccessCallback (private val activity: MainActivity):RiskCallback {
    override fun onSuccess(response: Int) {
        activity.initDate(response)
    }
}
