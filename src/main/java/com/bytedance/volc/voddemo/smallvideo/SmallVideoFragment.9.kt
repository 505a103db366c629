package com.bytedance.volc.voddemo.smallvideo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Message
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CircleRewardDialog
import app.dialog.DelayedWithdrawalDialog
import app.dialog.DialogShowRunnable
import app.dialog.LuckDrawWithdrawalDialog
import app.dialog.MargeCardDialog
import app.dialog.NineRewardDialog
import app.dialog.RedOpenDialog
import app.dialog.WithdrawalDelayDialog
import app.dialog.WithdrawalDialog
import app.common.prefs.AppPreferences
import app.net.api.client.AdEventReporter
import ad.reward.TimeUtils
import com.bytedance.volc.voddemo.base.BaseAdapter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.yd.make.mi.event.AdCloseEvent
import com.yd.make.mi.event.AdRewardResultEvent
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VLuckWithdrawal

// Members used below but declared elsewhere in this class:
//   var myHandler: Handler
//   fun goToWithdrawal(finalId: Long, withdrawable: Boolean)
//   fun onClick(view: View)
//   fun refreshRightDayCash()
//   fun refreshRightTask()
//   fun setTopCurCashTv()
//   fun startAskAnim(cash: Double, animate: Boolean)
//   fun startVideoAndMoveToNext()
class SmallVideoFragment : Fragment(), RecyclerViewPagerListener,View.OnClickListener{
    internal lateinit var binding: FragmentSmallVideoBinding

    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: BaseAdapter<VContentItem>? = null
    private var mLastPosition: Int = -1
    private var mCurrentVideoView: VOLCVideoView?=null



    private fun videoRecyclerViewScrollPosition(){
        // Returns when there is no next item: with 5 items and mLastPosition 4, itemCount 5 <= 5.
        // With mLastPosition still -1, the target is position 0, and an empty adapter returns.
        if (mRecyclerView == null || mAdapter == null || mAdapter!!.itemCount <= mLastPosition + 1) {
            return
        }
        // The current video is paused before the scroll starts, so it does not keep playing while
        // the next item slides in.
        activityVideoViewPause()
        mRecyclerView!!.smoothScrollToPosition(mLastPosition + 1)
    }

    private var canShowAd = false
    fun AdClose(event: AdCloseEvent?) {
        // Ignore repeated close events within 500 ms
        val curTime = System.currentTimeMillis()
        // AdClose and AdRewardEvent each keep their own timestamp, so one of each event can arrive
        // inside the same 500 ms window. A close at 10 000 ms followed by one at 10 400 ms is
        // dropped; one at 10 500 ms is handled.
        if (curTime - closeTime < 500) {
            return
        }
        closeTime = curTime

        // adRewardCash is set by AdRewardEvent from the ecpm data. Any positive amount goes to the
        // handler as message 1002 with the amount as obj; zero or less sends 3007 instead.
        if (adRewardCash > 0) {
            val message = Message.obtain()
            message.what = 1002
            message.obj = adRewardCash
            myHandler.sendMessage(message)
            // The handler message is already queued, so a failing report cannot stop the reward
            // flow. Report errors are swallowed here.
            try {
                AdEventReporter.EventReporter.getInstance()
                    .report("ad0c0msg*" + adRewardCash.toString())
            } catch (e: Exception) {
            }
        } else {
            // Removing pending 3007 messages first leaves at most one queued, even if several
            // close or reward events arrive close together.
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
            try {
                AdEventReporter.EventReporter.getInstance().report("ad0c0msg*==0")
            } catch (e: Exception) {
            }
        }
    }

    private var isExplain=false
    private var  vLuckWithdrawal:VLuckWithdrawal? =null
    private var nineRewardTime = 0L

    private var afterAdDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    private var adRewardEventTime = 0L
    /**
     * Handles an ad reward result. A non-null event with adStatus other than 2 and with ecpm data
     * only stores isExplain, the cash and the delay list for later use, then returns. A null event
     * or adStatus 2 sends message 3007. A non-null event whose adStatus is not 2 but whose ecpm is
     * null only refreshes the task and day cash views.
     */
    fun AdRewardEvent(event: AdRewardResultEvent?) {
        val curTime = System.currentTimeMillis()
        // Same 500 ms debounce as AdClose, keyed on adRewardEventTime.
        if (curTime - adRewardEventTime < 500) {
            return
        }
        adRewardEventTime = curTime

        refreshRightTask()
        refreshRightDayCash()
        // Cleared on every accepted reward event, whatever its status.
        canShowAd = false
        if (event != null && 2 != event.adStatus) {
            if (event.ecpm != null) {
                isExplain = event.ecpm.isExplain() == 1
                adRewardCash = event.ecpm.rewordCash
                afterAdDelayList = event.delayList
                return
            }
        }else {
            myHandler.removeMessages(3007)
            myHandler.sendEmptyMessage(3007)
        }
    }

    fun activityVideoViewPause(){
        if (mCurrentVideoView != null) {
            mCurrentVideoView!!.onPause()
            TTVideoEngineLog.d("momomoney", "activityVideoViewPause->  mCurrentVideoView.onPause();")
        }
    }

    fun activityVideoViewPauseMute() {
        activityVideoViewPause()
    }

        private var closeTime = 0L
    private var dialogCircleReward: CircleRewardDialog? = null
    private var dialogDelayedWithdrawal: DelayedWithdrawalDialog? = null
    private var dialogLuckDrawWithdrawal: LuckDrawWithdrawalDialog? = null
    private var dialogNineReward: NineRewardDialog? = null
    private var dialogRedOpen: RedOpenDialog? = null
    private var dialogWithdrawal: WithdrawalDialog? = null
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null


        fun afterNineReward(rewardCount: Int) {
            val curTime = System.currentTimeMillis()
            if (curTime - nineRewardTime < 500) {
                return
            }
            nineRewardTime = curTime
            // The view binding may not exist yet, for example before the view is created. Without
            // this check, reading binding would throw.
            if (this::binding.isInitialized && null != binding.runText && null != binding.text11) {
                refreshRightTask()
            }
            // A rewardCount of zero or less only refreshes the task view. No dialogs are dismissed
            // or opened.
            if (rewardCount > 0) {
                // The dialog chain runs 300 ms later on myHandler. isAdded is checked inside the
                // callback, since the fragment may have been detached during the delay.
                myHandler.postDelayed({
                    dialogNineReward?.let {
                        if(it.isShowing&&isAdded()){
                            it.dismiss()
                        }
                    }
                    dialogCircleReward?.let {
                        if(it.isShowing&&isAdded()){
                            it.dismiss()
                        }
                    }
                    // When vLuckWithdrawal or its result is null, the delayed block only dismisses
                    // the nine and circle reward dialogs.
                    vLuckWithdrawal?.let{
                        it.result?.let {
                            var hasRewardUserWithdraw = false
                            // A non-empty rewardUserWithdraw list is saved both to
                            // MainActivity.forwardDelayList and through TimeUtils. It is later
                            // read back as the delay list. hasRewardUserWithdraw then switches on
                            // autoPlay, the tip hiding, and the hasRewardUserWithdraw flags of the
                            // dialogs below.
                            if (it.rewardUserWithdraw != null && it.rewardUserWithdraw.size > 0) {
                                var list =it.rewardUserWithdraw
                                MainActivity.forwardDelayList = list
                                TimeUtils.saveRewardList(list)
                                hasRewardUserWithdraw = true
                            }
                            // Type 3 shows the delayed-withdrawal dialog only when the first
                            // userWithdraw entry is itself type 3 and has a positive withdrawCash
                            // and expireTime. Otherwise nothing is shown for this result.
                            if (3 == it.type) {
                                if (null != activity && it.userWithdraw != null && it.userWithdraw.size > 0
                                    && it.userWithdraw.get(0) != null
                                ) {
                                    val withdrawDto = it.userWithdraw.get(0)
                                    var withdrawCash = withdrawDto.withdrawCash
                                    var expireTime = withdrawDto.expireTime
                                    if (withdrawDto.type == 3 && withdrawCash > 0 && expireTime > 0
                                    ) {
                                        // The cast assumes the host activity is MainActivity; any
                                        // other host throws ClassCastException.
                                        if(null !=activity){
                                            (activity as MainActivity).withdrawTipIsShow(false)
                                        }
                                        refreshRightTask()
                                        var builder = DelayedWithdrawalDialog.Builder(activity)
                                        builder.params.amount = withdrawCash
                                        builder.params.autoPlay = hasRewardUserWithdraw
                                        builder.setListener(object:DelayedWithdrawalDialog.WithdrawalEventListener() {

                                            // On close, a positive mergeCardNum shows the
                                            // merge-card dialog first, and the delay-list step
                                            // follows when that dialog closes. Otherwise the
                                            // delay-list step runs directly.
                                            override fun onClose() {
                                                super.onClose()
                                                if (null != activity && it.mergeCardNum > 0) {
                                                    val cardBuilder = MargeCardDialog.Builder()
                                                    cardBuilder.activity = activity
                                                    val closeListener = object:MargeCardDialog.CloseListener() {
                                                        override fun onClose() {
                                                            super.onClose()
                                                            // If a delay dialog is already showing, a second one
                                                            // is not built; playback just moves on.
                                                            if (null !=dialogWithdrawalHasDelay && dialogWithdrawalHasDelay!!
                                                                    .isShowing()
                                                            ) {
                                                                startVideoAndMoveToNext()
                                                            } else {
                                                                val forwardDelayList = MainActivity.forwardDelayList
                                                                // A null or empty forward delay list skips the delay
                                                                // dialog and goes straight to the next video.
                                                                if (null != activity && forwardDelayList != null
                                                                    && !forwardDelayList.isEmpty()
                                                                ) {
                                                                    val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                                    delayBuilder.setDelayList(forwardDelayList)
                                                                    delayBuilder.setListener(object : WithdrawalDelayDialog.CloseListener() {
                                                                        override fun onClose() {
                                                                            super.onClose()
                                                                            startVideoAndMoveToNext()
                                                                        }
                                                                    })
                                                                    // The reference is kept so the isShowing checks in
                                                                    // later close callbacks can tell whether this dialog
                                                                    // is still up.
                                                                    dialogWithdrawalHasDelay = delayBuilder.build()
                                                                } else {
                                                                    startVideoAndMoveToNext()
                                                                }
                                                            }
                                                        }
                                                    }
                                                    cardBuilder.onEventListener = closeListener
                                                    val margeCardDialog = MargeCardDialog(cardBuilder.activity!!)
                                                    margeCardDialog.builder = cardBuilder
                                                    // Pop-in scale animation for the card content
                                                    val scaleX = ObjectAnimator.ofFloat(
                                                        margeCardDialog.binding.contentLayout, "scaleX", 0.0f, 1.0f
                                                    )
                                                    val scaleY = ObjectAnimator.ofFloat(
                                                        margeCardDialog.binding.contentLayout, "scaleY", 0.0f, 1.0f
                                                    )
                                                    scaleX.cancel()
                                                    scaleY.cancel()
                                                    val animatorSet = AnimatorSet()
                                                    margeCardDialog.animatorSet = animatorSet
                                                    // Cubic-bezier easing with control points (0.32,
                                                    // 0.94) and (0.6, 1.0). It rises quickly and then
                                                    // settles, scaling the content from 0 to full size
                                                    // over 400 ms.
                                                    animatorSet.setInterpolator(
                                                        PathInterpolatorCompat.create(0.32f, 0.94f, 0.6f, 1.0f)
                                                    )
                                                    animatorSet.setDuration(400L)
                                                    animatorSet.playTogether(scaleX, scaleY)
                                                    animatorSet.start()
                                                    // This runnable fires 1400 ms after the animation
                                                    // starts, which is 1000 ms after the 400 ms scale
                                                    // has finished.
                                                    margeCardDialog.handler.postDelayed(DialogShowRunnable(margeCardDialog), 1400L)
                                                    if (cardBuilder.activity is Activity) {
                                                        val hostActivity = cardBuilder.activity as Activity
                                                        // Showing a dialog on a finishing activity can throw
                                                        // a BadTokenException, so the dialog is skipped in
                                                        // that case. Note that the animation and the delayed
                                                        // runnable above are already started either way.
                                                        if (!hostActivity.isFinishing) {
                                                            margeCardDialog.show()
                                                        }
                                                    }
                                                } else if (null != dialogWithdrawalHasDelay && dialogWithdrawalHasDelay
                                                        ?.isShowing()!!
                                                ) {
                                                    startVideoAndMoveToNext()
                                                } else {
                                                    val forwardDelayList = MainActivity.forwardDelayList
                                                    if (null != activity && forwardDelayList != null
                                                        && !forwardDelayList.isEmpty()
                                                    ) {
                                                        val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                        delayBuilder.setDelayList(forwardDelayList)
                                                        delayBuilder.setListener(object : WithdrawalDelayDialog.CloseListener() {
                                                            override fun onClose() {
                                                                super.onClose()
                                                                startVideoAndMoveToNext()
                                                            }
                                                        })
                                                        dialogWithdrawalHasDelay = delayBuilder.build()
                                                    } else {
                                                        startVideoAndMoveToNext()
                                                    }
                                                }

                                            }
                                            override fun onFind() {
                                                super.onFind()
                                                onClick(binding.text13)
                                            }
                                        })

                                        dialogDelayedWithdrawal = builder.build()
                                    }
                                }

                            } else if (1 == it.type && it.rewardCash > 0) {
                                // Skips the draw when a luck-draw dialog is already on screen, so
                                // two are never stacked.
                                if (null != activity && (null == dialogLuckDrawWithdrawal || !dialogLuckDrawWithdrawal!!
                                        .isShowing())
                                ) {
                                    val listener2 =
                                        object : LuckDrawWithdrawalDialog.Listener2() {
                                            override fun onClose() {
                                                super.onClose()
                                                refreshRightTask()
                                                setTopCurCashTv()
                                                refreshRightDayCash()
                                                if (null != dialogWithdrawalHasDelay && dialogWithdrawalHasDelay
                                                        ?.isShowing()!!
                                                ) {
                                                    startVideoAndMoveToNext()
                                                } else {
                                                    val forwardDelayList = MainActivity.forwardDelayList
                                                    if (null != activity && forwardDelayList != null
                                                        && !forwardDelayList.isEmpty()
                                                    ) {
                                                        val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                        delayBuilder.setDelayList(forwardDelayList)
                                                        delayBuilder.setListener(object : WithdrawalDelayDialog.CloseListener() {
                                                            override fun onClose() {
                                                                super.onClose()
                                                                startVideoAndMoveToNext()
                                                            }
                                                        })
                                                        dialogWithdrawalHasDelay = delayBuilder.build()
                                                    } else {
                                                        startVideoAndMoveToNext()
                                                    }
                                                }
                                            }

                                            override fun onWithdrawalLoad(maxWithdrawalMoney: Double) {
                                                super.onWithdrawalLoad(maxWithdrawalMoney)
                                                // The ask animation runs only for a logged-in user
                                                // and a positive amount. The views refresh and the
                                                // delay-list step run in every case.
                                                if (maxWithdrawalMoney > 0 && AppPreferences.getInstance()
                                                        .getBoolean("IS_USER_LOGIN", false)
                                                ) {
                                                    startAskAnim(maxWithdrawalMoney, true)
                                                }
                                                refreshRightTask()
                                                setTopCurCashTv()
                                                refreshRightDayCash()
                                                if (null != dialogWithdrawalHasDelay && dialogWithdrawalHasDelay
                                                        ?.isShowing()!!
                                                ) {
                                                    startVideoAndMoveToNext()
                                                } else {
                                                    val forwardDelayList = MainActivity.forwardDelayList
                                                    if (null != activity && forwardDelayList != null
                                                        && !forwardDelayList.isEmpty()
                                                    ) {
                                                        val delayBuilder = WithdrawalDelayDialog.Builder(activity)
                                                        delayBuilder.setDelayList(forwardDelayList)
                                                        delayBuilder.setListener(object : WithdrawalDelayDialog.CloseListener() {
                                                            override fun onClose() {
                                                                super.onClose()
                                                                startVideoAndMoveToNext()
                                                            }
                                                        })
                                                        dialogWithdrawalHasDelay = delayBuilder.build()
                                                    } else {
                                                        startVideoAndMoveToNext()
                                                    }
                                                }
                                            }
                                        }
                                    val builder = LuckDrawWithdrawalDialog.Builder(activity)
                                    // Balance already credited, shown alongside the task reward
                                    builder.params.balanceCash = TimeUtils.getCashBalance()
                                    builder.params.rewardCash = it.rewardCash
                                    builder.params.hasRewardUserWithdraw = hasRewardUserWithdraw
                                    builder.params.autoShow = true
                                    builder.setListener(listener2)
                                    dialogLuckDrawWithdrawal = builder.build()
                                    // Resetting the stored balance means the same credited amount
                                    // is not shown again in a later dialog.
                                    TimeUtils.setCashBalance(0.0)
                                    refreshRightTask()
                                }
                            } else if (2 == it.type && it.userWithdraw != null && it.userWithdraw.size > 0
                                && it.userWithdraw[0].expireTime > 0
                            ) {
                                // The first entry's fields are copied into locals here. The close
                                // and load callbacks therefore use the values from this result,
                                // even if vLuckWithdrawal changes before the user acts.
                                val finalIsExplain: Int =
                                    it.userWithdraw.get(0).isExplain()
                                val finalWithdrawCash: Double =
                                    it.userWithdraw.get(0).withdrawCash
                                val finalTaskExpireTime: Long =
                                    it.userWithdraw.get(0).expireTime
                                val finalId: Long = it.userWithdraw.get(0).id
                                // At most one red-open dialog is on screen at a time; while one is
                                // showing, this result is ignored.
                                if (null != activity && (dialogRedOpen == null || !dialogRedOpen!!
                                        .isShowing)
                                ) {
                                    // Hide the withdrawal tip while reward withdrawals are pending
                                    if (null !=activity){
                                       if(hasRewardUserWithdraw){
                                           (activity as MainActivity).withdrawTipIsShow(false)
                                       } else {
                                           (activity as MainActivity).withdrawTipIsShow(true)
                                       }
                                    }
                                    val builder = RedOpenDialog.Builder(activity)
                                    builder.config.autoOpen=true
                                    val finalHasRewardUserWithdraw = hasRewardUserWithdraw
                                    val listener = object :
                                        RedOpenDialog.Listener2() {
                                        override fun onClose() {
                                            super.onClose()
                                            AdEventReporter.EventReporter.getInstance()
                                                .reportEvent(
                                                    "n_anim_red_dis",
                                                    NineRewardDialog.sessionId
                                                )
                                            // The reward dialogs are dismissed and their
                                            // references cleared, so later isShowing checks do not
                                            // see a dialog that is no longer in use.
                                            if (null != dialogNineReward && dialogNineReward!!
                                                    .isShowing
                                            ) {
                                                dialogNineReward!!.dismiss()
                                                dialogNineReward = null
                                            }
                                            if (null != dialogCircleReward && dialogCircleReward!!.isShowing) {
                                                dialogCircleReward!!.dismiss()
                                                dialogCircleReward = null
                                            }
                                            // If a withdrawal dialog is already showing, none is
                                            // built and playback moves on.
                                            if (activity != null && (null == dialogWithdrawal || !dialogWithdrawal!!
                                                    .isShowing)
                                            ) {
                                                val builderCash =
                                                    WithdrawalDialog.Builder(activity)
                                                builderCash.config.explainType = finalIsExplain
                                                builderCash.config.amount = finalWithdrawCash
                                                builderCash.config.hasRewardUserWithdraw = finalHasRewardUserWithdraw
                                                // small and autoShow are set on every withdrawal
                                                // dialog opened from the red packet.
                                                builderCash.config.small = true
                                                builderCash.config.autoShow = true
                                                builderCash.setEventListener(object :
                                                    WithdrawalDialog.EventListener() {
                                                    override fun onClose() {
                                                        super.onClose()
                                                        startVideoAndMoveToNext()
                                                        refreshRightTask()
                                                    }

                                                    override fun onWithdrawalLoad() {
                                                        super.onWithdrawalLoad()
                                                        refreshRightTask()
                                                        // The id comes from the first userWithdraw entry of
                                                        // the result that opened the red packet, and
                                                        // withdrawable is always true here.
                                                        goToWithdrawal(
                                                            finalId,
                                                            true
                                                        )
                                                    }
                                                })
                                                dialogWithdrawal = builderCash.build()
                                            } else {
                                                startVideoAndMoveToNext()
                                            }
                                        }
                                    }
                                    builder.config.listener = listener
                                    dialogRedOpen = builder.build()
                                }
                            }
                   }

            }
                }, 300)
        }
    }


    /**
     * Written by AdRewardEvent and read by AdClose: any value above 0 is sent with message 1002,
     * while 0 or less sends 3007.
     */
    var adRewardCash = 0.0

}
