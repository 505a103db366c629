package com.bytedance.volc.voddemo.home

import android.content.res.Resources

/**
 * Screen adaptation for MainActivity.getResources. The dimensions are already written in dp
 * (qb_px_N), so no design width is applied: there is no adapter and the system's resources stand.
 */
object Utils {
    fun getAdaptScreenUtils(): AdaptScreenUtils? = null

    interface AdaptScreenUtils {
        fun adaptWidth(resources: Resources): Resources
    }
}
