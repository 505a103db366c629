package app.content

import app.net.api.client.AdEventReporter
import java.util.concurrent.Callable

/** Records how long the user played a video (playerType 1: to the end, 3: left before it). */
class ContentRecordRequest(
    private val userId: Long, private val token: String?, private val vid: String?, private val playMs: Long,
    private val playerType: Int, private val page: Int, private val indexNum: Int, private val extra: Any?
) : Callable<Void?> {
    override fun call(): Void? {
        AdEventReporter.getInstance().api.playRecord(userId, token, vid, playMs, playerType, page, indexNum)
        return null
    }
}
