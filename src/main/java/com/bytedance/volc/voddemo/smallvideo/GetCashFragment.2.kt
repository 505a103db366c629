package com.bytedance.volc.voddemo.smallvideo

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.ad.AdShowInfo
import app.ad.manager.AdInterstitialHalfManager
import app.base.common.util.AppContext
import app.config.AppConfig
import app.ad.source.AdSourceConfig
import app.common.prefs.AppPreferences
import ad.reward.DeviceIds
import ad.reward.TimeUtils
import app.util.DensityUtil
import app.net.api.client.AdEventReporter
import app.adreport.AdSourceReporter
import app.dialog.BindWxDialog
import app.ui.dialog.rule.DelayedRuleClickListener
import app.dialog.rule.delay.DelayedRuleDialog
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import java.math.BigDecimal

class GetCashFragment : Fragment() {

    private val CASH_PB_MSG: Int = 0
    private var canMargeTypePage: Int = 1//可合并
    private var canWithdrawTypePage: Int = 1//提现
    private var waitWithdrawTypePage: Int =1//等待提现
    private var timeOutTypePage:Int=1

    private var curQuestionNum: Int = 0

    private var cashSpeed: Int = 0
    private var cashCurPb: Int = 0

    //内部delayCheckType 3,4,1,2
    internal var delayCheckType: Int = 0

    var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null

    var mDialogDelayedRule: DelayedRuleDialog? = null

    private var mHalfInterstitialDayFailCount: Int = 0


    private fun getExpressUpAdView(activity: Activity, ad: GMNativeAd): View? {
        try {
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, object : GMDislikeCallback {
                    override fun onSelected(position: Int, value: String?) {
                        // Choosing a dislike reason removes the ad and collapses the slot.
                        binding.nativeContent.removeAllViews()
                        binding.nativeContent.visibility = View.GONE
                    }

                    override fun onCancel() {
                    }

                    override fun onRefuse() {
                    }

                    override fun onShow() {
                    }

                })
            }
            ad.setNativeAdListener(object : GMNativeExpressAdListener {
                override fun onAdClick() {
                    // Clicks are only reported after onAdShow has built the show info.
                    if (adShowNativeAdUpInfo != null) {
                        AdSourceReporter.reportClick(mUpCurrentNativeComposeCardAction,
                            adShowNativeAdUpInfo?.adsourceId, "ad_click",
                            adShowNativeAdUpInfo?.adNetworkName,
                            adShowNativeAdUpInfo?.networkPlacementId, "广告点击",
                            adShowNativeAdUpInfo?.showId, adShowNativeAdUpInfo!!.ecpm)
                    }
                }

                override fun onAdShow() {
                    // The eCPM is passed through when the SDK provides one; otherwise the show
                    // info is built with null.
                    mUpGMNativeAd?.showEcpm?.let {
                        adShowNativeAdUpInfo = AdShowInfo(mUpNativePlacementId,
                            "NATIVE_INFORMATION_FLOW_WHITDRAWAL_UP_TYPE",
                            "Native",
                            it)
                    } ?: kotlin.run {
                        adShowNativeAdUpInfo = AdShowInfo(mUpNativePlacementId,
                            "NATIVE_INFORMATION_FLOW_WHITDRAWAL_UP_TYPE",
                            "Native",null)
                    }
                    if (adShowNativeAdUpInfo != null) {
                        AdSourceReporter.reportShow(mUpCurrentNativeComposeCardAction,
                            adShowNativeAdUpInfo?.adsourceId, "ad_show",
                            adShowNativeAdUpInfo?.adNetworkName,
                            adShowNativeAdUpInfo?.networkPlacementId, "广告曝光",
                            adShowNativeAdUpInfo!!.ecpm, adShowNativeAdUpInfo!!.adSourceAppType,
                            adShowNativeAdUpInfo)
                        AdEventReporter.EventReporter.getInstance().reportAdShow(TimeUtils.getUserId(),
                            adShowNativeAdUpInfo!!.ecpm, 2,
                            adShowNativeAdUpInfo!!.showId,
                            adShowNativeAdUpInfo!!.adSourceAppType,
                            adShowNativeAdUpInfo!!.networkPlacementId,
                            adShowNativeAdUpInfo!!.adsourceId,
                            adShowNativeAdUpInfo!!.networkPlacementId, null)
                    }
                }

                override fun onRenderFail(view: View, msg: String, errorCode: Int) {
                    binding.nativeContent.visibility = View.GONE
                }

                override fun onRenderSuccess(width: Float, height: Float) {
                    if (binding.nativeContent == null) {
                        return
                    }
                    val expressView = ad.expressView
                    if (expressView != null) {
                        // An Android view can have only one parent, so the express view is
                        // detached before it is added here. Re-rendering therefore cannot throw.
                        UIUtils.removeFromParent(expressView)
                        val params = FrameLayout.LayoutParams(DensityUtil.dp2px(mUpAdViewWidth), FrameLayout.LayoutParams.WRAP_CONTENT)
                        binding.nativeContent?.removeAllViews()
                        binding.nativeContent?.addView(expressView, params)
                    }
                }
            })
            ad.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The container is returned whether or not rendering succeeds or throws. Its content
        // arrives later in onRenderSuccess.
        return binding.nativeContent
    }

    /**
     * 前往提现，未登录时弹窗绑定微信
     */
    internal fun goToWithdrawal(isToWithdraw:Long) {
        // Logged-in users go straight to the reward flow. Otherwise the withdraw value is kept on
        // SmallVideoFragment while WeChat binding runs.
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
            sendWithDrawNotificationMainShowReward(isToWithdraw)
        } else {
            //绑定微信提现流程
            SmallVideoFragment.isToWithdraw = isToWithdraw
            val wxBuilder = BindWxDialog.BindWxBuilder(this.activity)
            wxBuilder.setListener(object : BindWxDialog.WxListener() {
                override fun onClose() {
                    super.onClose()

                    // Closing the bind dialog refreshes user info so the new login state is picked
                    // up.
                    AdEventReporter.EventReporter.getInstance().requestUserInfo(TimeUtils.getUserId(), { }, true)
                }
            })
            wxBuilder.build()
        }
    }

    /**
     * 插屏半屏
     */
    private fun interstitialHalfUnifyAdLoad() {
        if (!AppConfig.isShowAd) {
            return
        }
        val mFailCount: Int = mHalfInterstitialDayFailCount
        // Loading stops once the daily failure count reaches 8. It is also skipped entirely when
        // ads are turned off.
        if (mFailCount < 8) {
            interstitialLastLoad()
        }
    }

    private fun interstitialLastLoad() {
        if (mAdInterstitialHalfManager != null) {
            mAdInterstitialHalfManager?.let {
                val codeId = AdSourceConfig.getInterstitialHalfVideoCodeId()
                it.codeId = codeId
                // 配置未加载完成时，等待配置回调后再加载
                if (GMMediationAdSdk.configLoadSuccess()) {
                    it.loadAd(codeId)
                } else {
                    // Before the mediation config is ready, the manager's own callback is
                    // registered so the load can start later instead of failing now.
                    GMMediationAdSdk.registerConfigCallback(it.configCallback)
                }
            }
            // A new show id is made on each load attempt by hashing the device id, the current
            // time and the ad type.
            mHalfInterstitialShowID = MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_HALF_INTERSTITIAL_TYPE")
        }
    }

    //顶部信息流
    var mUpGMNativeAd: GMNativeAd?=null
    var adShowNativeAdUpInfo:AdShowInfo?=null
    var mUpCurrentNativeComposeCardAction: String? =null

    /**
     * 延迟规则弹窗，已在显示时不重复弹出
     */
    private fun onDelayedRuleClick(view: View) {
        Tracker.onClick(view)
        if (mDialogDelayedRule != null && mDialogDelayedRule!!.isShowing) {
            return
        }
        val builder = DelayedRuleDialog.Builder()
        builder.activity = activity
        // The dialog is stored even if the activity is finishing and it was never shown. The guard
        // above checks isShowing, so such a dialog does not block a later attempt.
        val dialog = DelayedRuleDialog(builder.activity!!)
        dialog.binding.tvContent?.text = dialog.content
        dialog.binding.tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        dialog.binding.btnClose.setOnClickListener(DelayedRuleClickListener(dialog, builder))
        val context = builder.activity
        if (context is Activity) {
            if (!context.isFinishing) {
                dialog.show()
                dialog.setCanceledOnTouchOutside(true)
            }
        }
        mDialogDelayedRule = dialog
    }

    /**
     * 金币进度条动画, 0.8s达到进度
     */
    private fun pbAnim(animPb: ProgressBar, process: Int) {
        // Each call animates from 0 rather than from the bar's current progress, so a bar that is
        // already partly filled drops back to 0 and refills over 800 ms.
        val animator = ValueAnimator.ofInt(0, process)
        animator.duration = 800
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            animPb.progress = value
        }
        animator.start()
    }

    /**
     * The bar value steps up by cashSpeed every 100 ms until it reaches curQuestionNum, and an
     * overshoot is clamped back. For example, with speed 3 and target 10 it goes 3, 6, 9, 12 and
     * is then set to 10.
     */
    private val  myHandler = Handler(Handler.Callback {
        if (it?.what == CASH_PB_MSG) {
            if(cashCurPb < curQuestionNum){
                cashCurPb += cashSpeed
                it.target.sendEmptyMessageDelayed(CASH_PB_MSG, 100)
            } else{
                cashCurPb = curQuestionNum
            }
        }
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs after this callback.
        false
    })

    lateinit var binding: FragmentGetCashBinding

    /**************************提现页面start***************************************/
    private fun radioButtonClick() {
        // The filter buttons toggle: tapping the active one resets delayCheckType to 0 and reloads
        // type 0 from page 1. Tapping another one resets that type's page to 1 and loads it.
        // Button 1 maps to type 4, 2 to 1, 3 to 2 and 4 to 3.
        binding.radioButton1.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 4) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),0, 1) { }
            } else {
                canWithdrawTypePage=1
                delayCheckType = 4
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),4, canWithdrawTypePage) { }
            }
        }
        binding.radioButton2.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 1) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),0, 1) { }
            } else {
                canMargeTypePage=1
                delayCheckType = 1
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),1, canMargeTypePage) { }
            }
        }
        binding.radioButton3.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 2) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),0, 1) { }
            } else {
                waitWithdrawTypePage=1
                delayCheckType = 2
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),2, waitWithdrawTypePage) { }
            }
        }
        binding.radioButton4.setOnClickListener { view ->
            Tracker.onClick(view)
            if (delayCheckType == 3) {
                //清空已选列表
                delayCheckType = 0
                binding.checkGroup.clearCheck()
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),0, 1) { }
            } else {
                timeOutTypePage=1
                delayCheckType = 3
                AdEventReporter.EventReporter.getInstance().requestWithdrawList(TimeUtils.getUserId(),3, timeOutTypePage) { }
            }
        }
    }


    /************************* 任务兑换start******************************/

    private fun refreshGetChanceView() {
        if (!this::binding.isInitialized) {
            return
        }
        curQuestionNum = TimeUtils.getCurQuestionNum()
        val k = TimeUtils.getTaskProgress()
        val userLeavesNumber=  TimeUtils.getUserLeavesNumber()

        //只有的抽奖机会
        var haveNumber:Int=userLeavesNumber-curQuestionNum
        // The stored list is read as exactly four comma-separated goals; any other count skips the
        // goal cap below.
        val str = AppPreferences.getInstance().get("TASK_ONE_LIST_NUMBER", "100,200,300,400") as String?
        var wheelNumArray: List<String>? = null
        if (!str.isNullOrEmpty()) {
            wheelNumArray = str.split(",")
        }
        if (wheelNumArray?.size == 4) {
            for (item in wheelNumArray) {
                // A blank or non-numeric entry becomes 0, so its gap is 0 - k and is normally
                // skipped as not positive.
                val biggoalNum = if (item != null && item.isNotEmpty() && AppContext.isNumeric(item)){
                    BigDecimal(item).setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
                }else{
                    0
                }
                // Only goals still ahead of progress k can lower the count. With the default
                // "100,200,300,400" and k = 150, the gaps are -50, 50, 150 and 250, so 70 is cut
                // to 50.
                val numY=biggoalNum-k
                if (numY > 0) {
                    if(haveNumber>numY) {
                        haveNumber = numY
                    }
                }
            }
        }
        // A result of zero or less, such as when chances are used up or every goal is passed, is
        // shown as 20.
        if(haveNumber<=0){
            haveNumber=20
        }

        binding.tvZuan.text = haveNumber.toString()
    }

    //自定义cardview停止计时
    private fun cancelCountdownTime() {
        //获取cardview
        if(childFragmentManager != null){
            // Only a visible WithdrawFailedFragment in that container has its countdown cancelled.
            val f = childFragmentManager.findFragmentById(R.id.upefaileditTextStr)
            if(f != null){
                if(f.isVisible && f is WithdrawFailedFragment){
                    f.cancelCountdownTime()
                }
            }
        }
    }

    //刷新待提现时间
    private fun refreshWithdrawTime(){
        // isAdded is checked only when posting; the Runnable itself runs on a later loop pass.
        if (!isAdded) {
            return
        }
        myHandler?.post(object : Runnable {
            override fun run() {
                if (PacketFourBean.PAGE_ZERO != binding.layoutPullDisp.layoutPull.visibility && WithdrawManger.getInstance().withdrawReward != null) {
                    // With no waiting money, only the reward amount is shown. Otherwise the
                    // waiting amount is appended as small HTML text after it.
                    if(WithdrawManger.getInstance().waitMoney == 0.0 &&
                            WithdrawManger.getInstance().withdrawReward.moneyFloat > 0){
                        forward = WithdrawManger.getInstance().withdrawReward.moneyStr
                        checkMoneyStr = WithdrawManger.getInstance().withdrawReward.moneyStr
                        showHaveWail = true
                        // Without a pending withdrawal, any visible failure countdown is stopped.
                        // With one, the failure page is added into the container.
                        if(!haveWitdraw){
                            cancelCountdownTime()
                        }else{
                            //显示提现失败页面
                            val withdrawFailedFragment = WithdrawFailedFragment.newInstance(
                                    WithdrawManger.getInstance().withdrawReward.moneyStr
                            )
                            startwithdrawDetails4()
                            childFragmentManager.beginTransaction().add(R.id.upefaileditTextStr,withdrawFailedFragment).commit()
                        }
                    } else{
                        forward = "${WithdrawManger.getInstance().withdrawReward.moneyStr}<small> ¥${WithdrawManger.getInstance().waitMoney}</small>"
                        checkMoneyStr = WithdrawManger.getInstance().withdrawReward.moneyStr
                        showHaveWail = true
                        if(!haveWitdraw){
                            cancelCountdownTime()
                        }else{
                            //显示提现失败页面
                            if(WithdrawManger.getInstance().withdrawReward.moneyFloat > 0){
                                val withdrawFailedFragment = WithdrawFailedFragment.newInstance(
                                        WithdrawManger.getInstance().withdrawReward.moneyStr
                                )
                                startwithdrawDetails4()
                                childFragmentManager.beginTransaction().add(R.id.upefaileditTextStr,withdrawFailedFragment).commit()
                            }
                        }
                    }
                }
            }
        })
    }

}
