/*
 * A full-screen dialog, not cancellable by the user, with three summary rows and a native feed ad
 * area. The constructor inflates the layout and sets each row's icon, label and text color;
 * callers fill in the ad state, the loader and the title and content fields. adScene and adSlotId
 * read straight through to title and content. dismiss destroys the ad loader, drops the ad, leaves
 * the EventBus and clears pending handler posts.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.DialogStayBackBinding
import org.greenrobot.eventbus.EventBus

/**
 * 信息流弹框
 */
class NativeAdDialog internal constructor(context: Context) :
    Dialog(context, R.style.theme_dialog_dark) {
    lateinit var binding: DialogStayBackBinding
    var nativeAd: GMNativeAd? = null
    var adLoader: AdFeedManager? = null

    var activity: Activity? = null

    var retryCount = 0

    var delaySeconds = 0

    var adLoaded = false

    var title: String? = null
    var content: String? = null
    var adShowNativeAdInfo: AdShowInfo? = null

    /** The code id and scene under the names the ad listeners read. */
    val adScene: String? get() = title
    val adSlotId: String? get() = content

    interface StayBackListener {
        fun onClose()

        fun onSubmit()
    }

    internal class StayBackOptions {
        /**
         * Both sizes start at -1.0 until a caller sets them.
         */
        var widthDp: Float = -1.0f
        var heightDp: Float = -1.0f
        var listener: StayBackListener? = null
        var activity: Activity? = null
    }

    /**
     * Bound to the constructing thread's looper; its posts are cleared only after super.dismiss()
     * returns.
     */
    val handler: Handler = Handler()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogStayBackBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val win = this.window
        if (win != null) {
            val lp = win.attributes
            win.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            win.attributes = lp
            win.setWindowAnimations(android.R.style.Animation_Dialog)
            // Row setup sits inside the window check, so it is skipped when there is no window.
            binding.itemOne.imageIcon.setImageResource(R.drawable.dialog_stay_one_icon)
            binding.itemTwo.imageIcon.setImageResource(R.drawable.dialog_stay_two_icon)
            binding.itemThree.imageIcon.setImageResource(R.drawable.dialog_stay_three_icon)
            // The labels read "withdrawn", "pending withdrawal" and "predicted income for
            // tomorrow".
            binding.itemOne.tvTitle.text = "已提现："
            binding.itemTwo.tvTitle.text = "待提现："
            binding.itemThree.tvTitle.text = "预测明日收入："
            // The first row's amount has its own color, and the other two share one.
            binding.itemOne.tvContent.setTextColor(Color.parseColor("#232323"))
            binding.itemTwo.tvContent.setTextColor(Color.parseColor("#FF3D4F"))
            binding.itemThree.tvContent.setTextColor(Color.parseColor("#FF3D4F"))
        }
    }

    override fun dismiss() {
        adLoader?.destroy()
        nativeAd = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // The window closes first, and then any pending posts are removed.
        super.dismiss()
        handler.removeCallbacksAndMessages(null)
    }
}
