package app.callback

import android.view.View
import app.net.api.client.AdEventReporter
import app.net.api.client.FeedbackResultContinuation
import app.net.api.client.FeedbackSubmitTask
import app.common.toast.ToastUtils
import ad.reward.TimeUtils
import com.activity.FeedBackActivity
import com.bytedance.applog.tracker.Tracker
import kotlin.jvm.internal.Ref

/**
 * Reached from the feedback submit button; it either shows a toast or starts one background
 * submission.
 */
class FeedBackClickListener(private val activity: FeedBackActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // Alpha 0.5 is the exact value FeedBackTextWatcher stores for empty input, so it works
        // here as the empty-input flag.
        if (activity.binding.submitButton.alpha == 0.5f) {
            ToastUtils.showToast("请填写反馈内容")
        } else {
            // The text is checked again because the alpha alone does not prove there is content.
            val content = activity.binding.feedbackInput.text.toString()
            if (content.isEmpty()) {
                ToastUtils.showToast("请填写反馈内容")
            } else {
                // The button is disabled to block repeat submissions. In these files only the
                // negative-user-id branch enables it again; FeedBackSubmitCallback finishes the
                // activity on both outcomes instead.
                activity.binding.submitButton.isClickable = false
                AdEventReporter.getInstance()
                val callback = FeedBackSubmitCallback(activity)
                // The id goes to FeedbackSubmitTask inside a Ref.LongRef holder, not as a plain
                // long.
                val userId = Ref.LongRef()
                userId.element = TimeUtils.getUserId()
                // With a negative user id nothing is submitted and the button is made clickable again.
                if (userId.element < 0L) {
                    activity.binding.submitButton.isClickable = true
                } else {
                    // submit in the background, deliver the result on the UI thread
                    bolts.Task.call(FeedbackSubmitTask(content, userId), bolts.Task.BACKGROUND_EXECUTOR).continueWith(FeedbackResultContinuation(callback), bolts.Task.UI_THREAD_EXECUTOR, null)
                }
            }
        }
    }
}
