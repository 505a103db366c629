package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import app.ad.manager.HighRewardAdManager
import app.ad.manager.InterstitialFullAdManager
import app.ad.manager.NormalRewardAdManager
import app.content.ContentRecordRequest
import app.content.PlayerResetEvent
import app.common.prefs.AppPreferences
import ad.reward.ReportTask
import ad.reward.TimeUtils
import app.base.common.util.AppContext
import app.dialog.CircleRewardDialog
import app.dialog.MoreRewardDialog
import app.dialog.NineRewardDialog
import app.dialog.WithdrawalDelayDialog
import app.util.AnimatorUtils

import com.app.application.VodApp
import com.bytedance.applog.tracker.Tracker
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.volc.voddemo.ColdActivityLifecycleCallbacks
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.PagerLayoutManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.concurrent.Callable

import bolts.Continuation
import bolts.Task

import org.greenrobot.eventbus.EventBus

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    private var startTime: Long = 0
    private lateinit var mLayoutManager: PagerLayoutManager
    private lateinit var mRecyclerView: RecyclerView
    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var mLastPosition = -1
    var binding: FragmentSmallVideoBinding? = null
    /**
     * Exposed as a plain field so Java callers read and write it directly.
     */
    @JvmField
    var isUserVisibleHint = false
    private var mTempCurrentVideoView: VOLCVideoView? = null
    private var mCurrentVContentItem: VContentItem? = null
    private lateinit var top_withdrawal_btn: TextView
    private lateinit var top_dan_iv: ImageView
    private var contentDataSize: Int = 0
    private var isVideoBlack = false
    private var mCurrentVideoView: VOLCVideoView? = null
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    private var dialogNineReward: NineRewardDialog? = null
    var mAdRewardHighManager: HighRewardAdManager? = null
    var mAdInterstitialFullManager: InterstitialFullAdManager? = null
    var pageReleaseOldTime: Long = 0
    var isLinePageRelease: Boolean = false
    private var medalLevel: Int = 0
    /**
     * Taken from MoreRewardDialog.countdownSeconds once, when the fragment is constructed.
     */
    private var curDownTime = MoreRewardDialog.countdownSeconds
    override fun onHiddenChanged(hidden: Boolean) {
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        cleanUp()

        // ad start
        mAdInterstitialFullManager?.apply {
            var ad = interstitialAd
            if (ad != null) {
                ad.destroy()
            }
            // Listeners are cleared and the config callback unregistered so no ad event reaches
            // this fragment after it is destroyed.
            adListener = null
            adCallback = null
            GMMediationAdSdk.unregisterConfigCallback(configCallback)
        }

        // The normal reward manager lives in the companion, shared by every instance, so
        // destroying any one fragment tears down its ad and callbacks.
        mAdRewardNormalManager?.apply {
            normalRewardAd?.apply {
                rewardVideoAd?.B()
            }
            adListener = null
            adCallback = null
            GMMediationAdSdk.unregisterConfigCallback(configCallback)
        }

        mAdRewardHighManager?.apply {
            var rewardAd = rewardAd
            if (rewardAd != null) {
                rewardAd.destroy()
            }
            adListener = null
            adCallback = null
            GMMediationAdSdk.unregisterConfigCallback(configCallback)
        }
        // ad end
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    override fun onPageRelease(position: Int, view: View?) {
        if (position < 0) {
            return
        }
        // A pending isVideoBlack is consumed here: the current video is only paused, not released,
        // and the method returns before any prefetch or play record.
        if (isVideoBlack) {
            isVideoBlack = false
            var temp = mCurrentVideoView
            if (temp != null) {
                temp.onPause()
                isLinePageRelease = true
                dataLinePageRelease()
            }
            return
        }
        // Prefetch starts when the page four from the end is released, so with contentDataSize 20
        // it fires on releasing position 16, before the last page is reached.
        if (contentDataSize > 0 && position == contentDataSize - 4) {
            questContentListData(true)
        }
        if (view == null) {
            return
        }
        val videoView = view.findViewById<VOLCVideoView>(R.id.video_view)
        val controller = videoView.videoController
        val nowTime = System.currentTimeMillis()
        val curTime = nowTime - pageReleaseOldTime
        pageReleaseOldTime = nowTime
        // The clock is reset on every release, even a skipped one, so only a release more than
        // 1000 ms after the previous one is recorded: releases at 0, 800 and 1900 ms record only
        // the one at 1900 ms (gap 1100).
        if (curTime > 1000) {
            // Read before release() below, so the recorded time is the position reached on the
            // page being left; the Callable uses only this copy.
            val finalCureenTIme = controller?.currentPlaybackTime ?: 0
            Task.callInBackground(Callable<Void?> {
                var list = MainActivity.contentList
                if (list != null && list.size > 0) {
                    val size = list.size
                    // MainActivity.contentList can differ from contentDataSize, so the position is
                    // checked again against the list it indexes.
                    if (position < size) {
                        var valueVContentItem = list.get(position)
                        if (valueVContentItem == null) {
                            return@Callable null
                        }
                        var page = valueVContentItem.page
                        var indexNum = valueVContentItem.indexNum

                        // A page of 0 or less is not persisted, so the saved page keeps its last
                        // positive value.
                        if (page > 0) {
                            VodApp.appContentPage = page
                            AppPreferences.getInstance().put(
                                "APP_CONTENT_DATA_PAGE", page
                            )
                        }
                        TimeUtils.saveIndexNum(indexNum)
                        val answerState = valueVContentItem.answerState
                        // Any non-zero answerState counts as finished: type 1 with the real
                        // playback time, otherwise type 3 with a time of 0.
                        val isFinSh = answerState != 0
                        var playTim = 0L
                        if (isFinSh) {
                            playTim = finalCureenTIme.toLong()
                        }
                        var playerType = 0
                        if (isFinSh) {
                            playerType = 1
                        } else {
                            playerType = 3
                        }
                        Task.callInBackground(ContentRecordRequest(

                            TimeUtils.getUserId(),
                            "",
                            valueVContentItem.vid,
                            playTim,
                            playerType,
                            page,
                            indexNum,
                            null
                        ))
                    }
                }
                null
            })
        }

        // Muted before release so the page being left makes no sound while it is torn down.
        if (controller != null) {
            controller.mute()
        }
        videoView.release()
    }

    override fun onPageSelected(position: Int, view: View?) {
        var view = view
        if (position < 0) {
            return
        }
        val tempTemp = mTempCurrentVideoView
        if (tempTemp != null) {
            tempTemp.release()//是否非常快速切换
            mTempCurrentVideoView = null
        }
        Task.callInBackground(PlayerResetEvent())
        // onPageRelease prefetches earlier; this catches reaching the last item, position 19 of
        // 20.
        if (contentDataSize > 0 && position == contentDataSize - 1) {
            questContentListData(true)
        }
        Task.callInBackground(ReportTask(position))
        val adapter = mAdapter
        if (adapter != null) {
            val all = adapter.all
            if (all != null) {
                // Only a position inside the adapter list replaces mCurrentVContentItem; otherwise
                // it keeps its previous value.
                if (all.size > 0 && all.size > position) {
                    mCurrentVContentItem = all.get(position)
                    val answerState = mCurrentVContentItem!!.answerState
                    if (answerState == 2 || answerState == 1) {
                        AnimatorUtils.showToast(
                            AppContext.context,
                            R.string.is_already_answer
                        )
                    }
                }
            }
        }

        // Swiping hides the hint that turning auto scroll off shows, even if its animation has not
        // ended.
        binding?.apply {
            if (animation6 != null) {
                if (animation6.visibility == View.VISIBLE) {
                    animation6.clearAnimation()
                    animation6.setVisibility(View.GONE)
                    if (view6 != null) {
                        view6.setVisibility(View.GONE)
                    }
                    if (text10 != null) {
                        text10.setVisibility(View.GONE)
                    }
                }
            }
        }
        if (getQuestionNumSurplus(false) == 0) {
            binding!!.diamondView.setNodeAndLine(0)
        }
        showAskConGroupView(View.GONE)
        showAskGroupView(View.GONE)
        showAskConRedView(View.GONE)
        showAskRedView(View.GONE)
        // Reselecting the same position does nothing more unless isVideoBlack is set; that case
        // clears the flag and sets the page up again. The panels above are hidden in both cases.
        if (position == mLastPosition && !isVideoBlack) {
            return
        } else if (position == mLastPosition && isVideoBlack) {
            isVideoBlack = false
        }
        mLastPosition = position
        // Slides layout2 right by its own width over 200 ms, moving it out of view.
        binding!!.layout2.animate().translationX(binding!!.layout2.width.toFloat())
            .setDuration(200).start()
        if (medalLevel > 0) {
            var list = afterAskDelayList

            // The medal view is shown again only once no delayed withdrawals remain; medalLevel is
            // cleared so this runs once.
            if (list == null || list.isEmpty()) {
                medalLevel = 0
                (activity as MainActivity).showMedalView()
            }
        }
        //判断奖杯的刷新
        (activity as MainActivity).refreshLevel(TimeUtils.getLevel())
        // The laid-out child at this position wins over the view passed in; with neither, the list
        // is requested again and nothing plays.
        val childAt = mLayoutManager.findViewByPosition(position)
        if (childAt != null) {
            view = childAt
        }
        if (view == null) { //异常分支处理
            questContentListData(true)
            return
        }
        hideFinger()
        if (!isShop()) {
            answerViewVisi(position, view)
        }
        val queBottomAnswer2AdTip =
            view.findViewById<ImageView>(R.id.que_bottom_answer2_ad_tip)
        val queBottomAnswer1AdTip =
            view.findViewById<ImageView>(R.id.que_bottom_answer1_ad_tip)

        val videoView = view.findViewById<VOLCVideoView>(R.id.video_view)
        val currentVideoView = mCurrentVideoView
        if (currentVideoView != null) {
            currentVideoView.mute()
            // mCurrentVContentItem was set to the selected item above, and the tips belong to the
            // new page, so an answered item hides its own ad tips.
            val answerState = mCurrentVContentItem!!.answerState
            if (answerState == 2 || answerState == 1) {
                if (queBottomAnswer2AdTip != null) {
                    queBottomAnswer2AdTip.visibility = View.INVISIBLE
                }
                if (queBottomAnswer1AdTip != null) {
                    queBottomAnswer1AdTip.visibility = View.INVISIBLE
                }
            }
            TTVideoEngineLog.d("momomoney", "onPageSelected->mCurrentVideoView.mute()")
        }
        // The previous video is muted before the reference moves to the new page.
        mCurrentVideoView = videoView
        val userTYpeRequest = AppPreferences.getInstance()
            .getInt("user_status", 1)
        // For user_status 3 or 5, position 0 is never started from here; other statuses, including
        // the default 1, start at any position.
        if (3 == userTYpeRequest || 5 == userTYpeRequest) {
            if (position != 0) {
                if (isUserVisibleHint) {
                    if (activity != null) {
                        val currentItem = (activity as MainActivity).getCurrentItem()
                        // When the activity's current item is 1 the video is handled by
                        // setPalyAndPauseVideoPlay and the three calls at the end are skipped.
                        if (currentItem != null && currentItem == 1) {
                            setPalyAndPauseVideoPlay()
                            return
                        }
                    }
                    videoView.play()
                    sendRequestPermissions(position)
                } else {
                    setFragmentVisiHintVideoPlay()
                }
            }
        } else {
            if (isUserVisibleHint) {
                if (activity != null) {
                    val currentItem = (activity as MainActivity).getCurrentItem()
                    if (currentItem != null && currentItem == 1) {
                        setPalyAndPauseVideoPlay()
                        return
                    }
                }
                videoView.play()
                sendRequestPermissions(position)
            } else {
                setFragmentVisiHintVideoPlay()
            }
        }

        // These run for every status, including position 0 under status 3 or 5.
        sendMainShopRequestCallendarPermissions(position)
        userQuestionRightNumOtherExecute(position)
        isUserVisiAnserCountView(position)
    }

    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
        // A countdown of 0 or less is not saved, so the stored value is the last positive one.
        if (curDownTime > 0) {
            TimeUtils.saveDownTime(curDownTime)
        }
        // Cleared here and set again in onStart, so later page selections take the not-visible
        // path while paused.
        isUserVisibleHint = false
        var temp = mCurrentVideoView
        if (temp != null) {
            val nowTime = System.currentTimeMillis()
            val dltaTime = nowTime - startTime
            // The video is left playing only on position 0 within 3000 ms of startTime; any other
            // page, or later, is paused.
            if (mLastPosition != 0 || dltaTime >= 3 * 1000) {
                temp.onPause()
                TTVideoEngineLog.d("momomoney", "onPause->mCurrentVideoView.onPause()")
            }
        }
        var temp1 = dialogWithdrawalHasDelay
        // The withdrawal dialog's players are released only while it is showing; the nine and
        // circle dialogs' players are released whenever they exist.
        if ((temp1 != null) && (temp1.isShowing)) {
            if (temp1.delayPlayer != null) {
                temp1.delayPlayer!!.release()
            }

            if (temp1.coinPlayer != null) {
                temp1.coinPlayer!!.release()
            }
        }

        var nineVlue = dialogNineReward
        if (nineVlue != null && nineVlue.binding != null) {
            var nineLuckView = nineVlue.getBinding().nineLuckView
            if (nineLuckView != null) {
                var mediaPlayer = nineLuckView.mediaPlayer
                if (mediaPlayer != null) {
                    mediaPlayer.release()
                }
            }
        }


        var circle = dialogCircleReward
        if (circle != null) {
            var circle1 = circle.player
            if (circle1 != null) {
                circle1.release()
            }
        }
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
        requestAdDownStatus()

        if (MainActivity.wx_bind_form_type == 2011 && TimeUtils.getNineRewardState() == 1) {
            Task.delay(100L).continueWith(object : Continuation<Void, Void> {
                override fun then(task: Task<Void>): Void? {
                    // The activity check is made when the callback runs, not at resume; the dialog
                    // is skipped if another activity is in front by then.
                    if (ColdActivityLifecycleCallbacks.curActivity == null || ColdActivityLifecycleCallbacks.curActivity is MainActivity) {
                        startNineRewardDialog()
                    }
                    return null
                }
            }, Task.UI_THREAD_EXECUTOR, null)
        } else {
            tryShowDelayDialog()
        }
    }

    /**
     * Resumes the video that onPause paused and marks the fragment visible for onPageSelected.
     */
    override fun onStart() {
        super.onStart()
        isUserVisibleHint = true
        var temp = mCurrentVideoView
        if (temp != null) {
            temp.onResume()
            TTVideoEngineLog.d("momomoney", "onStart->  mCurrentVideoView.onResume();")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(com.step.common.R.id.recycler_view)
        top_dan_iv = view.findViewById(R.id.top_dan_iv)
        top_withdrawal_btn = view.findViewById(R.id.top_withdrawal_btn)
        top_withdrawal_btn.setOnClickListener(this)
        top_dan_iv.setOnClickListener(this)
        view.findViewById<View>(R.id.day_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.task_lottie).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_num).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box_img).setOnClickListener(this)
        view.findViewById<View>(R.id.day_box).setOnClickListener(this)
        view.findViewById<View>(R.id.task_right_cash_env_iv).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_bg).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_anim).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_time_img).setOnClickListener(this)
        view.findViewById<View>(R.id.ad_down_time).setOnClickListener(this)
        mLayoutManager = PagerLayoutManager(
            requireContext(),
            OrientationHelper.VERTICAL, false
        )
        mLayoutManager.setOnViewPagerListener(this)
        mRecyclerView.layoutManager = mLayoutManager
        // mAdapter may still be null here; the pager then shows nothing until an adapter is set.
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // Auto scroll defaults to on when never saved.
        val checked = AppPreferences.getInstance().getBoolean("auto_scroll", true)
        if (binding!!.switchButton != null && !isShop()) {
            binding!!.switchButton.setChecked(checked)
            binding!!.switchButton.setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    Tracker.onCheckedChanged(buttonView, isChecked)
                    if (isChecked) {
                        AppPreferences.getInstance().put("auto_scroll", true)
                    } else {
                        // Turning auto scroll off plays a hint animation that hides itself and its
                        // overlay when it ends.
                        AppPreferences.getInstance().put("auto_scroll", false)
                        binding!!.animation6.setVisibility(View.VISIBLE)
                        binding!!.view6.setVisibility(View.VISIBLE)
                        binding!!.animation6.apply {
                            addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    binding!!.animation6.setVisibility(View.GONE)
                                    binding!!.view6.setVisibility(View.GONE)
                                }
                            })
                        }
                        if (!binding!!.animation6.h()) {
                            binding!!.animation6.i()
                        }
                    }
                }
            })
        }
        if (VodApp.isFirstUserAgreement) { //第一次时
            Task.delay(2500L)
                .continueWith(object : Continuation<Void, Void> {
                    override fun then(task: Task<Void>): Void? {
                        questData()
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
        } else {
            Task.delay(1500L)
                .continueWith(object : Continuation<Void, Void> {
                    override fun then(task: Task<Void>): Void? {
                        questData()
                        return null
                    }
                }, java.util.concurrent.Executor { it.run() }, null)
        }

        // Returning true consumes every touch on view9, so nothing beneath it receives them.
        binding!!.view9.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return true
            }
        })
        refreshTopCashView(null)
        refreshRightDayCash()
        setTopNodeView(false)
        userStateViewHint()
        isFromShop()
    }

    /**
     * Uses the same playback path as a selection made while the fragment was not visible.
     */
    fun permissionVideoPlay() {
        setFragmentVisiHintVideoPlay()
    }

    private var afterAskDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null

    private var dialogCircleReward: CircleRewardDialog? = null

    companion object {
        @JvmField
        var mAdRewardNormalManager: NormalRewardAdManager? = null
    }

}
