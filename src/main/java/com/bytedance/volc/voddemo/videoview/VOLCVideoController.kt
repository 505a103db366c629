package com.bytedance.volc.voddemo.videoview

import android.content.Context
import android.os.SystemClock
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineListener
import com.yd.make.mi.event.VideoFinishEvent
import com.yd.make.mi.event.VideoPlayErrorEvent
import com.yd.make.mi.model.VContentItem
import org.greenrobot.eventbus.EventBus

/**
 * Plays one feed item on a TTVideoEngine made at the first play, and keeps how long it has
 * played. Each time the clip ends it posts a [VideoFinishEvent] and starts it again; a clip that cannot
 * play posts a [VideoPlayErrorEvent] (the home screen then moves the feed on).
 */
class VOLCVideoController(
    private val context: Context, private val item: VContentItem, private val videoView: VOLCVideoView
) {
    private var engine: TTVideoEngine? = null
    private var playedMs = 0L
    private var playingSince = 0L

    var isMute = false
        private set

    val isPlaying: Boolean
        get() = engine?.playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING

    /** Milliseconds played so far. */
    val currentPlaybackTime: Int
        get() = (playedMs + if (playingSince > 0) SystemClock.elapsedRealtime() - playingSince else 0).toInt()

    private val listener = object : VideoEngineListener {
        override fun onPrepared(engine: TTVideoEngine) {}

        override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
            val playing = playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING
            if (playing && playingSince == 0L) {
                playingSince = SystemClock.elapsedRealtime()
            } else if (!playing && playingSince > 0) {
                playedMs += SystemClock.elapsedRealtime() - playingSince
                playingSince = 0
            }
            videoView.onPlayStateChanged(playing)
        }

        override fun onCompletion(engine: TTVideoEngine) {
            EventBus.getDefault().post(VideoFinishEvent(item.vid))
            engine.play()
        }

        override fun onError(engine: TTVideoEngine, code: Int) {
            EventBus.getDefault().post(VideoPlayErrorEvent(code))
        }
    }

    fun play() {
        val engine = engine ?: TTVideoEngine(context, 0).also {
            configEngine(it)
            it.setVideoID(item.vid)
            it.setVideoEngineListener(listener)
            it.setIsMute(isMute)
            engine = it
        }
        engine.play()
    }

    fun pause() {
        engine?.pause()
    }

    fun release() {
        engine?.release()
        engine = null
        if (playingSince > 0) {
            playedMs += SystemClock.elapsedRealtime() - playingSince
            playingSince = 0
        }
    }

    fun mute() {
        mute(true)
    }

    fun mute(mute: Boolean) {
        isMute = mute
        engine?.setIsMute(mute)
    }

    companion object {
        /** The settings every feed engine shares: a clip ends rather than loops, so its end is seen. */
        @JvmStatic
        fun configEngine(engine: TTVideoEngine) {
            engine.setLooping(false)
        }
    }
}
