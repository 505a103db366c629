package com.bytedance.volc.voddemo.home

import ad.reward.TimeUtils
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VUserInfo

/**
 * After a withdrawal was reported, queries the user's info again and stores the withdrawal state
 * flags it carries.
 */
class QueryUserInfoLoader {
    fun startQuery() {
        val userId = TimeUtils.getUserId()
        if (userId < 0) return
        AdEventReporter.getInstance().getUserInfo(userId, UserInfoCallbackWrapper(object : UserInfoCallback {
            override fun onFail() {}

            override fun onSucess(userDataBean: VUserInfo?) {
                userDataBean ?: return
                TimeUtils.setWithdraw(userDataBean.isWithdraw)
                TimeUtils.setWithdrawDay(userDataBean.isWithdrawDay)
            }
        }))
    }
}
