package app.dialog

import android.view.View
import app.common.toast.ToastUtils
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import com.mizhuan.kuku.R
import com.tencent.mm.opensdk.modelmsg.SendAuth

/**
 * The bind button. Until the agreement box is ticked it only points at the box; without WeChat it
 * says so; then it keeps the screen that asked (sourceId, for WXEntryActivity), asks WeChat to sign
 * the user in, closes the dialog and tells the listener.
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
        if (!dialog.wxApi.isWXAppInstalled) {
            ToastUtils.show(dialog.context.getString(R.string.string_no_install_wx))
            return
        }
        MainActivity.wx_bind_form_type = params.sourceId
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        dialog.wxApi.sendReq(req)
        dialog.dismiss()
        params.listener?.onSubmit()
    }
}
