/*
 * Runs the blocking feedback call on whatever thread runs it, reading the shared LongRef's user id
 * at call time.
 */
package app.net.api.client

import com.yd.make.mi.model.result.IBaseData
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/** Sends the user's feedback text. */
class FeedbackSubmitTask(private val content: String, private val userId: Ref.LongRef) : Callable<IBaseData?> {
    override fun call(): IBaseData? = AdEventReporter.getInstance().api.feedback(userId.element, content)
}
