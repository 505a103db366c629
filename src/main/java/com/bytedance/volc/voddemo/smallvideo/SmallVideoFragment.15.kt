package com.bytedance.volc.voddemo.smallvideo

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ad.manager.RewardNormalAdManager
import app.common.PermissionStatus
import app.ad.source.AdSourceConfig
import app.common.prefs.AppPreferences
import app.core.utils.CountdownFormatter
import ad.reward.TimeUtils
import app.common.toast.ToastUtils
import app.config.flags.AppFlags
import app.base.common.util.AppContext
import app.dialog.CircleRewardDialog
import app.dialog.EverydayTaskDialog
import app.ui.dialog.MoreRewardClickListener
import app.ui.dialog.MoreRewardCloseClickListener
import app.ui.dialog.MoreRewardDelayedShow
import app.dialog.MoreRewardDialog
import app.ui.dialog.MoreRewardTomorrowClickListener
import app.ui.dialog.UserSealClickListener
import app.dialog.UserSealDialog
import com.app.application.VodApp
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.sql.helper.SqlOrmLiteSqliteOpenHelper
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.Random
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * 视频页
 */
class SmallVideoFragment : Fragment(),
    RecyclerViewPagerListener,
    View.OnClickListener {
    companion object {
        /**
         * Held in the companion object, so one loader is shared by every instance of this
         * fragment. onCreate builds it only while it is still null, so recreating the fragment
         * reuses the existing one.
         */
        var mAdRewardNormalManager: RewardNormalAdManager? = null
    }

    lateinit var binding : FragmentSmallVideoBinding
    var oldEventVideoErrorTime = 0L
    lateinit var sqlHelper: SqlOrmLiteSqliteOpenHelper
    private var dialogMoreReward: MoreRewardDialog? = null
    private var dialogCircleReward: CircleRewardDialog? = null
    private var startTime: Long = 0
    private lateinit var top_dan_iv : ImageView
    private lateinit var top_withdrawal_btn : TextView

    //答对题目的数量
    private var mQuestionRightNum = 0

    private var everyClick = 0L
    private var taskClick = 0L
    private var adDownRangeTime = 0L
    private var isDownTimeAd = false
    private var afterAdDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    private var curDownTime = MoreRewardDialog.countdownSeconds

    /**
     * Debounces video-error events: the timestamp is updated on every call, even when no scroll
     * happens, so errors arriving less than 1300 ms apart keep suppressing the scroll. The first
     * call compares against 0 and always scrolls.
     */
    fun mainEventVideoErrorRecyclerScrollPostion() {
        val currentTimeMillis = System.currentTimeMillis()
        val interval = currentTimeMillis - oldEventVideoErrorTime
        oldEventVideoErrorTime = currentTimeMillis
        //两次错误事件间隔过短时不滚动
        if (interval > 1300L) {
            videoRecyclerViewScrollPosition()
        }
    }

    override fun onClick(v: View) {
        Tracker.onClick(v)
        when (v.id) {
            R.id.top_dan_iv -> {
                // The danmaku defaults to visible when the preference has never been written. Each
                // tap flips the stored flag, the icon, playback and visibility together.
                val danVisible = AppPreferences.getInstance()._getBoolean("dan_visible",true)
                if (danVisible) {
                    AppPreferences.getInstance()._putValue("dan_visible",false)
                    top_dan_iv.setImageResource(R.drawable.dan_disable_icon)
                    binding.danView.danRv?.stop()
                    binding.danView.visibility = View.GONE
                } else {
                    AppPreferences.getInstance()._putValue("dan_visible",true)
                    top_dan_iv.setImageResource(R.drawable.top_left_dan)
                    binding.danView.danRv?.start()
                    binding.danView.visibility = View.VISIBLE
                }
            }
            R.id.top_withdrawal_btn -> {
                // While this flag is set, the withdrawal button does nothing.
                if (AppFlags.ttTaskDownloadClick) {
                    return;
                }

                if (!isShop() && activity != null && AppFlags.isTTR) {
                    val builder: UserSealDialog.UserSealDialogParams = UserSealDialog.UserSealDialogParams()

                    builder.apply {
                        context = activity
                        title = AppContext.context.getString(R.string.string_dialog_seal_hint)
                        dismissable=false
                    }
                    val dialog = UserSealDialog(builder.activity!!)
                    dialog.binding.confirmButton.setOnClickListener(UserSealClickListener(dialog,builder))
                    dialog.binding.messageText.text =  builder.title;
                    if (builder.dismissable == true) {
                        dialog.binding.iconView.setBackgroundResource(R.drawable.launch_icon_bg)
                    }
                    // The seal dialog is shown only when the context is an Activity that is not
                    // finishing.
                    if (builder.activity is Activity) {
                        if (!(builder.activity as Activity).isFinishing)
                            dialog.show()
                    }
                }else{
                    if (activity != null) {
                        (activity as MainActivity).apply {
                            switchFragment(1)
                            AppContext.setStatusBar(this, false, AppContext.context.resources.getColor(com.step.common.R.color.black))
                        }
                    }
                }
            }
            R.id.day_box, R.id.day_box_img, R.id.day_right_cash_num,R.id.day_box_bg->{
                val currentTime = System.currentTimeMillis()
                // 500 ms double-tap guard. Each button group keeps its own timestamp, so a tap in
                // one group never throttles another.
                if (currentTime - everyClick < 500) {
                    return
                }
                everyClick = currentTime

                if (TimeUtils.getRightDayCashCount() < 1) {
                    refreshRightDayCash()
                }

                //每日任务弹窗
                if (activity != null) {
                    val builder: EverydayTaskDialog.EverydayTaskBuilder =
                        EverydayTaskDialog.EverydayTaskBuilder(activity!!)
                    var luckCount: Int = TimeUtils.getLuckDrawCount()
                    builder.params.luckDrawCount = luckCount
                    builder.params.listener = object : EverydayTaskDialog.EverydayTaskListener() {
                        override fun onGoLuckDraw(count: Int) {
                            super.onGoLuckDraw(count)
                            // A new wheel dialog is built only when none is showing, so repeated
                            // callbacks cannot stack dialogs.
                            if (dialogCircleReward == null || !dialogCircleReward!!.isShowing) {
                                val builder = CircleRewardDialog.CircleRewardBuilder(
                                    activity
                                )
                                builder.params.drawCount = count
                                builder.params.closeListener = object : CircleRewardDialog.CircleRewardCloseListener() {
                                    override fun onClose() {
                                        super.onClose()
                                        startVideoAndMoveToNext()
                                    }
                                }
                                dialogCircleReward = builder.build()
                                // Video is paused before the wheel appears. onClose resumes it
                                // through startVideoAndMoveToNext.
                                activityVideoViewPauseMute()
                                dialogCircleReward?.animFinishListener =
                                    object : CircleRewardDialog.CircleAnimListener() {
                                        override fun onCircleAnimFinish(result: Int) {
                                            circleNineReward(result)
                                        }
                                    }
                                dialogCircleReward?.requestListener =
                                    object : CircleRewardDialog.CircleRequestListener() {
                                        override fun circleRequestFinish(event: LuckDrewResultEvent?) {
                                            fragmentCircleLuckDrawResult(event)
                                        }
                                    }
                            }
                        }
                    }
                    builder.build()
                }

            }
            R.id.task_lottie,R.id.task_right_cash_env_iv,R.id.task_right_cash_num ->{
                var currentTime = System.currentTimeMillis()
                if( currentTime - taskClick < 500 ){
                    return
                }
                taskClick = currentTime

                clickTaskViewToWithdrawl()

            }
            R.id.ad_down_time, R.id.ad_time_anim, R.id.ad_time_bg, R.id.ad_time_img -> {
                var currentTime = System.currentTimeMillis()
                if( currentTime - adDownRangeTime < 500 ){
                    return
                }
                adDownRangeTime = currentTime

                // While the countdown is still running, a toast shows the remaining time from
                // elements 1 and 2 of the formatted countdown, and no dialog opens.
                if (curDownTime > 0) {
                    val timeArr = CountdownFormatter.splitTime(curDownTime)
                    if (timeArr.isNotEmpty()) {
                        ToastUtils.show(timeArr[1] + ":" + timeArr[2] + "后可获得宝箱奖励")
                    }
                    return
                }

                //弹窗已显示时不再打开
                if (dialogMoreReward != null && dialogMoreReward!!.isShowing) {
                    return
                }

                // The delayed-withdrawal list is cleared each time the dialog opens.
                afterAdDelayList = null;

                val builder: MoreRewardDialog.ContextHolder = MoreRewardDialog.ContextHolder()
                builder.context = activity
                builder.listener = object : MoreRewardDialog.CloseAndLoadListener() {
                    override fun onClose() {
                        super.onClose()
                        permissionVideoPlay()
                    }

                    override fun onWithdrawalLoad() {
                        super.onWithdrawalLoad()
                        // The countdown restarts at countdownSeconds, and the flag is set before
                        // tryShowAd so the ad path can see it.
                        isDownTimeAd = true
                        curDownTime = MoreRewardDialog.countdownSeconds
                        AppPreferences.getInstance()._putValue("AD_BOX_FINGER_IS_SHOWED", true);
                        tryShowAd();
                    }
                }
                val reward =
                    MoreRewardDialog(builder.activity!!)

                // IntRef lets MoreRewardClickListener share and change the same chance count.
                val chanceCount = Ref.IntRef()
                chanceCount.element = TimeUtils.getTodayLuckChances()
                if (chanceCount.element > 0) {
                    reward.binding.rewardText?.text =
                        reward.context?.getString(
                            R.string.dialog_chance_string,
                            chanceCount.element.toString()
                        )
                    reward.binding.actionButton?.background = reward.context?.resources?.getDrawable(R.mipmap.dialog_more_reward_btn)
                    reward.binding.actionButton.setOnClickListener(
                        MoreRewardClickListener(reward,chanceCount,builder)
                    )
                } else {
                    reward.binding.rewardText?.text =
                        reward.context?.getString(R.string.dialog_chance_string, "0")
                    reward.binding.actionButton?.background = reward.context?.resources?.getDrawable(R.mipmap.dialog_more_tomorrow_btn)
                    reward.binding.actionButton.setOnClickListener( MoreRewardTomorrowClickListener( reward, builder ) )
                }
                reward.binding.closeButton.setOnClickListener(
                    MoreRewardCloseClickListener( reward, builder )
                )
                // Random amount in [35, 50): nextDouble() in [0, 1) is scaled by 15 and offset by
                // 35, e.g. 0.5 gives "+42.50". Formatting uses the default locale, so the decimal
                // separator can differ.
                reward.binding.amountText.text =
                    "+" + String.format("%.2f", Random().nextDouble() * 15 + 35)

                // The listener's show logic runs 200 ms after this handler post.
                reward.handler
                    .postDelayed(
                        MoreRewardDelayedShow( reward, builder ),
                        200
                    )

                // The dialog is shown only for an Activity that is not finishing. The reference
                // below is still stored either way.
                if (builder.activity is Activity) {
                    if (!(builder.activity as Activity).isFinishing)
                        reward.show()
                }

                // Kept so the isShowing guard above can detect an open dialog.
                dialogMoreReward = reward

                activityVideoViewPauseMute()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sqlHelper = SqlOrmLiteSqliteOpenHelper( AppContext.context )
        startTime = System.currentTimeMillis()

        initRewardVideoNormaAdListener()
        // Only the first instance creates the shared loader. Its listener is initialised on every
        // create.
        if (mAdRewardNormalManager == null) {
            initRewardVideoNormaAdLoader(AdSourceConfig.getVideoNormalCodeId())
        }

        initInterstitialListener()
        initAdInterstitialLoader()

        initTTVideoEngine()
        // The check avoids registering twice; EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initAdapter()
        //记录答对题目的数量
        mQuestionRightNum = TimeUtils.getQuestionRightCount()

        // Shop ads are initialised only when every permission is granted and isATSDK is false.
        // This also assumes the host is MainActivity.
        if( PermissionStatus.isAllGranted() && !VodApp.isATSDK ) {
            if (activity != null) {
                (activity as MainActivity).initShopGroMore()
            }
        }

        initAdColdOrHotLoad();
    }
}
