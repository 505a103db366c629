package com.bytedance.volc.voddemo.home

import ad.permission.PermissionInit
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import k.d
import k.e

class ShowNotificationContinuation(private val activity: MainActivity): d<Void,Void> {
    override fun then(task: e<Void>?): Void? {
        // The notification check is skipped while isShop() is true. The task result is always
        // null.
        if (!SmallVideoFragment.isShop()) {
            PermissionInit.checkNotification(activity, 0)
        }
        return null
    }
}
