package app.content

import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Callable

/** Run in the background when the feed selects a new page: tells subscribers the player moved on. */
class PlayerResetEvent : Callable<Void?> {
    override fun call(): Void? {
        EventBus.getDefault().post(this)
        return null
    }
}
