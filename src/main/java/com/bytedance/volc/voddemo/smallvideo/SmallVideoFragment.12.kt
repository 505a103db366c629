package com.bytedance.volc.voddemo.smallvideo

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alipay.mobile.common.utils.MD5Util
import com.app.application.VodApp
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoController
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.bytedance.volc.voddemo.videoview.layers.CoverLayer
import com.bytedance.volc.voddemo.videoview.layers.SmallToolbarLayer
import com.mizhuan.kuku.R
import com.qq.e.comm.managers.setting.GlobalSetting
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.model.VContentItem
import java.util.ArrayList
import java.util.HashMap
import bolts.Task
import app.adreport.AdSourceReporter
import app.aderror.AdErrorReporter
import app.config.AppConfig
import app.net.AdReportRequest
import common.ad.VideoViewTask
import common.service.ads.config.AdCodeIds
import ad.reward.AdReporter
import ad.reward.DeviceIds
import ad.reward.RewardListener
import common.service.reward.UserPrefs
import app.net.api.client.AdEventReporter
import app.data.remote.api.callback.AdPlayCallback
import app.ad.AdShowInfo
import org.greenrobot.eventbus.EventBus

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    private lateinit var mAdapter: BaseAdapter<VContentItem>

    private var mCurrentVideoView: VOLCVideoView? = null
    private var mSelectFirst = false
    lateinit var sqlHelper: SqlOrmLiteSqliteOpenHelper

    private var isAdReward: Boolean = false
    private var isAdRewardClicked: Boolean = false
    private var isInterstitialAdClick: Boolean = false
    private var isRestoreContinue: Boolean = false
    // 插屏广告曝光id
    private var mInterstitialShowID: String = ""
    private var currentInterstitialAction: String? = null
    private var currentInterstitialPlacementId: String? = null
    private var mInterstitialCount: Int = 0
    private var mRewardNormalCount: Int = 0
    private var mInterstitialLinkShowCount: Int = 0
    private var isInterstitialLinkShow: Boolean = false
    private var isTopOnSafeShowState: Boolean = false
    var adStartTime: Long = 0
    var mGMInterstitialFullAdListener: GMInterstitialFullAdListener? = null
    var mCurrentInterstitialAdShowInfo: AdShowInfo? = null
    private var isDownTimeAd = false
    var isDelayWithDrawCashIntercept: Boolean = false
    var isWithDrawCashIntercept: Boolean = false
    fun initAdapter() {

        mAdapter = object : BaseAdapter<VContentItem>(ArrayList()) {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.list_item_small_video
            }

            override fun getItemViewType(position: Int): Int {
                // Returning the position makes every row its own view type, so RecyclerView only
                // reuses a holder for the same position and never rebinds one row's views for
                // another.
                return position
            }

            override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") data: VContentItem, position: Int) {
                val videoView = holder.getView<VOLCVideoView>(R.id.video_view)
                val answer1 = holder.getView<View>(R.id.que_bottom_answer1)
                val answer2 = holder.getView<View>(R.id.que_bottom_answer2)
                val answer1tv = holder.getView<TextView>(R.id.que_bottom_answer1_tv)
                val answer2tv = holder.getView<TextView>(R.id.que_bottom_answer2_tv)
                val queTitle = holder.getView<TextView>(R.id.que_title)
                val answer2Tip = holder.getView<ImageView>(R.id.que_bottom_answer2_ad_tip)
                val answer1Tip = holder.getView<ImageView>(R.id.que_bottom_answer1_ad_tip)
                val answer2AfterAdTip = holder.getView<ImageView>(R.id.q2_answer_tip)
                val answer1AfterAdTip = holder.getView<ImageView>(R.id.q1_answer_tip)
                val likeTv = holder.getView<TextView>(R.id.home_like_tv)
                val unLikeTv = holder.getView<TextView>(R.id.home_unlike_tv)
                // Shop mode swaps the quiz views for like and unlike buttons.
                if (isShop()) {
                    likeTv.visibility = View.VISIBLE
                    unLikeTv.visibility = View.VISIBLE
                    answer1.visibility = View.GONE
                    answer2.visibility = View.GONE
                    answer1tv.visibility = View.GONE
                    answer2tv.visibility = View.GONE
                    queTitle.visibility = View.GONE
                    answer2Tip.visibility = View.GONE
                    answer1Tip.visibility = View.GONE
                    answer2AfterAdTip.visibility = View.GONE
                    answer1AfterAdTip.visibility = View.GONE
                    // Both icons are reset to unselected before the state is applied, so a rebound
                    // holder never keeps a selected icon from an earlier bind.
                    likeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_unselect), null, null)
                    unLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_unselect), null, null)
                    // answerState 1 means liked and 2 means unliked; any other value is unanswered
                    // and leaves both buttons enabled.
                    when(data.answerState){
                        2.toByte() ->{
                            likeTv.isEnabled = false
                            unLikeTv.isEnabled = false
                            unLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)
                        }
                        1.toByte() ->{
                            likeTv.isEnabled = false
                            unLikeTv.isEnabled = false
                            likeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)
                        }
                        else ->{
                            likeTv.isEnabled = true
                            unLikeTv.isEnabled = true
                        }
                    }
                    // Either tap locks both buttons and writes the choice to data.answerState, so
                    // a later rebind shows the same choice through the when above.
                    unLikeTv.setOnClickListener {
                        Tracker.onClick(it)
                        likeTv.isEnabled = false
                        unLikeTv.isEnabled = false
                        unLikeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_unlike_select), null, null)
                        data.answerState = 2.toByte()
                    }
                    likeTv.setOnClickListener {
                        Tracker.onClick(it)
                        likeTv.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(R.drawable.home_like_select), null, null)
                        likeTv.isEnabled = false
                        unLikeTv.isEnabled = false
                        data.answerState = 1.toByte()
                    }
                } else {
                    likeTv.visibility = View.GONE
                    unLikeTv.visibility = View.GONE
                    // Outside shop mode, the quiz views are only forced visible here; otherwise
                    // they keep whatever visibility they already have.
                    if (MainActivity.isAnswerImmediate()) {
                        answer1.visibility = View.VISIBLE
                        answer2.visibility = View.VISIBLE
                        answer1tv.visibility = View.VISIBLE
                        answer2tv.visibility = View.VISIBLE
                        queTitle.visibility = View.VISIBLE
                    }
                }
                val bottomMask1 = holder.getView<View>(R.id.bottom_mask)
                // 拦截底部遮罩上的触摸事件
                bottomMask1.setOnTouchListener { _, _ ->
                    true
                }
                //初始化VideoView，在RecyclerView中建议一个Item就使用一个VideoView
                videoView.setVideoController(VOLCVideoController(videoView.context,data,videoView))
                videoView.displayMode = 4
                //添加自己创建的Layer
                videoView.addLayer(CoverLayer())
                //添加自带的SmallToolbarLayer
                videoView.addLayer(SmallToolbarLayer())
                // 刷新Layers
                videoView.refreshLayers()

                //第一次播放的时候，会传入holder的position进行播放
                if (!mSelectFirst) {
                    // The flag makes only the first bind start playback through onPageSelected;
                    // later binds leave page selection to the pager callbacks.
                    mSelectFirst = true
                    onPageSelected(position, holder.itemView)
                }
                val ss = arrayOf("","")
                // In shop mode binding stops here, so answer texts, question title and ad tips are
                // never filled.
                if (data == null || isShop()) {
                    return
                }
                data?.apply {
                    extracted(answer1tv, true, ss, data.answerOne.trim())
                    extracted(answer2tv, false, ss, data.answerTwo.trim())

                    // The title is set only for a non-blank question and gets a "#" prefix, so "
                    // cats " becomes "#cats".
                    if (!TextUtils.isEmpty(question.trim())) {

                        queTitle.text = "#" + question.trim()

                    }
                    refreshRecyclerItemData(data, position, videoView, answer1, answer2, answer1tv, answer2tv, queTitle,
                            answer2Tip, answer1Tip, answer2AfterAdTip, answer1AfterAdTip)
                }
            }
        }

    }

    /**
     * 初始化插屏广告监听回调
     */
    fun initInterstitialListener() {
        // Defaults are applied only when nothing was set before, so an earlier placement id or
        // action is kept.
        if (currentInterstitialPlacementId.isNullOrEmpty()) {
            currentInterstitialPlacementId = AdCodeIds.getInterstitialVideoCodeId()
        }

        if (currentInterstitialAction.isNullOrEmpty()) {
            currentInterstitialAction = "interstitial_normal"
        }
        mGMInterstitialFullAdListener = object : GMInterstitialFullAdListener {
            override fun onInterstitialFullClick() {
                if (mCurrentInterstitialAdShowInfo != null) {
                    AdSourceReporter.reportOnce(currentInterstitialAction, mCurrentInterstitialAdShowInfo!!.placementId, "ad_click", mCurrentInterstitialAdShowInfo!!.network, mCurrentInterstitialAdShowInfo!!.unitId, "广告点击", mCurrentInterstitialAdShowInfo!!.adId, mCurrentInterstitialAdShowInfo!!.ecpm)
                }
                VodApp.isAdOnClick = true
                // Set once per show; onInterstitialFullShow clears it for the next ad.
                if (!isInterstitialAdClick) {
                    isInterstitialAdClick = true
                }
            }

            override fun onAdLeftApplication() {

            }

            override fun onInterstitialFullShowFail(adError: AdError?) {
                adError.toString()
                AdEventReporter.EventReporter.getInstance().onEvent("ad0t0i0failed")
                // A failed show sets this flag just as a successful show does.
                isTopOnSafeShowState = true
                if (isDownTimeAd) {
                    // With no ad info on failure, the report is built from ecpm 0.0 and an id made
                    // from the device id, the current time in milliseconds and the type tag, so
                    // each failure gets its own id. isDownTimeAd picks box reporting over normal
                    // reporting.
                    AdReporter.reportBoxEcpm(0.0, 0, MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : RewardListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                } else {
                    AdReporter.reportNormalEcpm(0.0, 0, MD5Util.encrypt(DeviceIds.getDeviceId() + System.currentTimeMillis().toString() + "VIDEO_INTERSTITIAL_TYPE"), 0, "VIDEO_INTERSTITIAL_TYPE", "", "", "", object : RewardListener {
                        override fun onFinish(event: AdRewardResultEvent) {
                            AdRewardEvent(event)
                        }
                    })
                }
                AdErrorReporter.reportAdResult(null, adError, 0, 2, 2)
                AdSourceReporter.reportStatsWithInfo(currentInterstitialAction, "", "ad_error", "", "", "广告报错", 0.0, "VIDEO_INTERSTITIAL_TYPE", null, mInterstitialShowID)
            }

            override fun onInterstitialFullClosed() {
                // Restores the sound muted in onInterstitialFullShow.
                videoViewAudioMute(false)
                if (UserPrefs.isCountingEnabled()) {
                    // Every closed interstitial adds one answer, but only while counting is
                    // enabled.
                    UserPrefs.setAnswerCount(UserPrefs.getAnswerCount() + 1)
                }

                EventBus.getDefault().post(AdCloseEvent())
                // Duration is reported only when onInterstitialFullShow set a start time and show
                // info exists. Example: start 10000 and close 25500 give 15500 ms, sent as 15
                // seconds after integer division.
                if (adStartTime > 0 && mCurrentInterstitialAdShowInfo != null) {
                    var currentTimeMillis = System.currentTimeMillis()
                    var duration = currentTimeMillis - adStartTime
                    // Clearing the start time keeps a repeated close callback from reporting the
                    // same ad twice.
                    adStartTime = 0
                    val accountId = UserPrefs.getAccountId()
                    val adSourceId = mCurrentInterstitialAdShowInfo!!.adId.toString()
                    Task.callInBackground(AdReportRequest(accountId, adSourceId, "", duration, 2, object : AdPlayCallback {
                        override fun onFail() {}

                        override fun onSuccess() {}
                    }))
                    AdErrorReporter.reportAdResult(mCurrentInterstitialAdShowInfo, null, (duration / 1000).toInt()
                            , 1, 2)
                    AdErrorReporter.recordAdDuration(duration)
                }
                // The link show count is cleared on every close, whether or not a restore was
                // pending.
                mInterstitialLinkShowCount = 0
                if (isRestoreContinue){
                    isRestoreContinue = false
                    mInterstitialLinkShowCount = 0
                }
                adShowCloseAdCache()

            }

            override fun onInterstitialFullShow() { //插屏广告展示成功回调
                AdEventReporter.EventReporter.getInstance().onEvent("ad0t0i0show")
                VodApp.isAdOnClick = false
                // Per-show counters and flags are reset before any reporting, so values from the
                // previous ad never leak into this one.
                mRewardNormalCount = 0
                isInterstitialLinkShow = false
                isTopOnSafeShowState = true
                isAdReward = false
                isAdRewardClicked = false
                isInterstitialAdClick = false
                // This timestamp is the start point for the duration computed in
                // onInterstitialFullClosed.
                adStartTime = System.currentTimeMillis()
                isDelayWithDrawCashIntercept = false
                isWithDrawCashIntercept = false
                // Show and ecpm reports need the ad info; without it only the event, mute, save
                // and counter steps below run.
                if (mCurrentInterstitialAdShowInfo != null) {
                    AdSourceReporter.reportStats(currentInterstitialAction, mCurrentInterstitialAdShowInfo!!.placementId, "ad_show", mCurrentInterstitialAdShowInfo!!.network, mCurrentInterstitialAdShowInfo!!.unitId, "广告曝光", mCurrentInterstitialAdShowInfo!!.ecpm, "VIDEO_INTERSTITIAL_TYPE", mCurrentInterstitialAdShowInfo)
                    // isDownTimeAd picks box reporting over normal reporting, the same split as in
                    // the failure path.
                    if (isDownTimeAd) {
                        AdReporter.reportBoxEcpm(mCurrentInterstitialAdShowInfo!!.ecpm, 1, mCurrentInterstitialAdShowInfo!!.adId, 0, "VIDEO_INTERSTITIAL_TYPE", mCurrentInterstitialAdShowInfo!!.unitId, mCurrentInterstitialAdShowInfo!!.placementId, mCurrentInterstitialAdShowInfo!!.scenario, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    } else {
                        AdReporter.reportNormalEcpm(mCurrentInterstitialAdShowInfo!!.ecpm, 1, mCurrentInterstitialAdShowInfo!!.adId, 0, "VIDEO_INTERSTITIAL_TYPE", mCurrentInterstitialAdShowInfo!!.unitId, mCurrentInterstitialAdShowInfo!!.placementId, mCurrentInterstitialAdShowInfo!!.scenario, object : RewardListener {
                            override fun onFinish(event: AdRewardResultEvent) {
                                AdRewardEvent(event)
                            }
                        })
                    }
                    AdEventReporter.EventReporter.getInstance().onEvent("ad0t0i0show" + "*" + mCurrentInterstitialAdShowInfo!!.adId)
                }
                // The playing video is muted for the whole ad and unmuted again on close.
                videoViewAudioMute(true)
                mCurrentVideoView?.let {
                    Task.delay(1000L).continueWith(VideoViewTask(it), Task.UI_THREAD_EXECUTOR, null)
                }
                TopOnDataSaveUtils.saveTopOnModel(sqlHelper, mCurrentInterstitialAdShowInfo, "Interstitial_normal")

                //广点通用户id缓存
                if (mCurrentInterstitialAdShowInfo != null) {
                    val network = mCurrentInterstitialAdShowInfo!!.network
                    // Only for the "gdt" network is the current user id passed as media extension
                    // data.
                    if (network != null && network.isNotEmpty() && "gdt".equals(network)) {
                        var extMap = HashMap<String, String>()
                        extMap["user_id"] = UserPrefs.getUserId()
                        GlobalSetting.setMediaExtData(extMap, false)
                    }
                }
                AppConfig.adShown = true
                // The pending ad tag is cleared once an ad has actually been shown.
                UserPrefs.setPendingAdTag("")
                // Counts successful interstitial shows only; failures never reach this line.
                mInterstitialCount++
            }

            override fun onRewardVerify(rewardItem: RewardItem?) { //回调校验

            }

            override fun onVideoError() { //video素材播放错误

            }

            override fun onSkippedVideo() {
            }

            override fun onVideoComplete() {

            }

            override fun onAdOpened() {
            }
        }
    }

}
