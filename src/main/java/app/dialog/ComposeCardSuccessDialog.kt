/*
 * A full-width, non-cancelable dialog that hosts a native feed ad and pauses or resumes that ad as
 * main-screen lifecycle events arrive over EventBus. The constructor inflates the layout, sets up
 * the window and registers for events, so the subscription lasts from construction until dismiss.
 * dismiss tears down the ad loader, drops the ad reference and unregisters before it decides
 * whether to close the window.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogComposeCardSuccessBinding
import com.yd.make.mi.event.MainLifeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("unused", "MemberVisibilityCanBePrivate")
class ComposeCardSuccessDialog(context: Context) : Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogComposeCardSuccessBinding
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE) //要在 setContentView 之前设置
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_compose_card_success, null)
        binding = DialogComposeCardSuccessBinding.bind(rootView)
        setContentView(binding.root)
        val window: Window? = this.window
        window?.let {
            // The width is forced to MATCH_PARENT and the changed attributes are assigned back,
            // because edits to lp only take effect once they are set on the window again.
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.CENTER
            it.attributes = lp
            it.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // 注册 EventBus，接收主界面生命周期事件
        EventBus.getDefault().register(this)
    }

    /**
     * A plain holder for caller-supplied settings, in which every field is nullable and starts as
     * null.
     */
    class DialogConfig {
        var activity: Activity? = null
        var listener: CloseListenerAdapter? = null
        var price: Float? = null
        var flag: Boolean?= null
    }

    var listener: CloseListener? = null
    var activity: Activity? = null
    var pendingCount = 0
    var title: String? = null
    var subtitle: String? = null

    // 状态
    var status = 0

    //展示信息
    var visible = false
    var nativeAd: GMNativeAd? = null
    var callback: AdFeedManager? = null
    var adShowNativeAdInfo: AdShowInfo? = null

    interface CloseListener {
        fun onClose()
    }

    abstract class CloseListenerAdapter : CloseListener

    /**
     * Ad cleanup and EventBus unregistration run on every call, even when the window stays open
     * because activity is null, destroyed or finishing. The isRegistered check lets a repeated
     * dismiss skip unregistering.
     */
    override fun dismiss() {
        callback?.destroy()
        nativeAd = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (activity != null && !activity!!.isDestroyed && !activity!!.isFinishing) {
            super.dismiss()
        }
    }

    /**
     * Delivered on the main thread. A lifeType of 1 pauses the native ad and 2 resumes it, while
     * other values or a null nativeAd do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun mainLifeOnListener(event: MainLifeEvent) {
        val lifetype = event.lifeType
        when (lifetype) {
            1 -> {
                nativeAd?.onPause()
            }
            2 -> {
                nativeAd?.resume()
            }
        }
    }
}
