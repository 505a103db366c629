package com.bytedance.volc.voddemo.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.os.IBinder
import android.view.View
import app.daemon.WidgetUpdater
import bolts.Task
import com.app.application.VodApp
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.UIUtils
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.time.AppTimeService
import com.yd.make.mi.model.OutModel
import com.yd.make.mi.model.VDialogStay
import app.aderror.AdErrorReporter
import app.config.AppConfig
import app.base.common.util.AppContext
import app.common.PermissionStatus
import app.ad.source.AdSourceConfig
import app.common.toast.ToastUtils
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import app.ad.feed.AdFeedManager
import lib.gromore.setup.ShopInitializer
import app.report.EventReporter
import lib.net.api.task.StampContinuation
import lib.net.api.task.StampRequest
import lib.net.api.task.StayDialogContinuation
import lib.net.api.task.StayDialogRequest
import lib.net.api.task.callback.StayDialogCallback
import app.adreport.AdSourceReporter
import app.util.AnimatorUtils

open class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {

    companion object {
        var isMainLive: Boolean = false
        var isSplashTran: Boolean = false
        var showWidthDrawRed: Boolean = false
    }

    lateinit var binding: ActivityMainBinding

    private var backTime: Long = 0
    private val backRangeTime = 1500

    private var nativePlacementId: String? = null
    private var mAdFeedManager: AdFeedManager? = null
    private var mGMNativeAd: GMNativeAd? = null
    private var mLoadNativeAdSuccess: Boolean = false
    private var currentNativeWhitDrawDownAction: String? = null
    private var adViewWidth: Int = 0
    private var adViewHeight: Int = 0

    private var isPause = false
    fun isPause(): Boolean = isPause

    fun isClickBacked(): Boolean = isClickBacked

    private var isClickBacked = false

    private var startTime: Long = 0

    private var isBindService = false

    fun isBindService(): Boolean = isBindService

    override fun getResources(): Resources {
        return Utils.getAdaptScreenUtils()?.let {
            it.adaptWidth(super.getResources())
        } ?: run {
            return super.getResources()
        }
    }

    override fun onBackPressed() {

        if (PermissionStatus.isExitDirect()) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            if (System.currentTimeMillis() - backTime > backRangeTime) {
                isClickBacked = false
            }

            if (isClickBacked) {
                isClickBacked = false
                val intent = Intent(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_HOME)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else {
                EventReporter.getInstance()
                val userId = TimeUtils.getUserId()
                val callback = object : StayDialogCallback {
                    override fun onFail() {
                        showStayDialog(-1F, -1F)
                        backTime = System.currentTimeMillis()
                        isClickBacked = true
                    }

                    override fun onSuccess(vDialogStay: VDialogStay) {
                        showStayDialog(vDialogStay.withdrawCash, vDialogStay.delayCash)
                        backTime = System.currentTimeMillis()
                        isClickBacked = true
                    }
                }
                Task.call(StayDialogRequest(userId), Task.BACKGROUND_EXECUTOR)
                        .continueWith(StayDialogContinuation(callback), Task.UI_THREAD_EXECUTOR, null)
            }
        }
    }

    fun initIntent(intent: Intent?) {

        if (intent == null) {
            return
        }
        val serializable = intent.getSerializableExtra("JUMP_INTENT_STATE_KEY")
        intent.putExtra("JUMP_INTENT_STATE_KEY", OutModel())
        intent.putExtra("JUMP_INTENT_STATE_KEY", OutModel())

        if (serializable == null) {
            return
        }
        val outModel = serializable as OutModel
        val type = outModel.outType

        when (type) {
            1101, 1102, 1104, 1105 -> {
                switchFragment(1)
                showWidthDrawRed = false
                withdrawTipIsShow(true)
            }
            1103, 1106, 1107 -> {
                switchFragment(0)
            }

            1108, 1109 -> {
                switchFragment(0)
                if (outModel.isFromNotify) {
                    return
                }
                EventReporter.getInstance()
                val userId = TimeUtils.getUserId()
                val callback = StampCallback(type, this)
                Task.call(StampRequest(userId), Task.BACKGROUND_EXECUTOR)
                        .continueWith(StampContinuation(callback), Task.UI_THREAD_EXECUTOR, null)

            }
        }
    }

    fun initStartService() {

        if (isBindService) {
            return
        }

        val intent = Intent(this, AppTimeService::class.java)
        isBindService = true
        try {
            bindService(intent, this, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
        }

    }

    fun initMainLoad() {

        Task.delay(15 * 1000).continueWith({
            val view = binding!!.lottieView
            if (view != null && view.h()) {
                view.b()
                view.setVisibility(View.GONE)
            }


            if (!PermissionStatus.isGranted() || VodApp.isATSDK) {

                "" + VodApp.isATSDK
            } else {
                initShopGroMore()
            }

            null
        }, Task.UI_THREAD_EXECUTOR, null)

    }

    fun initRequestPermissions() {

        val time = AppPreferences.getInstance().getLong("APP_PERMISSIONS_DENIED_TIME", 0)
        var isPermissionsdenied = true
        if (time != 0L) {
            isPermissionsdenied = !ToastUtils.isSameDay(time, System.currentTimeMillis())
        }
        "requestPermissions----延时->>,isPermissionsdenied:" + isPermissionsdenied
        if (isPermissionsdenied) {
            requestPermissions()
        }

    }

    fun initShopGroMore() {

        if (!PermissionStatus.isGranted()) {
            return
        }

        ShopInitializer.init(this)
        VodApp.isATSDK = true
    }

    fun isShopView() {

        binding!!.huaweiEntry.visibility = View.GONE
        if (SmallVideoFragment.isShop()) {
            binding!!.shopTab.visibility = View.INVISIBLE
            binding!!.mainTab.visibility = View.INVISIBLE
            binding!!.bottomTips.visibility = View.GONE


            val channel = AppContext.getChannel(AppContext.context)

            if (channel != null) {
                if ("huawei".equals(channel)) {
                    binding!!.huaweiEntry.visibility = View.VISIBLE
                }
            }

        } else {
            binding!!.shopTab.visibility = View.VISIBLE
            binding!!.mainTab.visibility = View.VISIBLE
            binding!!.huaweiEntry.visibility = View.GONE


            binding!!.shopEntry.setOnClickListener {
                val dialog = ShopDialog()
                DialogListener.showStandardDialog(supportFragmentManager, dialog, null, true)
            }
            binding!!.mineEntry.setOnClickListener { }
        }
    }


    fun keepRequestPinWidget() {
        if (!SmallVideoFragment.isShop()) {
            //检查是否有数量
            if (WidgetUpdater.countWidgets(this) < 1) {
                WidgetUpdater.requestPinWidget(this)
            }
        }
    }

    fun loadNativeAd(mActivity: Activity?) {
        if (mActivity == null) {
            return
        }


        val px24 = UIUtils.getScreenWidthDp(AppContext.context)


        adViewWidth = (px24 - AnimatorUtils.getDimensionPx(AppContext.context, R.dimen.qb_px_24, AppContext.context)).toInt()
        adViewHeight = (adViewWidth / 0.90).toInt()

        nativePlacementId = AdSourceConfig.getNativeWithdrawalDownCodeId()

        currentNativeWhitDrawDownAction = "native_whitdrawal_down"
        mAdFeedManager = AdFeedManager(mActivity, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ads: List<GMNativeAd>) {
                if (ads.isEmpty()) {
                    return
                }


                mLoadNativeAdSuccess = true
                mGMNativeAd = ads.get(0)

                isSplashTran = false
                AdSourceReporter.reportRequestSuccess(getCurrentNativeWhitDrawDownAction(), "", "ad_request_success", "", "", 0.0)
                if (mLoadNativeAdSuccess) {
                    showNativeAd(mActivity)
                }

            }

            override fun onAdLoadedFail(adError: AdError) {

                isSplashTran = false

                AdSourceReporter.reportRequestFailure(getCurrentNativeWhitDrawDownAction(), "", "ad_request_success", "", "", adError, 0.0)
                AdErrorReporter.report(null, adError, 0, 4, 3)
            }

        })
        if (mAdFeedManager != null) {
            mAdFeedManager!!.load(nativePlacementId, 1, 1, adViewWidth, adViewHeight)
        }

    }

    fun loadHalfInterstitial() {
        val adapter: VPAdapter? = binding?.viewPager?.adapter as? VPAdapter
        if (adapter != null) {
            val item = adapter.getItem(1)
            if (item is GetCashFragment) {

                (item as GetCashFragment).interstitialHalfUnifyNoCacheAdLoad()
            }
        }
    }


    fun loadBannerNativeAd(mActivity: Activity?) {
        if (mActivity == null) {
            return
        }

        val px24 = UIUtils.getScreenWidthDp(AppContext.context)

        val adViewBannerMainWidth = px24.toInt()
        val adViewBannerMainHeight = (adViewBannerMainWidth / 2.4).toInt()

        val BUSINESS_REV_NATIVE_2 = AdSourceConfig.getNativeWithdrawalDialogCodeId()

        var mAdFeedManager = AdFeedManager(mActivity, object : GMNativeAdLoadCallback {
            override fun onAdLoaded(ad: List<GMNativeAd>?) {

            }

            override fun onAdLoadedFail(adError: AdError?) {


            }

        })
        mAdFeedManager.load(BUSINESS_REV_NATIVE_2, 2, 1, adViewBannerMainWidth, adViewBannerMainHeight)

    }


    fun showNativeAd(mActivity: Activity?) {
        if (mActivity == null) {
            return
        }
        if (SmallVideoFragment.isShop()) {
            return
        }
        if (!mainActivityIsForeground()) {
            return
        }

        var nativeAdType = 0
        val adInfo = mGMNativeAd!!.adInfo
        if (adInfo != null) {
            nativeAdType = adInfo.adNetworkPlatformId
        }

        if (GMAdConstant.MEDIA_PANGLE == nativeAdType) {
            nativeAdType = MainNativeView.SHOW_AD_PANGLE
            var view = MainNativeView(this, R.layout.view_main_native_ad)
            view.setSplashTran(isSplashTran)
            view.setAnimatorListener(this)
            view.setUseMediaView(false)
            view.setTag(Finals.TYPE_NATIV_AD)
            var viewAdAll = view.layoutView

            view.layoutView.removeAllViews()
            view.showType = nativeAdType
            view.query!!.visibility = View.VISIBLE
            view.query!!.findViewById<View>(R.id.main_gromore_native_logo).setVisibility(View.VISIBLE)
            view.query!!.findViewById<View>(R.id.iv_native_dislike).setVisibility(View.VISIBLE)
            view.query!!.findViewById<View>(R.id.iv_native_close).setVisibility(View.GONE)
            view.setContainerWidth(adViewWidth)
            view.setRenderType(AdSourceConfig.RENDER_TYPE)
            view.showNativeAd(mActivity, mGMNativeAd!!)
            viewAdAll.addView(view)
            AdSourceReporter.reportRequestExposure(getCurrentNativeWhitDrawDownAction(), "", AdSourceReporter.AD_SOURCE_GROMORE, "")

            if (AdSourceConfig.RENDER_TYPE == RENDER_TYPE_EXPRESS) {
                AttAdClickListener(view, false)
            } else {
                view.setOnClickListener(
                        AttAdClickListener(view, false)
                )
            }

        } else if (GMAdConstant.MEDIA_GDT == nativeAdType) {
            nativeAdType = MainNativeView.SHOW_AD_GDT
            var view = MainNativeView(this, R.layout.view_main_native_ad)
            view.setUseMediaView(true)
            view.setTag(Finals.TYPE_NATIV_AD)
            view.setSplashTran(isSplashTran)
            view.setAnimatorListener(this)
            var viewAdAll = view.layoutView

            view.layoutView.removeAllViews()
            view.showType = nativeAdType
            view.query!!.visibility = View.VISIBLE
            view.query!!.findViewById<View>(R.id.main_gromore_native_logo).setVisibility(View.VISIBLE)
            view.query!!.findViewById<View>(R.id.iv_native_dislike).setVisibility(View.VISIBLE)
            view.query!!.findViewById<View>(R.id.iv_native_close).setVisibility(View.GONE)
            view.setContainerWidth(adViewWidth)
            view.setRenderType(AdSourceConfig.RENDER_TYPE)
            view.showNativeAd(mActivity, mGMNativeAd!!)
            viewAdAll.addView(view)
            AdSourceReporter.reportRequestExposure(getCurrentNativeWhitDrawDownAction(), "", AdSourceReporter.AD_SOURCE_GROMORE, "")

            if (AdSourceConfig.RENDER_TYPE == RENDER_TYPE_EXPRESS) {
                AttAdClickListener(view, false)
            } else {
                view.setOnClickListener(
                        AttAdClickListener(view, false)
                )
            }

        } else {
            nativeAdType = MainNativeView.SHOW_AD_OTHER
            var view = MainNativeView(this, R.layout.view_main_native_ad)
            view.setSplashTran(isSplashTran)
            view.setUseMediaView(true)
            view.setTag(Finals.TYPE_NATIV_AD)
            view.setAnimatorListener(this)
            var viewAdAll = view.layoutView

            view.layoutView.removeAllViews()
            view.showType = nativeAdType
            view.query!!.visibility = View.VISIBLE
            view.query!!.findViewById<View>(R.id.main_gromore_native_logo).setVisibility(View.VISIBLE)
            view.query!!.findViewById<View>(R.id.iv_native_dislike).setVisibility(View.VISIBLE)
            view.query!!.findViewById<View>(R.id.iv_native_close).setVisibility(View.GONE)
            view.setContainerWidth(adViewWidth)
            view.setRenderType(AdSourceConfig.RENDER_TYPE)
            view.showNativeAd(mActivity, mGMNativeAd!!)
            viewAdAll.addView(view)
            AdSourceReporter.reportRequestExposure(getCurrentNativeWhitDrawDownAction(), "", AdSourceReporter.AD_SOURCE_GROMORE, "")

            if (AdSourceConfig.RENDER_TYPE == RENDER_TYPE_EXPRESS) {
                AttAdClickListener(view, false)
            } else {
                view.setOnClickListener(
                        AttAdClickListener(view, false)
                )
            }

        }
        mLoadNativeAdSuccess = false


    }


    fun getCurrentNativeWhitDrawDownAction(): String? {
        return currentNativeWhitDrawDownAction
    }

    fun getMLoadNativeAdSuccess(): Boolean {
        return mLoadNativeAdSuccess
    }

    fun setMLoadNativeAdSuccess(mLoadNativeAdSuccess: Boolean) {
        this.mLoadNativeAdSuccess = mLoadNativeAdSuccess
    }

    fun setMGMNativeAd(mGMNativeAd: GMNativeAd?) {
        this.mGMNativeAd = mGMNativeAd
    }

    fun setClickBacked(isClickBacked: Boolean) {
        this.isClickBacked = isClickBacked
    }

    fun setBackTime(backTime: Long) {
        this.backTime = backTime
    }

    fun oldUserNatives() {

        if (SmallVideoFragment.isShop()) {
            return
        }
        if (!AppConfig.enabled) {
            return
        }

        if (!isSplashTran) {
            return
        }
        isSplashTran = false

        if (TimeUtils.getUserGroup() != 1) {
            TimeUtils.getUserGroup()
        } else {
            //距上次加载超过5分钟才重新加载原生
            val loadNativesAdTime = AppPreferences.getInstance().getLong("APP_MAIN_LOAD_NATIVES_AD_TIME", 0)
            if (loadNativesAdTime == 0L || System.currentTimeMillis() - loadNativesAdTime > 5 * 60 * 1000) {
                AppPreferences.getInstance().put("APP_MAIN_LOAD_NATIVES_AD_TIME", System.currentTimeMillis())
                loadNativeAd(this)
            }

            loadBannerNativeAd(this)

        }
    }

    fun mainPauseDelayTimeSamllVideoNoVisi() {
        Task.delay(2 * 1000).continueWith({
            "主界面->延迟检测声音,进行暂停- isMainLive:" + isMainLive
            if (!isMainLive) {
                mainSmallVideoNoVisi()
            }
            null
        }, Task.UI_THREAD_EXECUTOR, null)

    }


    fun mainWXLginVideoPlay() {

        val adapter: VPAdapter? = binding?.viewPager?.adapter as? VPAdapter
        if (adapter != null) {
            val item = adapter.getItem(0)
            if (item is SmallVideoFragment) {

                val oneFragment = item as SmallVideoFragment
                oneFragment.fragmentWXLginVideoPlay()
            }
        }
    }

    fun mainSmallVideoNoVisi() {
        var time = System.currentTimeMillis() - startTime
        if (time < 3000) {
            "mainSmallVideoNoVisi-->>> 时间拦截:" + time
            return
        }

        var adapter: VPAdapter? = null
        if (binding?.viewPager != null) {
            if (binding?.viewPager?.adapter != null && binding?.viewPager?.adapter is VPAdapter) {
                adapter = binding?.viewPager!!.adapter as VPAdapter?
                if (adapter != null) {
                    val fragment = adapter!!.getItem(0)
                    if (fragment != null && fragment is SmallVideoFragment) {

                        var oneFragment = fragment as SmallVideoFragment
                        oneFragment.activityVideoViewPauseMute()
                    }
                }
            }
        }

    }

    fun nativeAdClose() {

        if (mAdFeedManager != null) {
            mAdFeedManager!!.release()
        }
        mGMNativeAd = null

        AppPreferences.getInstance().put("APP_USER_REGISTRATION", 1)


    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
