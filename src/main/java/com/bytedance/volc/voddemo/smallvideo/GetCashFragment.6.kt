package com.bytedance.volc.voddemo.smallvideo

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import android.view.View
import androidx.fragment.app.Fragment
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import app.ad.manager.AdInterstitialHalfManager
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import app.dialog.DialogActivityRule
import app.dialog.rule.delay.DelayedRuleDialog
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.settings.adapter.DelayCashAdapter
import com.bytedance.volc.voddemo.settings.adapter.GetWithdrawalAdapter
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentGetCashBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.event.RefreshDownTime
import com.yd.make.mi.model.VLuckWithdrawal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GetCashFragment : Fragment() {

    /**
     * 信息流广告相关
     */
    var mUpAdFeedManager: AdFeedManager? = null
    var mUpLoadNativeAdSuccess = false
    var mUpNativePlacementId: String? = null

    var mUpGMNativeAd: GMNativeAd? = null
    var mUpAdViewWidth: Int = 0
    var mUpAdViewHeight: Int = 0
    var mUpCurrentNativeComposeCardAction: String? = null

    //下方信息流广告
    var mDownAdFeedManager: AdFeedManager? = null
    var mDownLoadNativeAdSuccess = false
    var mDownNativePlacementId: String? = null

    var mDownGMNativeAd: GMNativeAd? = null
    var mDownAdViewWidth: Int = 0
    var mDownAdViewHeight: Int = 0
    var mDownCurrentNativeComposeCardAction: String? = null

    var isNativesTwoOnlyState = false

    var adStartTime: Long = 0
    var adShowNativeAdUpInfo: AdShowInfo? = null
    var adShowNativeAdDownInfo: AdShowInfo? = null
    var adShowInterstitialHalfInfo: AdShowInfo? = null

    var isShowComposeCardMoneyInterstitialFragment: Boolean = false //判断是否弹出过全屏
    private var getWithdrawalAdapter: GetWithdrawalAdapter? = null
    lateinit var binding: FragmentGetCashBinding

    var delayCashAdapter: DelayCashAdapter? = null  //待领取提示

    var isGetCashVisible = true

    var mAdInterstitialHalfManager: AdInterstitialHalfManager? = null
    var mHalfInterstitialShowID: String? = null

    var mLoadInterstitialHalfSuccess = false

    var mHalfInterstitialDayFailCount = 0
    var minHight = 0
    var headBottonLineHight = 0
    var lineHeight = 0f

    var isInterstitialAdClick = false

    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null

    fun refreshTimeTickEvent(event: RefreshDownTickEvent?) {
        // Ticks that arrive while the fragment is detached, or while the cash page is not showing,
        // are ignored, so no view work runs then.
        if (!isAdded) return

        if (!isGetCashVisible)  //如果当前不在提现
            return

        //刷新
        filterCashData(false)

        val withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
            MainActivity.withdrawalDataList

        // An empty list only hides the view. The adapter is not updated and keeps the rows it
        // already had.
        if (withdrawalDataList.isNullOrEmpty()) {
            binding.t.setVisibility(View.GONE)
        } else {
            if (getWithdrawalAdapter != null) {
                getWithdrawalAdapter!!.setAdapterData(withdrawalDataList)
            }
        }

        //更新延迟提现计时
        if (delayCashAdapter != null) {
            // The counter goes up by one on every tick event. At Long.MAX_VALUE it is reset to 0
            // rather than overflowing to a negative count, so a value of 41 becomes 42, but
            // Long.MAX_VALUE becomes 0.
            if (delayCashAdapter!!.getTimes() < Long.MAX_VALUE) {
                delayCashAdapter!!.setTimes(delayCashAdapter!!.getTimes() + 1)
            } else delayCashAdapter!!.setTimes(0)

            delayCashAdapter!!.notifyDataSetChanged()
        }

    }

    fun refreshDownTimeView() {
        // binding is lateinit. Reading it before it is assigned throws
        // UninitializedPropertyAccessException, so this returns early.
        if (!::binding.isInitialized) return

        val withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
            MainActivity.withdrawalDataList
        if (withdrawalDataList.isNullOrEmpty()) {
            binding.t.setVisibility(View.GONE)
        } else {
            binding.t.visibility = View.VISIBLE
            //移除已过期的项
            val iterator = withdrawalDataList.iterator()
            // Removal goes through the iterator because this edits the shared
            // MainActivity.withdrawalDataList while walking it. Calling remove on the list itself
            // inside the loop would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                val dto = iterator.next()
                if (dto == null) continue

                // An expireTime of 0 or below counts as expired, so an entry with exactly 0 left
                // is removed. Null entries are skipped and stay in the list.
                if (dto.expireTime <= 0) {
                    iterator.remove()
                }
            }

            if (getWithdrawalAdapter != null) {
                getWithdrawalAdapter!!.setAdapterData(withdrawalDataList)
            }
        }
    }

    /**
     * 刷新页面数据
     */
    fun refreshAllRecycler() {
        //再次筛选
        filterCashData(true)

        val withdrawalDataList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> =
            MainActivity.withdrawalDataList

        if (withdrawalDataList.isNullOrEmpty()) {
            binding.t.setVisibility(View.GONE)
        } else {
            if (getWithdrawalAdapter != null) {
                getWithdrawalAdapter!!.setAdapterData(withdrawalDataList)
            }
        }
    }

    /**
     * 刷新头像与等级勋章
     */
    fun refreshAV() {
        if (!isAdded) return

        if (!::binding.isInitialized) return

        var tempPortrait = ""
        // The stored head URL is read only for a logged-in user.
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
            tempPortrait = TimeUtils.getUserHeadUrl()
        }

        var headPortraitIds = 0

        //等级勋章
        binding.F?.visibility = View.VISIBLE
        // The medal drawable is chosen from the user's current level every time this runs.
        headPortraitIds = RightCalculateUtil.medalByLevel(TimeUtils.getUserLevel())
        binding.F?.setImageResource(headPortraitIds)


        //设置头像
        val portraitView = binding.G
        if (portraitView != null) {
            val options = RequestOptions.circleCropTransform()

            options.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)

            val thumbnail = Glide.with(this@GetCashFragment)
                .load(R.drawable.user_portrait)
                .apply(RequestOptions().circleCrop())

            Glide.with(this@GetCashFragment)
                .load(tempPortrait).apply(options).error(thumbnail).into(portraitView)
        }
    }

    /**
     * 移除与事件 id 相同的提现项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDownList(refreshDownTime: RefreshDownTime) {
        val id = refreshDownTime.id

        var isRefresh = false

        if (getWithdrawalAdapter != null) {
            val items: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? =
                getWithdrawalAdapter!!.adapterList
            if (items != null) {
                val iterator = items.iterator()
                // Every item whose id matches is removed, not only the first. isRefresh stays
                // false when nothing matched, so the adapter is not redrawn for unknown ids.
                while (iterator.hasNext()) {
                    val obj = iterator.next()
                    if (obj == null) continue

                    if (obj.id == id) {
                        iterator.remove()
                        isRefresh = true
                    }
                }
            }
        }


        if (isRefresh) {
            if (getWithdrawalAdapter != null) {
                // If the removal emptied the list, the view is hidden instead of notifying the
                // adapter.
                if (getWithdrawalAdapter!!.adapterList.isNullOrEmpty()) {
                    binding.t.setVisibility(View.GONE)
                } else {
                    getWithdrawalAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    fun sendWithDrawNotificationMainShowReward(id: Long) {
        if (activity != null) {
            // The hosting activity must be MainActivity, or this cast throws ClassCastException.
            val mainActivity = activity as MainActivity?
            mainActivity!!.showWithDrawRewardCashFragment(id)
        }
    }

    fun sendDelayWithDrawNotificationMainShowReward(id: Long) {
        if (activity != null) {
            val mainActivity = activity as MainActivity?
            mainActivity!!.showDelayWithDrawRewardCashFragment(id)
        }
    }

    var mDialogActivityRule: DialogActivityRule? = null

    var mDialogDelayedRule: DelayedRuleDialog? = null

    var mGMInterstitialHalfAdListener: GMInterstitialFullAdListener? = null

    var currentInterstitialHalfAction: String? = null

    var isCurrentCloseInterstitial = false

    var minRewardNum: Long = 0
}
