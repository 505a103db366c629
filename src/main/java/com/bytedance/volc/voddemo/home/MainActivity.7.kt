package com.bytedance.volc.voddemo.home

import com.permissionx.guolindev.PermissionMediator
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import android.Manifest
import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.IBinder
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.dialog.AccountCancellationDialog
import app.dialog.BindWxDialog
import app.dialog.CancellationDialog
import app.dialog.FingerGuideDialog
import app.dialog.NotificationDialog
import app.dialog.StayBackDialog
import app.dialog.UserInfoDialog
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.time.AppTimeService
import com.yd.make.mi.event.CallendarPermissionEvent
import com.yd.make.mi.event.MainLifeEvent
import com.yd.make.mi.event.QuitLogOff
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.event.TimeEvent
import ad.reward.TimeUtils
import bolts.Task as TaskExecutor
import app.base.common.util.AppContext
import app.config.AppConfig
import app.util.DensityUtil
import app.common.prefs.AppPreferences
import app.common.toast.ToastUtils
import ad.permission.PermissionInit
import app.net.api.client.AdEventReporter
import lib.image.load.glide.transform.CircleBorderTransformation as RoundedBorderTransform
import app.config.flags.AppFlags
import app.calendar.reminder.PermissionRecord
import app.ad.AdShowInfo
import app.ad.feed.AdFeedManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {
    /**
     * These flags sit in the companion object, so they are shared by every MainActivity instance
     * and outlive a single one.
     */
    companion object{
        private var notifyDialogShow : Boolean = false
        private var isMainLive = false
        private var needShowNotifyPer=false

    }


    private val myHandler = MyHandler()
    private val list = emptyList<PermissionRecord>()
    lateinit var binding : ActivityMainBinding

    var dialogNewPeople : FingerGuideDialog?=null

    /**
     * 用户信息弹窗
     */
    var mDialogUserInfo:UserInfoDialog?=null

    /**
     * 账号注销提示弹窗
     */
    var dialogAccountCancellation : AccountCancellationDialog?=null

    /**
     * 注销账号弹窗
     */
    var dialogCancellation : CancellationDialog?=null

    /**
     * 绑定微信
     */
    var dialogBindingWx : BindWxDialog?=null

    /**
     * 挽留弹窗
     */
    var dialogStayBack : StayBackDialog?=null

    /**
     * 权限检测弹窗
     */
    var dialogNotification : NotificationDialog?=null


    /**
     * 标记点击返回键返回到桌面
     */
    var isClickBacked = false

    /**
     * 回到桌面时间
     */
    var backTime : Long = 0

    /**
     * 判断活动页面是否在前台
     */
    var isPause = false

    var isBindService: Boolean=false
    var tempService: AppTimeService? = null

    /**
     * 用于请求信息流广告
     */
    var mAdFeedManager: AdFeedManager? = null
    var mGMNativeAd: GMNativeAd? =null
    /**
     * 信息流广告view宽高
     */
    var adViewWidth=-1
    var adViewHeight=-1
    var adShowNativeAdInfo: AdShowInfo?=null
    /**
     * 点击直接提现按钮
     */
    var currentNativeWhitDrawDownAction:String?=null

    var acceptComposeCardMoneyTime:Long=0
    override fun onDestroy() {
        super.onDestroy()
        isMainLive = false

        EventBus.getDefault().unregister(this)
        dialogNewPeople?.dismiss()
        dialogNewPeople = null
        dialogAccountCancellation?.dismiss()
        dialogAccountCancellation = null
        dialogCancellation?.dismiss()
        dialogCancellation = null
        dialogNotification?.dismiss()
        dialogNotification = null
        // A null token removes every pending callback and message, so none run after destroy.
        myHandler.removeCallbacksAndMessages(null)
        // The connection is unbound only if it was bound, since unbinding an unbound
        // ServiceConnection throws IllegalArgumentException.
        if(isBindService){
            isBindService=false
            unbindService(this)
            // Clearing the callback drops the service's reference to the anonymous callback, which
            // holds this activity.
            tempService?.timeCallback=null
        }
        nativeAdClose()

    }
    /**
     * Intents delivered to the running instance also go through initIntent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)


        initIntent(intent)
    }
    override fun onPause() {
        super.onPause()
        isMainLive = false
        isPause = true
        needShowNotifyPer=true
        mainSmallVideoNoVisi()
        mainPauseDelayTimeSamllVideoNoVisi()
        TTVideoEngineLog.d("momomoney", "MainActivity->onPause-> mainSmallVideoNoVisi")
        // MainLifeEvent uses 1 for pause and 2 for resume.
        EventBus.getDefault().post(MainLifeEvent(1))
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The report is sent once, on the first resume after notifyDialogShow is set: 1 if
        // notifications are enabled, otherwise 0.
        if (notifyDialogShow){
            notifyDialogShow=false
            AdEventReporter.getInstance().reportEvent(-1,-1,-1,if (PermissionInit.isNotificationEnabled(applicationContext)) 1 else 0,-1,1,3,-1)
        }

        refreshLevel(TimeUtils.getLevel())
        refreshAv()
        isPause = false
        isMainLive = true
        sendSmallVideoPlayMessage()
        EventBus.getDefault().post(MainLifeEvent(2))

        // The old-user feed is only requested outside shop mode.
        if(!SmallVideoFragment.isShop()) {
            if (TimeUtils.needOldUserNative()){
                //判断需不需要拉起老用户主页信息流
                oldUserNatives()
            }

        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // Any other binder is ignored, and tempService then stays null.
        if(binder!=null && binder is AppTimeService.TimeBinder){

            tempService= binder.service
            tempService?.timeCallback=object : AppTimeService.TimeCallback {
                override fun callBackTime(event: TimeEvent) {
                    appOpenTimeService(event)
                }

                // Only time events are forwarded; countdown refreshes are ignored here.
                override fun refreshDownTick(event: RefreshDownTickEvent) {

                }

            }
        }
    }

    /**
     * The flags are set here as well, so they are already in place once the activity is visible,
     * before onResume.
     */
    override fun onStart() {
        super.onStart()


        isPause = false
        isMainLive = true


    }
    fun permissionsShowHint(type:Int){
        when(type){
            // Only types 1 to 3 change the text; any other value keeps the previous text but still
            // plays the animation.
            1-> {
                binding.tvPermissionTitle?.setText("设备权限使用说明")
                binding.tvPermissionContent?.setText("用于识别设备，保证运营商免流服务，用于账号登录、安全保障等功能。")
            }
            2-> {
                binding.tvPermissionTitle?.setText("存储权限使用说明")
                binding.tvPermissionContent?.setText("用于下载短视频及缓存相关文件。")
            }
            3-> {
                binding.tvPermissionTitle?.setText("日历权限使用说明")
                binding.tvPermissionContent?.setText("用于提醒用户刷视频")
            }
        }
        permissionsShowHintAnim()
    }

    fun permissionsShowHintAnim(){
        binding.layoutPermissionHint.translationY = -10.toFloat()
        binding.layoutPermissionHint.visibility = View.VISIBLE
        // The hint slides down by 154dp over 380 ms, slowing as it goes.
        val objectAnimator = ObjectAnimator.ofFloat(binding.layoutPermissionHint, "translationY", 0.0f, DensityUtil.dp2px(154.0f).toFloat())
        objectAnimator?.duration = 380
        objectAnimator?.interpolator = DecelerateInterpolator()
        objectAnimator?.start()
    }

    /**
     * 注销成功回调
     */
    fun quitLogOffSucess(){
        dialogAccountCancellation?.dismiss()
        dialogAccountCancellation=null
        dialogCancellation?.dismiss()
        dialogCancellation=null
        //退出登录状态
        TimeUtils.setLogOffState(1)
        ToastUtils.showToast(AppContext.context.getString(R.string.string_user_quit_cancel_success))
        AppFlags.loginFlag =false
        AppConfig.accountChanged = true
        EventBus.getDefault().post(QuitLogOff())
    }
    /**
     * 刷新头像
     */
    fun refreshAv(){
        if (SmallVideoFragment.isShop()){
            return
        }
        val level=TimeUtils.getRightLevel()
        var avatar = ""
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN",false)){
            avatar = TimeUtils.getUserHeadUrl()
            //播放微信登录
            mainWXLginVideoPlay()

        }

        "MainActivity----refreshAv-->>>>isUserLogin->" + AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
        // Below level 4 the plain avatar with a white rounded border is shown; from level 4 up,
        // the medal layout is shown instead, with no border.
        if (level<4){
            binding.layoutAvatar.visibility = View.VISIBLE
            binding.layoutMedal.visibility = View.GONE
            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)


            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                .transform(RoundedBorderTransform(3f, Color.parseColor("#ffffffff")))
            Glide.with(this).load(avatar).apply(circelOptions).error(portraitRequest).into(binding.ivAvatar)
        } else{
            binding.layoutAvatar.visibility = View.GONE
            binding.layoutMedal.visibility = View.VISIBLE


            val icon = RightCalculateUtil.medalByLevel(level)


            binding.ivMedal.setImageResource(icon)

            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
            Glide.with(this).load(avatar).apply(circelOptions).error(portraitRequest).into(binding.ivMedalAvatar)
        }
    }

    fun refreshLevel(level : Int){
        binding.tvLevel.setText("Lv.$level")
        binding.tvUserLevel.text = "Lv.${level}"
    }

    fun refreshUserAv(){
        var avatar = ""
        if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN",false)){
            avatar = TimeUtils.getUserHeadUrl()

        }
        // Only the avatar view that is currently visible is reloaded, so this follows the layout
        // refreshAv chose; the medal icon is still recomputed from the current level.
        if (binding.ivAvatar.visibility == View.VISIBLE) {
            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
                .transform(RoundedBorderTransform(3f,Color.parseColor("#ffffffff")))
            Glide.with(this).load(avatar).apply(circelOptions).error(portraitRequest).into(binding.ivAvatar)
        }
        if (binding.ivMedalAvatar.visibility == View.VISIBLE){
            val icon = RightCalculateUtil.medalByLevel(TimeUtils.getRightLevel())

            binding.ivMedal.setImageResource(icon)
            val circelOptions = RequestOptions.circleCropTransform()
            circelOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)
            val portraitRequest = Glide.with(this).load(R.drawable.user_portrait).apply(RequestOptions().circleCrop())
            Glide.with(this).load(avatar).apply(circelOptions).error(portraitRequest).into(binding.ivMedalAvatar)
        }

    }

    /**
     * Runs on the main thread because the denied branch touches views through permissionsShowHint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestCallendarPermissions(event: CallendarPermissionEvent?) {
        // Calendar permission is asked at most once per calendar day; 0 means no request has been
        // recorded yet.
        val lastTime = AppPreferences.getInstance().getLong("APP_PERMISSIONS_CALLENDAR_DENIED_TIME", 0)
        if (lastTime != 0L && ToastUtils.isSameDay(lastTime, System.currentTimeMillis())){
            return
        }
        // The timestamp is written before the permission check, so a second event on the same day
        // returns early even when both permissions were already granted.
        AppPreferences.getInstance().putLong("APP_PERMISSIONS_CALLENDAR_DENIED_TIME",System.currentTimeMillis())
        val define = AppContext.hasPermission(this@MainActivity, Manifest.permission.WRITE_CALENDAR)
        val select = AppContext.hasPermission(this@MainActivity, Manifest.permission.READ_CALENDAR)
        // Calendar access counts only when both write and read are granted; with either missing,
        // the hint is shown and both are requested together.
        if (define && select) {
            //读取本地日历
            if (SmallVideoFragment.isShop()) return

            // Calendar work goes to TaskExecutor rather than running inline in this main-thread
            // handler.
            TaskExecutor.callInBackground {
                AppContext.addCalendarEventReadHave(this@MainActivity)
            }
        } else {
            permissionsShowHint(3)
            PermissionMediator(this@MainActivity)
                .permissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        TaskExecutor.callInBackground {
                            AppContext.addCalendarEventNoRead(this@MainActivity)
                        }
                    }
                }
        }
    }

    /**
     * 通知首页小视频播放
     */
    fun sendSmallVideoPlayMessage() {
        val currentItem = getCurrentItem()
        // Playback is triggered only while page 0, which holds SmallVideoFragment, is current.
        if ((currentItem != null) && (currentItem == 0)) {
            if (binding.viewPager != null){
                val adapter = binding.viewPager.adapter
                if ((adapter != null) && (adapter is VPAdapter)) {
                    val item = adapter.getItem(0)
                    if ((item != null) ) {
                        if ((item is SmallVideoFragment)) {
                            item.permissionVideoPlay()
                        }
                    }
                }
            }

        }


    }

}
