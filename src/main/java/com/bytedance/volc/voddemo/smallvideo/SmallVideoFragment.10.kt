package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import app.dialog.CircleRewardDialog
import app.dialog.reward.CircleRewardStopRunnable
import app.dialog.DelayedWithdrawalDialog
import app.dialog.LuckDrawWithdrawalDialog
import app.dialog.NineRewardDialog
import app.dialog.RedOpenDialog
import app.dialog.WithdrawalDialog
import ad.reward.TimeUtils
import com.app.application.VodApp
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.PagerLayoutManager
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.sql.TopOnDataSaveUtils
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.event.TimeEvent
import com.yd.make.mi.event.WxBindTypeEvent
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VUserInfo
import java.math.BigDecimal
import java.util.Random
import java.util.concurrent.Callable
import bolts.Task as TaskExecutor
import bolts.Continuation as TaskContinuation
import app.common.prefs.AppPreferences
import app.common.UserInfoCallback
import app.common.UserInfoCallbackWrapper
import app.common.toast.ToastUtils
import app.net.api.client.AdEventReporter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// This file holds one section of the SmallVideoFragment class: the reward and lucky-draw
// dialog handling, the app-open timing task, and the handling of draw results.
// Members used here but declared in other sections of the class:
// var myHandler: Handler
// private fun goToWithdrawal(Long, Boolean)
// private fun startCashRewardDialog()
// private fun startNineRewardDialog()
// fun activityVideoViewPauseMute()
// override fun onClick(view: View)
// fun refreshRightDayCash()
// fun refreshRightTask()
// fun startAskAnim(Double, Boolean)
// fun startVideoAndMoveToNext()
class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    private var cirlceRewardTime = 0L
    private var circleResultDto: VLuckWithdrawal.ResultDTO? = null
    private var dialogCircleReward: CircleRewardDialog? = null
    private var dialogRedOpen: RedOpenDialog? = null
    private var dialogDelayedWithdrawal: DelayedWithdrawalDialog? = null
    private var dialogWithdrawal: WithdrawalDialog? = null
    private var dialogNineReward: NineRewardDialog? = null

    private var mLayoutManager: PagerLayoutManager? = null
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null
    /**
     * -1 means no page has been selected yet.
     */
    private var mLastPosition = -1
    var isLinePageRelease = false
    /**
     * These are the wheel slots a coin reward can land on.
     */
    private var circleRedPos: IntArray = intArrayOf(0, 5)

    private var circleLuckResultTime = 0L
    var bindWxFromTypeTime=0L
    var sqlHelper: SqlOrmLiteSqliteOpenHelper? = null
    lateinit var binding: com.torteren.stepcount.databinding.FragmentSmallVideoBinding;
    fun appOpenTimeService(event: TimeEvent){
        val openTime = VodApp.openTime

        // This runs off the main thread because it reads preferences and queries the database.
        TaskExecutor.callInBackground(object : Callable<Void?> {
            override fun call(): Void? {

                // If the init time was never stored, it defaults to now. openTime is multiplied by
                // 1000 to match millisecond timestamps.
                val initTime = AppPreferences.getInstance().getLong("app_link_service_init_time", System.currentTimeMillis())
                val adStartTime = TimeUtils.getAdStartTime()
                // The start ad is re-armed only once openTime*1000 + initTime passes adStartTime
                // plus 5 minutes. For example, with adStartTime = 1,000,000, the sum must exceed
                // 1,300,000.
                if (TimeUtils.canShowStartAd()&&VodApp.openTime*1000L+initTime>adStartTime+1000L*60*5) {

                    val adPosition = TimeUtils.getAdPosition()
                    val topOnEcpm = TopOnDataSaveUtils.getTopOnEcpm(sqlHelper, adPosition, false)
                    var startTime: Long = initTime
                    // A stored value of 0 or less is not a usable start, so the current time is
                    // used instead.
                    if (initTime <= 0) {
                        startTime = System.currentTimeMillis()
                    }
                    val adTime = startTime + VodApp.openTime * 1000
                    AppPreferences.getInstance().put("S_AD_START_TIME", adTime)

                    TimeUtils.setAdCount(0)
                    // At an eCPM of 300 or less the special ad is turned off. Above that, the flag
                    // is left unchanged.
                    if (topOnEcpm <= 300.0) {
                        AppPreferences.getInstance().put("IS_LOAD_SPECIAL_AD", false)
                    }
                }

                return null;
            }
        })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bindWxFromType(event: WxBindTypeEvent) {

        // The bind source is reset at once, before the delayed work runs.
        MainActivity.setWx_bind_form_type(0)

        // After a 50 ms delay, the rest runs on the UI thread, where the dialogs are created.
        TaskExecutor.delay(50L).continueWith(object : TaskContinuation<Void?, Void?> {
            override fun then(task: TaskExecutor<Void?>?): Void? {
                val now:Long=System.currentTimeMillis()
                // The 500 ms guard is checked after the delay, so the times compared are taken on
                // the UI thread.
                if (now-bindWxFromTypeTime<500L) return null
                bindWxFromTypeTime=now

                if(event==null){
                    return null
                }
                if (event != null) {
                    if (event.fromType <= 0) return null
                }

                // Only fromType 2011 leads to a reward dialog.
                if (event.fromType != 2011) return null
                val rewardType = TimeUtils.getRewardType()

                // Reward type 1 opens the nine-grid dialog. Any other type opens the cash dialog,
                // but only when the cash reward is positive.
                if (rewardType == 1) {
                    // The fragment may have been detached during the delay, so it must still have
                    // an activity.
                    if (activity != null) {
                        startNineRewardDialog()
                        activityVideoViewPauseMute()
                    }
                } else if (TimeUtils.getCashReward() <= 0){
                } else {
                    if (activity != null) {
                        startCashRewardDialog()
                        activityVideoViewPauseMute()

                    }
                }


                return null
            }
        }, TaskExecutor.UI_THREAD_EXECUTOR, null)
    }

    fun circleNineReward(cid: Int) {
        val now:Long=System.currentTimeMillis()
        // This is the same 500 ms guard: a second call within that window is ignored.
        if (now-cirlceRewardTime<500L) return
        cirlceRewardTime=now

        // Only a positive cid opens a follow-up dialog. Slot 0 from circleRedPos does nothing
        // here.
        if (cid > 0) {

            // The follow-up runs 300 ms later. Any open wheel dialogs are closed first, so only
            // one reward dialog is on screen.
            myHandler!!.postDelayed(object : Runnable {
                override fun run() {
                    if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                        dialogNineReward!!.dismiss()
                    }
                    if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                        dialogCircleReward!!.dismiss()
                    }
                    // Pending coin cash takes priority over a withdrawal result. It is cleared
                    // once the dialog is built, so the next call falls through to circleResultDto.
                    if (activity != null && TimeUtils.getPendingRewardCash() > 0) {
                        if (dialogLuckDrawWithdrawal == null || !dialogLuckDrawWithdrawal!!.isShowing) {
                            val luckDrawBuilder = LuckDrawWithdrawalDialog.Builder(getActivity())
                            luckDrawBuilder.params.amount = TimeUtils.getCash()
                            luckDrawBuilder.params.rightDayBalance = TimeUtils.getPendingRewardCash()
                            luckDrawBuilder.setEventListener(object : LuckDrawWithdrawalDialog.Listener2() {
                                    override fun onClose() {
                                        super.onClose()
                                        startVideoAndMoveToNext()
                                    }
                                    public override fun onWithdrawalLoad(withdrawalAmount: Double) {
                                        super.onWithdrawalLoad(withdrawalAmount)
                                        if (withdrawalAmount > 0) {
                                            if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                                                startAskAnim(withdrawalAmount, true)
                                            }
                                        }
                                        refreshRightDayCash()
                                        startVideoAndMoveToNext()
                                    }
                                })
                            dialogLuckDrawWithdrawal = luckDrawBuilder.build()
                            TimeUtils.setPendingRewardCash(0.0)
                        }
                    } else {
                        if (activity != null && circleResultDto != null) {
                            val userWithdrawDTOList = circleResultDto!!.getUserWithdraw()
                            var finalWithdrawCash = 0.0
                            var finalTaskExpireTime = 0L
                            var finalId: Long = 0L
                            // Only types 2 and 3 continue, and only when the first userWithdraw
                            // entry has expireTime > 0. Every other case returns without showing a
                            // dialog or moving to the next video.
                            if (2 == circleResultDto!!.getType() || 3 == circleResultDto!!.getType()) {
                                if (userWithdrawDTOList != null && userWithdrawDTOList.size > 0) {
                                    val dto = userWithdrawDTOList.get(0)
                                    if (dto != null && dto.getExpireTime() > 0) {
                                        finalWithdrawCash = dto.getWithdrawCash()
                                        finalTaskExpireTime = dto.getExpireTime()
                                        finalId = dto.getId()
                                    } else {
                                        return
                                    }
                                } else {
                                    return
                                }
                            } else {
                                return
                            }

                            if (2 == circleResultDto!!.getType()) {
                                if (dialogRedOpen == null || !dialogRedOpen!!.isShowing) {
                                    // The withdraw tip is turned on for type 2 and off for type 3.
                                    if (activity is MainActivity) {
                                        (activity as MainActivity).withdrawTipIsShow(true)
                                    }
                                    // This copies the amount into a val, so the listeners capture
                                    // the value fixed at this point.
                                    val finalWithdrawCash = finalWithdrawCash
                                    val redOpenBuilder = RedOpenDialog.Builder(getActivity())
                                    val redOpenListener = object : RedOpenDialog.Listener2() {
                                            public override fun onClose() {
                                                super.onClose()

                                                if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                                                    dialogNineReward!!.dismiss()
                                                    dialogNineReward = null
                                                }
                                                if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                                                    dialogCircleReward!!.dismiss()
                                                    dialogCircleReward = null
                                                }

                                                // If a withdrawal dialog is already showing,
                                                // playback simply moves on instead of opening
                                                // another.
                                                if (activity != null && (dialogWithdrawal == null || !dialogWithdrawal!!.isShowing)) {
                                                    val withdrawalBuilder = WithdrawalDialog.Builder(getActivity())
                                                    withdrawalBuilder.params.type = 4
                                                    withdrawalBuilder.params.amount = finalWithdrawCash
                                                    withdrawalBuilder.params.animated = false
                                                    withdrawalBuilder.params.smallType = true
                                                    withdrawalBuilder.setEventListener(object : WithdrawalDialog.EventListener() {
                                                            public override fun onClose() {
                                                                super.onClose()
                                                                startVideoAndMoveToNext()

                                                            }

                                                            public override fun onWithdrawalLoad() {
                                                                super.onWithdrawalLoad()
                                                                goToWithdrawal(finalId, false)

                                                            }
                                                        })
                                                    dialogWithdrawal = withdrawalBuilder.build()
                                                } else {
                                                    startVideoAndMoveToNext()
                                                }
                                            }
                                        }
                                    redOpenBuilder.params.eventListener = redOpenListener
                                    dialogRedOpen = redOpenBuilder.build()
                                }

                            } else if (3 == circleResultDto!!.getType()) {
                                if (activity is MainActivity) {
                                    (activity as MainActivity).withdrawTipIsShow(false)
                                }
                                val finalWithdrawCash = finalWithdrawCash
                                val delayedBuilder = DelayedWithdrawalDialog.Builder(getActivity())
                                delayedBuilder.params.amount = finalWithdrawCash
                                delayedBuilder.setListener(object : DelayedWithdrawalDialog.WithdrawalEventListener() {
                                        override fun onClose() {
                                            super.onClose()
                                            startVideoAndMoveToNext()
                                        }

                                        override fun onFind() {
                                            super.onFind()
                                            // "Find" reuses the fragment's click handling for
                                            // text13, then resumes the feed.
                                            onClick(binding.text13)

                                           startVideoAndMoveToNext()

                                        }


                                    })
                                dialogDelayedWithdrawal = delayedBuilder.build()
                            }
                        }
                    }
                }
            }, 300)
        }
    }

      fun dataLinePageRelease(){
        // The flag is cleared before the work starts, so repeated calls while it is pending do
        // nothing.
        if(isLinePageRelease){
            isLinePageRelease=false
            TaskExecutor.call(object : Callable<Void?> {
                override fun call(): Void? {
                    val position=mLastPosition

                    // The 100 ms pause runs on a background thread. The play call then happens on
                    // the UI thread.
                    Thread.sleep(100)
                    return null
                }
            }, TaskExecutor.BACKGROUND_EXECUTOR).continueWith(object : TaskContinuation<Void?,Void?>{
                override fun then(task: TaskExecutor<Void?>?): Void? {
                  isLinePageRelease=false
                    // An mLastPosition of -1 means no page is current. The view may also be null
                    // if that page is not laid out.
                    if (mLayoutManager!=null&&mLastPosition>-1){
                        val view=     mLayoutManager!!.findViewByPosition(mLastPosition)
                        if (view!=null){
                            val video_view: VOLCVideoView?=view.findViewById(R.id.video_view)
                            if (video_view!=null){
                                video_view.play()
                            }
                        }
                    }

                return null
                }

            },TaskExecutor.UI_THREAD_EXECUTOR,null)
        }

    }
    /**
     * References are cleared only for dialogs that were showing. A dialog that is built but hidden
     * keeps its reference.
     */
    fun dismissLuckDialog(){
        if (dialogNineReward != null && dialogNineReward!!.isShowing) {
            dialogNineReward!!.dismiss()
            dialogNineReward=null
        }

        if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
            dialogCircleReward!!.dismiss()
            dialogCircleReward=null
        }
    }



    //抽奖结果回调
    fun fragmentCircleLuckDrawResult(event: LuckDrewResultEvent) {
        val now:Long=System.currentTimeMillis()
        // This drops a result that arrives within 500 ms of the last one. The user-info refresh at
        // the end is skipped as well.
        if (now-circleLuckResultTime<500L) return
        circleLuckResultTime=now

        val luckDraw = event.getLuckDraw()
        //type : 1金币 2 =》余额体现 3 =》延迟体现
        var cid = -1

        if (luckDraw != null) {
            val result = luckDraw.getResult()
            if (result != null) {
                circleResultDto = result
                // Cash is stored for every result type before the type is checked.
                TimeUtils.setCash(result.getCash())
                val rewardCoins = result.getRewardCash()
                if (1 == result.getType() && rewardCoins > 0) //金币

                {
                    TimeUtils.setPendingRewardCash(rewardCoins)
                    // The type 1 target slot is picked at random from circleRedPos, so with {0, 5}
                    // each slot has an even chance. Slot 0 is a valid result, because only -1
                    // means "no result" in the check below.
                    cid = circleRedPos.get(Random().nextInt(circleRedPos.size))
                    TimeUtils.setWithdrawDay(0)
                } else if (3 == result.getType()) //延迟体现
                {
                    if (result.getUserWithdraw() != null && !result.getUserWithdraw().isEmpty()) {
                        MainActivity.setShowWidthDrawRed(true)
                        TimeUtils.setWithdrawDay(0)
                        for (dto in result.getUserWithdraw()) {
                            // The BigDecimal is built from the double's string, not the double
                            // itself, so 0.1 compares as exactly 0.1. compareTo ignores scale, so
                            // "0.10" also matches "0.1".
                            val cash = BigDecimal(dto.getWithdrawCash().toString())
                            // For type 3, both 0.1 and 0.3 map to slot 1. The loop stops at the
                            // first entry that matches.
                            if (cash.compareTo(BigDecimal("0.1")) == 0) {
                                cid = 1
                            } else if (cash.compareTo(BigDecimal("0.3")) == 0) {
                                cid = 1
                            }
                            if (cid > 0) break
                        }
                    }
                } else if (2 == result.getType()) {
                    if (result.getUserWithdraw() != null && !result.getUserWithdraw().isEmpty()) {
                        MainActivity.setShowWidthDrawRed(true)
                        TimeUtils.setWithdrawDay(0)
                        for (dto in result.getUserWithdraw()) {
                            val cash = BigDecimal(dto.getWithdrawCash().toString())
                            // For type 2, only an amount of exactly 0.3 gives slot 7. Any other
                            // amount leaves cid at -1 and takes the failure path.
                            if (cash.compareTo(BigDecimal("0.3")) == 0) {
                                cid = 7
                            }
                            if (cid > 0) break
                        }
                    }
                }
            }
            // A cid of -1 means the result could not be mapped to a wheel slot. The dialogs are
            // then closed and "抽奖失败" is shown.
            if (cid > -1) {
                val circleDialog = dialogCircleReward
                if (circleDialog != null) {
                    circleDialog.targetPos = cid
                    // hasResult makes sure the wheel is stopped only once, even if a second result
                    // arrives before it settles.
                    if (!circleDialog.hasResult) {
                        circleDialog.hasResult = true
                        val spinAnimation: Animation? = circleDialog.spinAnimation
                        if (spinAnimation != null) {
                            spinAnimation.cancel()
                        }
                        // The spin animation is cancelled first, then the stop runs 100 ms later
                        // on the dialog's own handler.
                        circleDialog.handler.postDelayed(CircleRewardStopRunnable(circleDialog), 100L)
                    }
                }
            } else {
                // On failure, each wheel dialog that is showing is closed, and the feed moves on
                // once per closed dialog.
                if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                    dialogNineReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogNineReward = null
                }
                if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                    dialogCircleReward!!.dismiss()
                    startVideoAndMoveToNext()
                    dialogCircleReward = null
                }
                ToastUtils.show("抽奖失败")
                TimeUtils.setWithdrawDay(0)
                refreshRightDayCash()
            }
        } else {
            ToastUtils.show("抽奖失败")
            if (dialogNineReward != null && dialogNineReward!!.isShowing) {
                dialogNineReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogNineReward = null
            }
            if (dialogCircleReward != null && dialogCircleReward!!.isShowing) {
                dialogCircleReward!!.dismiss()
                startVideoAndMoveToNext()
                dialogCircleReward = null
            }
            TimeUtils.setWithdrawDay(0)
            refreshRightDayCash()

        }


        // The user info is refreshed after every result that passes the 500 ms check, whether the
        // draw succeeded or failed. It is not requested when the id is null or negative.
        val taskId = TimeUtils.getUserId()


        val callback: UserInfoCallback = object : UserInfoCallback {
            override fun onSucess(info: VUserInfo?) {
                if (info != null) {


                    // Server values replace the local withdraw flags, and the right-side views are
                    // redrawn from them.
                    TimeUtils.setWithdraw(info.isWithdraw())
                    TimeUtils.setWithdrawDay(info.isWithdrawDay())
                    refreshRightTask()
                    refreshRightDayCash()
                } else {
                    TimeUtils.getUserId()
                }
            }

            override fun onFail() {
                TimeUtils.getUserId()
            }
        }
        if (taskId!=null&&taskId>=0) {
            AdEventReporter.EventReporter.getInstance()
                .requestUserInfo(taskId, UserInfoCallbackWrapper(callback))
        }
    }
}
