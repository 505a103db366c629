/*
 * Tells the user the result of a feedback submission with a toast and closes the feedback screen
 * either way, so a failed submit is not retried from here.
 */
package app.callback

import app.net.api.client.listener.FeedBackResultListener
import app.common.toast.ToastUtils
import com.activity.FeedBackActivity

class FeedBackSubmitCallback(private val activity: FeedBackActivity) : FeedBackResultListener {
    override fun onFail() {
        ToastUtils.showToast("服务器繁忙中,请稍后再试...")
        activity.finish()
    }

    override fun onSuccess() {
        ToastUtils.showToast("您的反馈意见已经上报,我们会尽快处理")
        activity.finish()
    }
}
