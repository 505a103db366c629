package com.bytedance.volc.voddemo.smallvideo

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoController
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.strategy.EngineStrategyListener
import com.yd.make.mi.model.VBarrage
import com.yd.make.mi.model.VContentItem
import bolts.Continuation as TaskContinuation
import bolts.Task as TaskExecutor
import app.base.common.util.AppContext
import app.aderror.AdErrorReporter
import app.config.AppConfig
import app.common.PermissionStatus
import app.util.AnimatorUtils
import app.net.api.content.ContentRepository
import app.net.api.content.callback.BarrageCallback
import app.net.api.content.callback.ContentCallback
import app.config.flags.AppFlags
import app.ad.manager.AdInterstitialHalfManager
import app.ad.manager.RewardHighAdManager
import app.ad.manager.RewardNormalAdManager
import app.adreport.AdSourceReporter
import app.ad.source.AdSourceConfig
import ad.reward.DeviceIds
import ad.reward.TimeUtils

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    lateinit var binding: FragmentSmallVideoBinding

    private var mCurrentVideoView: VOLCVideoView? = null
    private var mTempCurrentVideoView: VOLCVideoView? = null
    private var mCurrentVContentItem: VContentItem? = null
    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var isTopOnSafeShowState = false
    private var currentShowAdType = 0
    var isShopType = false
    var shopIndex = 1
    var isRequestDataState = false

    companion object {
        /**
         * Read from PermissionStatus on every access, so it follows the current setting.
         */
        val isShop: Boolean
            get() = PermissionStatus.isShopEnabled()
        private var isEndLoadReward = false

        /**
         * 激励视频-普通效果
         */
        var mRewardNormalDayFailCount = 0
        var mLoadRewardNormalSuccess = false

        var mAdRewardNormalManager: RewardNormalAdManager? = null
        var currentRewardVideoNormalPlacementId: String? = null
        private var currentRewardVideoNormalAction: String? = null
        /**
         * 插屏广告
         */
        var mInterstitialDayFailCount = 0
        /**
         * init RewardVideoAd
         */
        fun initRewardVideoNormaAdLoader(placementId: String?) {
            // With no app context, no state is changed. A null or empty placementId falls back to
            // the configured normal code id.
            val context = AppContext.context ?: return
            currentRewardVideoNormalPlacementId = if (TextUtils.isEmpty(placementId)) {
                AdSourceConfig.getVideoNormalCodeId()
            } else {
                placementId
            }
            currentRewardVideoNormalAction = "rewarded_normal"
            mAdRewardNormalManager = RewardNormalAdManager(context, object : GMRewardedAdLoadCallback {

                // A successful load clears isLoading and isEndLoadReward before reporting.
                override fun onRewardVideoAdLoad() {
                    mLoadRewardNormalSuccess = true
                    RewardNormalAdManager.isLoading = false
                    isEndLoadReward = false
                    AdSourceReporter.reportRequestSuccess(
                        currentRewardVideoNormalAction,
                        "", "ad_request_success", "", "", 0.0
                    )
                }

                // Caching only marks success and clears isLoading. It does not report.
                override fun onRewardVideoCached() {
                    mLoadRewardNormalSuccess = true
                    RewardNormalAdManager.isLoading = false
                }

                // Every failure clears the success flag and isLoading, reports, and raises
                // mRewardNormalDayFailCount by one.
                override fun onRewardVideoLoadFail(adError: AdError?) {
                    mLoadRewardNormalSuccess = false
                    RewardNormalAdManager.isLoading = false
                    isEndLoadReward = false
                    AdErrorReporter.reportLoadError(null, adError,0,4,1)
                    AdSourceReporter.reportRequestFailure(
                        currentRewardVideoNormalAction, "",
                        "ad_request_success", "", "", adError, 0.0
                    )
                    mRewardNormalDayFailCount++
                }
            })
        }
    }

    /**
     * Each engine made for pre-rendering gets the same controller config and loops. A null engine
     * is ignored.
     */
    private fun initTTVideoEngine() {
        TTVideoEngine.enableEngineStrategy(0, 0)
        TTVideoEngine.enableEngineStrategy(1, 0)
        TTVideoEngine.enableEngineStrategy(2, 0)
        TTVideoEngine.setEngineStrategyListener(object : EngineStrategyListener {
            override fun onPreRenderEngineCreated(engine: TTVideoEngine?) {
                if (engine == null){
                    return
                }
                engine.setIntOption(199, 1)
                engine.setIntOption(4, 1)
                VOLCVideoController.configEngine(engine)
                engine.setLooping(true)
            }
        })
    }

    /**
     * 插屏广告
     */
    /**
     * 当前广告加载success
     */
    var mLoadInterstitialSuccess = false
    var mAdInterstitialFullManager: AdInterstitialHalfManager? = null
    private var currentInterstitialPlacementId: String? = null
    private var mInterstitialShowID: String? = ""

    /**
     * 插屏-最后一個缓存策略
     */
    private fun interstitialLastLoad() {
        // Without a manager nothing happens, not even a new show ID.
        if (mAdInterstitialFullManager == null) {
            return
        }
        // A null or empty placement falls back to the configured interstitial code id. It is set
        // on the manager before loading.
        if (currentInterstitialPlacementId == null || currentInterstitialPlacementId!!.length == 0) {
            currentInterstitialPlacementId = AdSourceConfig.getInterstitialVideoCodeId()
        }
        mAdInterstitialFullManager!!.placementId = currentInterstitialPlacementId
        val placementId = currentInterstitialPlacementId
        // If the mediation config has not loaded yet, the manager's configCallback is registered
        // instead of loading now.
        if (GMMediationAdSdk.configLoadSuccess()) {
            mAdInterstitialFullManager?.load(placementId)
        } else {
            mAdInterstitialFullManager?.let { GMMediationAdSdk.registerConfigCallback(it.configCallback) }
        }
        // Device id, current milliseconds and a fixed tag are joined and passed to
        // MD5Util.encrypt. Because the time part changes, each load gets a new
        // mInterstitialShowID.
        val adSlotId = DeviceIds.getDeviceId()
        val currentTime = System.currentTimeMillis().toString()
        val msg = StringBuffer()
        msg.append(adSlotId)
        msg.append(currentTime)
        msg.append("VIDEO_INTERSTITIAL_TYPE")
        val encryptMsg = MD5Util.encrypt(msg.toString())
        mInterstitialShowID = encryptMsg
    }

    private fun interstitialUnifyAdLoad() {
        if(!AppConfig.enabled){
            return
        }
        // Loading stops once mInterstitialDayFailCount reaches 8.
        if (mInterstitialDayFailCount < 8) {
            interstitialLastLoad()
        }
    }

    private fun interstitialUnifyNoCacheAdLoad() {
        if(!AppConfig.enabled){
            return
        }
        // Like the cached variant, but it also skips loading while an interstitial is already
        // ready.
        if (mInterstitialDayFailCount < 8 && !isInterstitialFullShow()) {
            interstitialLastLoad()
        }
    }

    private fun isFromShop() {
        // Shop mode hides the task widgets and shows the shop title. The else branch restores
        // them.
        if (isShop){
            binding.view8.visibility = View.GONE
            binding.image35.visibility = View.GONE
            binding.runText.visibility = View.GONE
            binding.text12.visibility = View.GONE
            binding.text13.visibility = View.GONE
            binding.diamondView.visibility = View.GONE
            // INVISIBLE rather than GONE keeps view5's space in the layout.
            binding.view5.visibility = View.INVISIBLE
            binding.animation3.visibility = View.GONE
            binding.image24.visibility = View.GONE
            binding.text8.visibility = View.GONE
            binding.image34.visibility = View.GONE
            binding.normalModeView.visibility = View.GONE
            binding.switchButton.visibility = View.GONE
            binding.image33.visibility = View.GONE
            binding.animation7.visibility = View.GONE
            binding.text11.visibility = View.GONE
            binding.view7.visibility = View.GONE
            binding.image36.visibility = View.GONE
            binding.layout2.visibility = View.GONE
            smallShopTitleType()
            binding.typeLayout.shopTitle.visibility = View.VISIBLE
            binding.animation5.visibility = View.GONE
            binding.text1.visibility = View.GONE
            binding.animation2.visibility = View.GONE
            binding.view2.visibility = View.GONE
            binding.image3.visibility = View.GONE
            binding.animation1.visibility = View.GONE
        }else{
            binding.view8.visibility = View.VISIBLE
            binding.image35.visibility = View.VISIBLE
            binding.runText.visibility = View.VISIBLE
            binding.text12.visibility = View.VISIBLE
            binding.text13.visibility = View.VISIBLE
            binding.diamondView.visibility = View.VISIBLE
            binding.image24.visibility = View.VISIBLE
            binding.text8.visibility = View.VISIBLE
            binding.image34.visibility = View.VISIBLE
            binding.normalModeView.visibility = View.VISIBLE
            binding.switchButton.visibility = View.VISIBLE
            binding.image33.visibility = View.VISIBLE
            binding.text11.visibility = View.VISIBLE
            binding.image36.visibility = View.VISIBLE
            binding.layout2.visibility = View.VISIBLE
            binding.view7.visibility = View.VISIBLE
            binding.typeLayout.shopTitle.visibility = View.GONE

            // Zero or negative remaining seconds hides text1 and image3. Otherwise they are shown
            // and view2 stays INVISIBLE so it still takes space. animation1 is stopped with b()
            // when h() is true, then hidden, in both cases.
            if (TimeUtils.getRemainingSeconds() <= 0) {
                binding.text1.visibility = View.GONE
                binding.animation2.visibility = View.GONE
                if (binding.animation1.h()) {
                    binding.animation1.b()
                }
                binding.animation1.visibility = View.GONE
                binding.view2.visibility = View.GONE
                binding.image3.visibility = View.GONE
            } else {
                binding.text1.visibility = View.VISIBLE
                binding.animation2.visibility = View.GONE
                if (binding.animation1.h()) {
                    binding.animation1.b()
                }
                binding.animation1.visibility = View.GONE
                binding.view2.visibility = View.INVISIBLE
                binding.image3.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 插屏广告isReady
     */
    private fun isInterstitialFullShow(): Boolean {
        // Ready only when the load flag is set, manager and ad exist, the cache list is non-empty,
        // and isReady is true.
        if (mLoadInterstitialSuccess && mAdInterstitialFullManager != null && mAdInterstitialFullManager!!.ad != null &&
            mAdInterstitialFullManager!!.ad!!.getCacheList() != null && mAdInterstitialFullManager!!.ad!!.getCacheList()
                .size > 0
        ) {
            return if (mAdInterstitialFullManager!!.ad!!.isReady) {
                true
            } else false
        }
        return false
    }

    /**
     * 普通激励视频广告isReady
     */
    private fun isRewardNormalShow(): Boolean {
        // Same readiness rule for the normal reward manager, using adHolder.
        if (mLoadRewardNormalSuccess && mAdRewardNormalManager != null && mAdRewardNormalManager!!.adHolder != null &&
            mAdRewardNormalManager!!.adHolder!!.getCacheList() != null && mAdRewardNormalManager!!.adHolder!!
                .getCacheList().size > 0
        ) {
            return if (mAdRewardNormalManager!!.adHolder!!.isReady) {
                true
            } else false
        }
        return false
    }

    /**
     * 激励视频-高价格
     */
    var mLoadRewardHighSuccess = false
    var mAdRewardHighManager: RewardHighAdManager? = null

    /**
     * 高价广告isReady
     */
    private fun isRewardHighShow(): Boolean {
        // Same readiness rule for the high-price reward manager.
        if (mLoadRewardHighSuccess && mAdRewardHighManager != null && mAdRewardHighManager!!.ad != null &&
            mAdRewardHighManager!!.ad!!.getCacheList() != null && mAdRewardHighManager!!.ad!!.getCacheList().size > 0
        ) {
            return if (mAdRewardHighManager!!.ad!!.isReady) {
                true
            } else false
        }
        return false
    }

    /**
     * 显示遮罩
     */
    private fun isShowRewardMask(): Boolean {
        // The mask is never shown in shop mode or before binding is set up.
        if (isShop) return false
        if (!::binding.isInitialized || binding.animation5 == null) return false
        // Reward state 1 with type 4 shows the mask and returns true even if it is already
        // visible. i() is called only when h() is false, so the animation is not restarted.
        if (TimeUtils.getRewardState() == 1 && TimeUtils.getRewardType() == 4
        ) {
            if (binding != null) {
                val mMaskAnimat = binding.animation5
                if (mMaskAnimat != null && !mMaskAnimat.h()) {
                    binding.animation5.i()
                    binding.animation5.visibility = View.VISIBLE
                }
            }
            return true
        } else {
            if (binding != null) {
                val mMaskAnimat = binding.animation5
                // Any other state hides a visible mask and returns false.
                if (mMaskAnimat != null && mMaskAnimat.visibility == View.VISIBLE) {
                    binding.animation5.clearAnimation()
                    binding.animation5.visibility = View.GONE
                }
            }
        }
        return false
    }

    private fun isUserVisiAnserCountView(answerRightNumTemp: Int) {
        // The count view is shown only when some answer is right and fewer than 4 questions are
        // counted right. Otherwise text3 is hidden if it is visible.
        if (answerRightNumTemp > 0 && 4 > mQuestionRightNum) {
            visiAnserCountView()
        } else {
            if(binding.text3.visibility == View.VISIBLE){
                binding.text3.visibility = View.GONE
            }
        }
    }

    /**
     * 定时器：3 秒后若 TopOn 仍未进入可安全展示状态，则重新初始化并加载当前类型的广告
     */
    private fun monitorTopOnState() {
        // The check runs once, 3000 ms later, on the UI executor. It acts only if
        // isTopOnSafeShowState is still false. Listener, loader and load are redone in that order
        // for type 3, 2 or 1, and any other type is left alone.
        TaskExecutor.delay(3000).continueWith(object : TaskContinuation<Void?, Any?> {
            @Throws(Exception::class)
            override fun then(task: TaskExecutor<Void?>): Any? {
                if (!isTopOnSafeShowState) {
                    val oldADType = currentShowAdType
                    when (currentShowAdType) {
                        3 -> {
                            initInterstitialListener()
                            initAdInterstitialLoader()
                            interstitialLastLoad()
                        }
                        2 -> {
                            initRewardVideoHighAdListener()
                            initRewardVideoHighAdLoader()
                            rewardVideoHighLastLoad()
                        }
                        1 -> {
                            initRewardVideoNormaAdListener()
                            initRewardVideoNormaAdLoader(AdSourceConfig.getVideoNormalCodeId())
                            rewardVideoNormalLastLoad()
                        }
                        else -> {

                        }
                    }
                }
                return null
            }
        }, TaskExecutor.UI_THREAD_EXECUTOR, null)
    }

    /**
     * 请求内容数据
     * **/
    private var contentDataPage = -1
    private val dan = ArrayList<VBarrage>()
    private fun questContentListData(isRefresh: Boolean) {
        if (isRequestDataState){
            return
        }
        // A non-refresh request restarts from the saved page, or from shopIndex when isShopType is
        // set.
        if (!isRefresh) {
            contentDataPage = TimeUtils.getCurrentPage()
            if (isShopType){
                contentDataPage = shopIndex
            }
        }
        // Set before the request and cleared in both callbacks, so a second call while a request
        // is in flight returns at the top and does nothing.
        isRequestDataState = true
        // A refresh asks for the next page. The playing view is muted and remembered in
        // mTempCurrentVideoView.
        if (isRefresh) {
            contentDataPage++
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.mute(true)
                mTempCurrentVideoView = mCurrentVideoView
            }
        }
        // contentDataPage starts at -1, and a failed request can step it back, so it is clamped to
        // 1 before every request.
        if (contentDataPage <= 0) {
            contentDataPage = 1
        }
        ContentRepository.instance().requestContent(
            contentDataPage,
            object : ContentCallback {
                override fun onSuccess(contentList: List<VContentItem>?) {
                    isRequestDataState = false
                    if (contentList != null && contentList.size > 0) {
                        var list = contentList
                        val indexPage = TimeUtils.getCurrentPage()
                        val considerPage = contentDataPage
                        var considerPoint = TimeUtils.getPageOffset()
                        // When the requested page is the saved current page and the saved offset
                        // is 1..49, items up to and including that offset are dropped. For
                        // example, offset 4 with 10 items keeps items 5..9. If offset+1 equals the
                        // size, only the last item is kept. If it is larger, the whole list is
                        // kept.
                        if(indexPage == considerPage && considerPoint > 0 && considerPoint < 50){
                            val count = contentList.size
                            considerPoint += 1
                            if(considerPoint < count){
                                list = list.subList(considerPoint, count)
                            }else{
                                if (considerPoint == count){
                                    list = list.subList(count-1, count)
                                }
                            }
                        }
                        // tempList holds only this batch, while contentList keeps growing across
                        // pages.
                        MainActivity.tempList.clear()
                        MainActivity.tempList.addAll(list)
                        MainActivity.contentList.addAll(list)
                        myHandler?.sendEmptyMessage(3001)
                        // isShopType is consumed by the first non-empty shop result, so later
                        // pages go through the normal path.
                        if(isShop && isShopType){
                            isShopType = false
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        if (activity != null) {
                            AnimatorUtils.showToast(AppContext.context, R.string.string_data_empty)
                        }
                    }
                }

                override fun onFail() {
                    // Stepping back lets the next refresh ask for the same page again.
                    contentDataPage--
                    isRequestDataState = false
                }
            })
    }

    private fun questData() {
        // Both shared lists and the adapter data are cleared before the first-page request, so
        // stale items do not mix in.
        MainActivity.contentList.clear()
        MainActivity.tempList.clear()
        if (mAdapter != null && mAdapter!!.all != null) {
            mAdapter!!.all.clear()
        }
        questContentListData(false)
        ContentRepository.instance().requestBarrage(TimeUtils.getVideoId(), object : BarrageCallback {
            override fun onSuccess(barrages: List<VBarrage>?) {
                // Barrages are appended to dan and never cleared here. An empty result or a
                // failure changes nothing.
                if (barrages != null && !barrages.isEmpty()) {
                    dan.addAll(barrages)
                    myHandler?.sendEmptyMessage(3004)
                }
            }

            override fun onFail() {
            }

        })
    }

    /**
     * 刷新回答提示
     * @param errorTip
     * @param rightTip
     * */
    private var mQuestionRightNum = 0
    private fun refreshAnswerAdTip(errorTip: ImageView?, rightTip: ImageView?) {
        if (mCurrentVContentItem == null) {
            return
        }
        if (rightTip == null || errorTip == null) {
            return
        }
        if (mCurrentVContentItem!!.isAnswerOneRight) {
            // The tip can only appear when mQuestionRightNum % 4 == 3, for example at counts 3, 7
            // and 11. The other tip is always hidden.
            if (mQuestionRightNum % 4 == 3) {
                if (AppFlags.hideAnswerTip){
                    rightTip.visibility = View.INVISIBLE
                    return
                }
                if (mCurrentVideoView != null) {
                    val answerState = mCurrentVContentItem!!.answerState
                    // While a video view exists, answerState 1 or 2 keeps the tip hidden and skips
                    // the report.
                    if (answerState == 2.toByte() || answerState == 1.toByte()) {
                        rightTip.visibility = View.INVISIBLE
                        return
                    }
                }
                rightTip.visibility = View.VISIBLE
                reportAdCacheRightAnswer()
            } else {
                rightTip.visibility = View.INVISIBLE
            }
            errorTip.visibility = View.INVISIBLE
        } else {
            if (mQuestionRightNum % 4 == 3) {
                if (AppFlags.hideAnswerTip){
                    errorTip.visibility = View.INVISIBLE
                    return
                }
                if (mCurrentVideoView != null) {
                    val answerState = mCurrentVContentItem!!.answerState
                    if (answerState == 2.toByte() || answerState == 1.toByte()) {
                        errorTip.visibility = View.INVISIBLE
                        return
                    }
                }
                errorTip.visibility = View.VISIBLE
                reportAdCacheRightAnswer()
            } else {
                errorTip.visibility = View.INVISIBLE
            }
            rightTip.visibility = View.INVISIBLE
        }
    }

    /**
     * The host activity is cast to MainActivity, so any other host would throw ClassCastException.
     */
    private fun refreshLevelView() {
        if (activity != null) {
            (activity as MainActivity).showMedalView()
        }
    }
}
