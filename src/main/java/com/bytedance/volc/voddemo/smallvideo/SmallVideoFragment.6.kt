package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import androidx.fragment.app.Fragment
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.yd.make.mi.event.AdRewardResultEvent
import app.ui.dialog.ProgressDialog
import ad.reward.AdReporter
import ad.reward.DeviceIds
import ad.reward.RewardListener
import ad.reward.TimeUtils
import bolts.Continuation
import bolts.Task
import app.base.common.util.AppContext
import app.util.AnimatorUtils
import app.net.api.client.AdEventReporter
import app.math.RangeUtils

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    lateinit var binding: FragmentSmallVideoBinding

    var dialogTranslate: ProgressDialog? = null
    private var mSelectFirst = false
    private var mLastPosition = -1
    private var canShowAd = false
    private var isRestoreContinue = false
    private var waitAdTimes = 0
    private var isAdRewardVideo = false
    var isShopType = false
    var shopIndex = 1
    private var isDownTimeAd = false
    var isShowDelayWithDrawRewardCashFragment = false
    var isShowWithDrawRewardCashFragment = false
    var isShowWithDrawRewardSamllFragment = false
    var isDelayWithDrawCashIntercept = false
    var isWithDrawCashIntercept = false

    /**
     * 广告位的闭环处理
     */
    private fun showRewardAd() {
        // Nothing runs while detached, because the steps below need the host activity.
        if (!isAdded) {
            return
        }
        AdEventReporter.getInstance().onEvent("ad0r0s0a0inside")
        activityVideoViewPause()
        waitAdTimes++
        if (waitAdTimes > 4) {
            AdEventReporter.getInstance().onEvent("ad0c0n0zero")
            isRestoreContinue = false
            waitAdTimes = 0
            canShowAd = false
            var sourceKey: String = if (isAdRewardVideo) {
                // The key hashes the device id with the current time, so each give-up report gets
                // its own value. The suffix follows isAdRewardVideo.
                MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_NORMAL_TYPE")
            } else {
                MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_INTERSTITIAL_TYPE")
            }
            // The withdraw type is chosen when any of the three withdraw flags is set. It is read
            // before the branches below clear those flags.
            AdReporter.reportNormalEcpm(0.0, 2, sourceKey, 0, if(isShowDelayWithDrawRewardCashFragment || isShowWithDrawRewardCashFragment || isShowWithDrawRewardSamllFragment) "AD_UNKNOWN_TYPE_WITHDRAW" else "AD_UNKNOWN_TYPE", "", "", "", object:
                RewardListener {
                override fun onFinish(event: AdRewardResultEvent) {
                    AdRewardEvent(event)
                    rewardErrorLoad()
                }

            })
            if (dialogTranslate != null && dialogTranslate!!.isShowing) {
                dialogTranslate!!.dismiss()
                dialogTranslate = null
            }
            //提现页面的拦截跳转
            if(isShowDelayWithDrawRewardCashFragment){
                isShowDelayWithDrawRewardCashFragment = false
                AnimatorUtils.showToast(AppContext.context, R.string.string_no_ad_withdrawal_hint)
                isDelayWithDrawCashIntercept = true
                Task.delay(15000).continueWith(object :
                    Continuation<Void?, Void?> {
                    override fun then(task: Task<Void?>): Void? {
                        isDelayWithDrawCashIntercept = false
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
                return
            }
            if(isShowWithDrawRewardCashFragment){
                isShowWithDrawRewardCashFragment = false
                AnimatorUtils.showToast(AppContext.context, R.string.string_no_ad_withdrawal_hint)
                isWithDrawCashIntercept = true
                Task.delay(15000).continueWith(object :
                    Continuation<Void?, Void?> {
                    override fun then(task: Task<Void?>): Void? {
                        isWithDrawCashIntercept = false
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
                return
            }
        } else {
            isDownTimeAd = false

            val isAdShowSuccess = tryShowAd()
            if (isAdShowSuccess) {
                // A shown ad closes the cycle: the count restarts and any pending 3007 retry is
                // dropped.
                waitAdTimes = 0
                myHandler.removeMessages(3007)
            } else {
                // 第一次失败要进行提示，第二次不再提示
                if (waitAdTimes == 1) {
                    if (dialogTranslate == null) {
                        if (activity != null) {
                            val load_tips = if (isRestoreContinue) "广告加载中..." else "问题筛选中..."
                            if (activity != null) {
                                if (dialogTranslate == null || !dialogTranslate!!.isShowing) {
                                    val builder = ProgressDialog.Builder()
                                    builder.activity = activity
                                    builder.text = load_tips
                                    val dialog = ProgressDialog(builder.activity!!)
                                    builder.text?.let { text ->
                                        dialog.binding.messageText?.text = text
                                    }
                                    dialog.activity = builder.activity
                                    val hostActivity = builder.activity
                                    if (hostActivity != null && !hostActivity.isFinishing) {
                                        dialog.show()
                                    }
                                    // The reference is kept even when the host was finishing and
                                    // nothing was shown, so no second dialog is built while it is
                                    // set.
                                    dialogTranslate = dialog
                                    // This callback dismisses the dialog if it is still showing
                                    // and clears the reference, so a later cycle can build a new
                                    // one.
                                    Task.delay(5500).continueWith(object :
                                        Continuation<Void?, Void?> {
                                        override fun then(task: Task<Void?>): Void? {
                                            if (activity != null) {
                                                if (dialogTranslate != null && dialogTranslate!!.isShowing) {
                                                    dialogTranslate!!.dismiss()
                                                    dialogTranslate = null
                                                }
                                            }
                                            return null
                                        }
                                    }, Task.UI_THREAD_EXECUTOR, null)
                                }
                            }
                        }
                    }
                }
                // Removing before sending means repeated failures never queue more than one
                // pending 3007, sent one second out.
                myHandler.removeMessages(3007)
                myHandler.sendEmptyMessageDelayed(3007, 1000)
            }
        }
    }

    /**
     * tab切换
     */
    private fun smallShopTitleType() {
        binding.typeLayout.tab1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                // Tapping the tab already selected (its indicator visible) does nothing, so the
                // list is not reloaded.
                if (binding.typeLayout.tab1Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 2)
                // Selection state is cleared before the reload so the new list starts with no
                // position. Tab 1 passes 2 and shopIndex 10 with a value between 7 and 11. Each
                // later tab steps both up: tab 5 passes 6, shopIndex 50, and a value between 30
                // and 35.
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 10
                TimeUtils.setShopRange(RangeUtils.pickInRange(7, 11))
                questData()
            }
        })
        binding.typeLayout.tab2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab2Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 3)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 20
                TimeUtils.setShopRange(RangeUtils.pickInRange(12, 18))
                questData()
            }
        })
        binding.typeLayout.tab3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab3Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 4)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 30
                TimeUtils.setShopRange(RangeUtils.pickInRange(19, 23))
                questData()
            }
        })
        binding.typeLayout.tab4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab4Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 5)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 40
                TimeUtils.setShopRange(RangeUtils.pickInRange(24, 28))
                questData()
            }
        })
        binding.typeLayout.tab5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Tracker.onClick(v)
                if (binding.typeLayout.tab5Indicator.visibility == View.VISIBLE) {
                    return
                }
                AppContext.selectShopTab(binding, 6)
                mSelectFirst = false
                isShopType = true
                mLastPosition = -1
                shopIndex = 50
                TimeUtils.setShopRange(RangeUtils.pickInRange(30, 35))
                questData()
            }
        })
    }

}
