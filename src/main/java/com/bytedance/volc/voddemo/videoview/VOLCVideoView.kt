package com.bytedance.volc.voddemo.videoview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.volc.voddemo.videoview.layers.BaseVideoLayer

/**
 * One feed row's player view: it plays through its [VOLCVideoController] and shows the layers
 * added to it above the video.
 */
class VOLCVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var controller: VOLCVideoController? = null
    private val layers = ArrayList<BaseVideoLayer>()
    private var pausedByHost = false

    /** How the video fills the view; kept for the surface. */
    var displayMode = 0

    val videoController: VOLCVideoController?
        get() = controller

    /** True once the video was paused and has not been played again. */
    var isPause = false
        private set

    fun setVideoController(controller: VOLCVideoController) {
        this.controller?.release()
        this.controller = controller
    }

    fun addLayer(layer: BaseVideoLayer) {
        layers.add(layer)
    }

    /** Puts the added layers on screen, in the order they were added. */
    fun refreshLayers() {
        removeAllViews()
        for (layer in layers) {
            addView(layer.createView(this))
        }
    }

    fun play() {
        isPause = false
        pausedByHost = false
        controller?.play()
    }

    /** Pauses for the host (the page went away); [onResume] plays on only after this. */
    fun onPause() {
        if (controller?.isPlaying == true) {
            pausedByHost = true
            isPause = true
            controller?.pause()
        }
    }

    fun onResume() {
        if (pausedByHost) {
            play()
        }
    }

    fun release() {
        pausedByHost = false
        controller?.release()
    }

    fun mute() {
        mute(true)
    }

    fun mute(mute: Boolean) {
        controller?.mute(mute)
    }

    internal fun onPlayStateChanged(playing: Boolean) {
        for (layer in layers) {
            layer.onPlayStateChanged(playing)
        }
    }
}
