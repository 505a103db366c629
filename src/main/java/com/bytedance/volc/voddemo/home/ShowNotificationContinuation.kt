/*
 * Bolts continuation that ignores its task and, unless SmallVideoFragment.isShop() is true, asks
 * PermissionInit to check notifications with argument 0; it returns null.
 */
package com.bytedance.volc.voddemo.home

import ad.permission.PermissionInit
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import bolts.Continuation
import bolts.Task

class ShowNotificationContinuation(private val activity: MainActivity): Continuation<Void,Void> {
    override fun then(task: Task<Void>?): Void? {
        if (!SmallVideoFragment.isShop()) {
            PermissionInit.checkNotification(activity, 0)
        }
        return null
    }
}
