/*
 * A full-size black view over the video, hidden for good the first time the player reports that it
 * is playing.
 */
package com.bytedance.volc.voddemo.videoview.layers

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/** Covers the video with black until it first plays. */
class CoverLayer : BaseVideoLayer() {
    override fun onCreateView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.BLACK)
    }

    override fun onPlayStateChanged(playing: Boolean) {
        // It only ever hides, so later pauses leave the video uncovered.
        if (playing) {
            view?.visibility = View.GONE
        }
    }
}
