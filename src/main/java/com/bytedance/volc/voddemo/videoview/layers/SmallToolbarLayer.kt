/*
 * A centred white play mark over the video, shown whenever the player reports that it is not
 * playing and hidden while it plays.
 */
package com.bytedance.volc.voddemo.videoview.layers

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A play mark in the middle of the video while it is paused. */
class SmallToolbarLayer : BaseVideoLayer() {
    override fun onCreateView(parent: ViewGroup): View = TextView(parent.context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        )
        text = "▶"
        textSize = 48f
        setTextColor(Color.WHITE)
        // Starts hidden, so it first appears only once the player reports a non-playing state.
        visibility = View.GONE
    }

    override fun onPlayStateChanged(playing: Boolean) {
        view?.visibility = if (playing) View.GONE else View.VISIBLE
    }
}
