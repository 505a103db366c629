package com.bytedance.volc.voddemo.preload

import com.yd.make.mi.model.VContentItem

/** Holds the feed's videos in order, as the fragment last handed them over. */
class PreloadManager private constructor() {
    private val videos = ArrayList<VContentItem>()

    /** The feed as it stands now; replaces the list given before. */
    @Synchronized
    fun videoListUpdate(list: List<VContentItem>) {
        videos.clear()
        videos.addAll(list)
    }

    companion object {
        private val instance = PreloadManager()

        @JvmStatic
        fun getInstance(): PreloadManager = instance
    }
}
