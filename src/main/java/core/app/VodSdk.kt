package core.app

import app.base.common.util.AppContext
import com.ss.ttvideoengine.TTVideoEngine

/**
 * The video SDK the feed plays on: started once, after the user agreement, it starts the player's
 * data loader.
 */
class VodSdk private constructor() {
    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        started = true
        TTVideoEngine.startDataLoader(AppContext.context)
    }

    companion object {
        private val INSTANCE = VodSdk()

        @JvmStatic
        fun getInstance(): VodSdk = INSTANCE
    }
}
