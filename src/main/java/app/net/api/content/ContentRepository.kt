package app.net.api.content

import app.content.ContentItemPager
import app.net.api.client.AdEventReporter
import app.net.api.content.callback.BarrageCallback
import app.net.api.content.callback.ContentCallback

/** The video feed (each page through ContentItemPager: page, index, right answer) and its barrage lines, from the backend. */
class ContentRepository private constructor() {

    fun requestContent(page: Int, callback: ContentCallback) =
        AdEventReporter.getInstance().send({ it.contentList(page) }, { callback.onSuccess(ContentItemPager.assignPages(it, page)) }, { callback.onFail() })

    fun requestBarrage(vid: String?, callback: BarrageCallback) =
        AdEventReporter.getInstance().send({ it.barrage(vid) }, { callback.onSuccess(it) }, { callback.onFail() })

    companion object {
        private val INSTANCE = ContentRepository()

        @JvmStatic
        fun instance(): ContentRepository = INSTANCE
    }
}
