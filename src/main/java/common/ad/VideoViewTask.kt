package common.ad

import bolts.Continuation
import bolts.Task
import com.bytedance.volc.voddemo.videoview.VOLCVideoView

/** Run after an ad has come up over the feed: pauses the video the ad covers. */
class VideoViewTask(private val videoView: VOLCVideoView) : Continuation<Void, Void?> {
    override fun then(task: Task<Void>): Void? {
        videoView.onPause()
        return null
    }
}
