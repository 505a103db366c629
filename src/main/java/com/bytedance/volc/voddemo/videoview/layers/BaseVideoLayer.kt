package com.bytedance.volc.voddemo.videoview.layers

import android.view.View
import android.view.ViewGroup

/** A view shown above a VOLCVideoView's video that follows whether it plays. */
abstract class BaseVideoLayer {
    protected var view: View? = null

    fun createView(parent: ViewGroup): View = onCreateView(parent).also { view = it }

    protected abstract fun onCreateView(parent: ViewGroup): View

    open fun onPlayStateChanged(playing: Boolean) {}
}
