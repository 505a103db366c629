package com.bytedance.volc.voddemo.home

import android.content.Context
import android.content.ServiceConnection
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.CalendarFragment
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SettingFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import app.base.common.util.AppContext
import app.util.DensityUtil as DisplayUtils
import app.ui.StatusBarUtils
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import app.net.api.client.AdEventReporter
import lib.net.api.request.callback.MergeCardListCallback
import app.data.remote.api.callback.WithdrawalListCallback
import lib.image.load.glide.transform.CircleBorderTransformation as CircleBorderTransform
import app.calendar.reminder.PermissionRecord
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {

    private var nativeAdIsShow: Boolean = false
    lateinit var binding: ActivityMainBinding
    private var vpAdapter: VPAdapter? = null
    private val list: List<PermissionRecord> = emptyList()
    private var startTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EventBus.getDefault().register(this)
        // Translucent black status bar until the final color is set below
        StatusBarUtils.setStatusBarColor(window, 0x40000000)
        var window = window
        var attrs = window.attributes
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        DisplayUtils.density
        window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The systemUiVisibility flags set on attrs only take effect once attrs is assigned back
        // to the window here.
        this.window.attributes = attrs
        vpAdapter = VPAdapter(supportFragmentManager)
        // Shop mode has three pages. A limit of 2 keeps both neighbours of any page alive, so no
        // page is rebuilt on swipe. The other mode has two pages and keeps the default limit.
        if (SmallVideoFragment.isShop()) {
            binding.vp.offscreenPageLimit = 2
            vpAdapter?.setMFragments(arrayOf(SmallVideoFragment(), CalendarFragment(), SettingFragment()))
            // Replaces the translucent color set earlier in onCreate.
            StatusBarUtils.setStatusBarColor(window, resources.getColor(com.step.common.R.color.black))
        } else {
            vpAdapter?.setMFragments(arrayOf(SmallVideoFragment(), GetCashFragment()))
            StatusBarUtils.setStatusBarColor(window, resources.getColor(R.color.transparent))
        }
        binding.vp.adapter = vpAdapter
        binding.vp.currentItem = 0
        binding.navView.setBackgroundResource(R.drawable.bottom_tab_black)

        binding.homeVideo.setOnClickListener(this)
        binding.homeSetting.setOnClickListener(this)
        binding.bottomAv.setOnClickListener(this)
        binding.lowerLevelAv.setOnClickListener(this)
        binding.homeHuaiwei.setOnClickListener(this)
        isShopView()
        nativeAdIsShow = false
        // A user with no stored status is treated as status 1.
        initDate(AppPreferences.getInstance().getInt("user_status", 1))
        if (!SmallVideoFragment.isShop()) {
            // Lower the media volume to a fifth of its maximum if it is louder
            try {
                val context = AppContext.context
                if (context != null) {
                    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val maxVoice = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                    val curVoice = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                    val vo = AudioManager.STREAM_MUSIC
                    // Worked example: a maximum of 15 gives a target of 15 / 5 = 3. The volume is
                    // only lowered when it is above that, never raised. 4 is the value of
                    // AudioManager.FLAG_PLAY_SOUND.
                    val targetVoice = (maxVoice / 5.0f).toInt()
                    if (curVoice > targetVoice) {
                        audioManager.setStreamVolume(vo, targetVoice, 4)
                    }
                }
            } catch (e: Exception) {
            }

            //提现引导
            AdEventReporter.EventReporter.adManager.loadWithdrawalList(TimeUtils.getUserId(), object : WithdrawalListCallback {
                // Runs on any success, even when the list is null or empty.
                override fun onSuccess(list: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
                    withdrawTipIsShow(true)
                }

                fun onFail() {

                }
            },true)
            //合并卡规则
            AdEventReporter.EventReporter.adManager.loadMergeCardList(TimeUtils.getUserId(), 1, 1,
                    object :
                            MergeCardListCallback {
                        override fun onSuccess(list: MutableList<VMergeCard>?) {
                            // The red dot and the fallback tip need a non-empty card list. The tip
                            // is only set here when the withdrawal callback has not already made
                            // it visible.
                            if (!list.isNullOrEmpty()) {
                                setShowWidthDrawRed(true)
                                if (binding.homeWithdrawTip?.visibility != View.VISIBLE) {
                                    withdrawTipIsShow(false)
                                }
                            }
                        }

                        override fun onFail() {

                        }
                    })

        }
        if (!SmallVideoFragment.isShop()) {
            val level = TimeUtils.getUserLevel()
            var imageUrl: String = ""
            // Only logged-in users get their stored head URL. Otherwise the placeholder resource
            // stands in.
            if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                imageUrl = TimeUtils.getUserHeadUrl()
            }
            // Levels below 4 get a plain round avatar. Level 4 and above get the big avatar with a
            // border chosen by level.
            if (level < 4) {
                binding.lowerLevelAv.visibility = View.VISIBLE
                binding.bottomAv.visibility = View.GONE
                val requestOptions = RequestOptions.circleCropTransform()
                requestOptions.placeholder(R.drawable.user_portrait)
                        .error(R.drawable.user_portrait)
                Glide.with(this)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.user_portrait)
                                .apply(RequestOptions().circleCrop())
                                .transform(CircleBorderTransform(3f, Color.parseColor("#ffffffff"))))
                        .into(binding.lowerLevelUserAv)
            } else {
                binding.lowerLevelAv.visibility = View.GONE
                binding.bottomAv.visibility = View.VISIBLE
                binding.bottomMedalBorder.setImageResource(RightCalculateUtil.medalByLevel(level))
                val requestOptions = RequestOptions.circleCropTransform()
                requestOptions.placeholder(R.drawable.user_portrait)
                        .error(R.drawable.user_portrait)
                Glide.with(this)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .thumbnail(Glide.with(this)
                                .load(R.drawable.user_portrait)
                                .apply(RequestOptions().circleCrop()))
                        .into(binding.bottomUserAv)
            }
        } else {
            // Overrides the tab background set before the listeners.
            binding.navView.setBackgroundResource(R.drawable.bottom_tab_black_shop)
            binding.homeVideo.text = "首页"
            binding.homeSetting.text = "设置"
        }
        initAliyunDevice()
        initStartService()
        checkUpgradeApp()
        Log.e("channel", "channel->" + AppContext.channel(this))
        initMainLoad()
        // Returning false leaves the touch unconsumed, so it passes on to normal handling.
        binding.medalRoot.setOnTouchListener { v, event ->
            false
        }
        checkKeepLive()
        // Handled last, once the pager and its fragments are in place.
        initIntent(intent)


    }

}
