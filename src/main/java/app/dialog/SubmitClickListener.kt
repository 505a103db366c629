package app.dialog

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * The bind button. Until the agreement box is ticked it only points at the box; then it asks
 * WeChat to sign the user in, closes the dialog and tells the listener.
 */
class SubmitClickListener(
    private val dialog: BindWxDialog,
    private val params: BindWxDialog.WxParams
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        if (!dialog.binding.bindCheck.isChecked) {
            ShowIconRunnable(dialog).run()
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        dialog.wxApi.sendReq(req)
        dialog.dismiss()
        params.listener?.onSubmit()
    }
}
