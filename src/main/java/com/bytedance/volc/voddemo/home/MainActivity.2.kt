package com.bytedance.volc.voddemo.home

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.ServiceConnection
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.bytedance.volc.voddemo.utils.RightCalculateUtil
import com.igexin.sdk.PushManager
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityMainBinding
import com.service.HuanGService
import bolts.Task as TaskExecutor
import app.dialog.AccountCancellationDialog
import app.dialog.AccountCancellationDialog.AccountCancelBuilder
import app.dialog.AccountCancellationDialog.AccountCancelCallback
import app.dialog.CancellationDialog
import app.dialog.CancellationDialog.CancellationDialogBuilder
import app.dialog.CancellationDialogEventListener
import app.dialog.ConfirmClickListener
import app.dialog.DismissClickListener
import ad.reward.TimeUtils
import app.base.common.util.AppContext
import app.permission.PermissionRequest
import app.config.AppConfig
import app.util.DensityUtil
import app.common.PermissionDenyHandler
import app.common.PermissionStatus
import app.common.prefs.AppPreferences
import ad.permission.PermissionInit
import app.report.EventReporter
import app.config.flags.AppFlags
import app.calendar.reminder.PermissionRecord

open class MainActivity : BaseActivity(), View.OnClickListener, ServiceConnection {
    private lateinit var binding: ActivityMainBinding
    private val list: MutableList<PermissionRecord> = ArrayList()
    var dialogAccountCancellation: AccountCancellationDialog? = null

    /**
     * Flags 5 and 2 switch on a test flag and turn preloading off; 3 builds the
     * account-cancellation dialog; any other value does nothing.
     */
    fun initDate(testFlag: Int) {
        when (testFlag) {
            5 -> {
                AppFlags.testTaskWithdrawLeaveAd = true
                AppConfig.isPreload = false
            }

            2 -> {
                AppFlags.testTaskWithdrawFlag = true
                AppConfig.isPreload = false
            }

            3 -> {
                if (SmallVideoFragment.isShop()) {
                    // Nothing is built in this case, so dialogAccountCancellation keeps its
                    // previous value.
                    return
                }
                val builder = AccountCancelBuilder(this)
                builder.setLastUpdateTime(
                    AppPreferences.getInstance().getLong(
                        "APP_UPDATE_USER_TIME",
                        System.currentTimeMillis()
                    )
                )
                builder.setListener(object : AccountCancelCallback() {
                    override fun onNoRevoke() {
                        super.onNoRevoke()
                        dialogAccountCancellation?.dismiss()
                        dialogAccountCancellation = null
                        val cancellationBuilder = CancellationDialogBuilder()
                        cancellationBuilder.activity = this@MainActivity
                        cancellationBuilder.setOnEventListener(object :
                            CancellationDialogEventListener() {
                            override fun onPressCancel() {
                            }

                            override fun oncloseDialog() {
                            }

                            override fun onPressCancellAccount() {
                            }
                        })
                        // activity was assigned on the lines above, so the non-null assertion
                        // holds here.
                        val dialog = CancellationDialog(cancellationBuilder.activity!!)
                        dialog.binding.confirmButton.setOnClickListener(
                            ConfirmClickListener(dialog, cancellationBuilder)
                        )
                        dialog.binding.dismissButton.setOnClickListener(
                            DismissClickListener(cancellationBuilder, dialog)
                        )
                        // Only show the dialog while the hosting activity is still alive
                        if (cancellationBuilder.activity is Activity) {
                            if (!(cancellationBuilder.activity as Activity).isFinishing) {
                                dialog.show()
                            }
                        }
                        // The dialog is stored even when the activity was finishing and it was not
                        // shown.
                        dialogCancellation = dialog
                    }

                    override fun onQuitApp() {
                        super.onQuitApp()
                        // The task is sent to the background instead of finishing, so this
                        // activity stays alive.
                        moveTaskToBack(true)
                    }
                })
                // Only the first dialog is kept here; onNoRevoke dismisses it and clears this
                // field before building the follow-up dialog, so at most one of the two is
                // referenced at a time.
                dialogAccountCancellation = builder.build()
            }

            else -> {
            }
        }
    }

    private fun initGeTui() {
        if (SmallVideoFragment.isShop()) {
            return
        }
        // Registers the push activity and service through non-public PushManager methods
        try {
            val m =
                PushManager::class.java.getDeclaredMethod(
                    "registerPushActivity",
                    Context::class.java,
                    Class::class.java
                )
            // The looked-up methods are not public, so access must be opened before invoke.
            m.isAccessible = true
            m.invoke(PushManager.getInstance(), applicationContext, HuanGActivity::class.java)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        // Each reflective call has its own try, so a failure in the first, including a missing
        // method, still lets the second registration and initialize run.
        try {
            val m =
                PushManager::class.java.getDeclaredMethod(
                    "registerUserService",
                    Context::class.java,
                    Class::class.java
                )
            m.isAccessible = true
            m.invoke(PushManager.getInstance(), applicationContext, HuanGService::class.java)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        // Initialization runs whether or not either registration succeeded.
        PushManager.getInstance().initialize(this@MainActivity)
    }

    private fun onShopViewClick(view: View) {
        Tracker.onClick(view)
        // All three ad views are hidden before nativeAdClose runs.
        binding.nativeAdBackground.visibility = View.GONE
        binding.nativeAdCloseButton.visibility = View.GONE
        binding.nativeAdContainer.visibility = View.GONE
        nativeAdClose()
    }

    private fun calendarReminderCallback() {
        calendarReminder()
    }

    /**
     * The hint is hidden and the play message sent whether or not the permission was granted; the
     * reminder runs only on a grant.
     */
    private fun onCalendarPermissionResult(
        granted: Boolean,
        grantedList: List<String>,
        deniedList: List<String>
    ) {
        // This view may be absent from the binding, so it is hidden only when present.
        binding.permissionHintLayout?.visibility = View.GONE
        sendSmallVideoPlayMessage()
        if (granted) {
            EventReporter.getInstance().report(-1, 1, -1, -1, -1, 1, 1, -1)
            TaskExecutor.callInBackground { calendarReminder() }
        }
    }


    private fun requestPermissions() {
        if (SmallVideoFragment.isShop()) {
            return
        }
        if (!SmallVideoFragment.isShop()) {
            PermissionInit.initialize()
        }
        val hasWrite = AppContext.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val hasRead = AppContext.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)

        val hasWCanlendar = AppContext.hasPermission(this, Manifest.permission.WRITE_CALENDAR)
        val hasRCanlendar = AppContext.hasPermission(this, Manifest.permission.READ_CALENDAR)
        val hasReadPhone = AppContext.hasPermission(this, Manifest.permission.READ_PHONE_STATE)

        // status: the needed permissions are already granted; status1: only storage may be requested
        var status = false
        var status1 = false

        val firstRequest = PermissionStatus.isFirstRequest()
        val phoneAllowed = PermissionStatus.isPhoneAllowed()
        val storageAllowed = PermissionStatus.isStorageAllowed()


        // After the first request, when both phone and storage are allowed, all five permissions
        // must already be held; in every other case holding the two storage permissions is enough.
        if (!firstRequest && phoneAllowed && storageAllowed) {
            if (hasReadPhone && hasWrite && hasRead && hasWCanlendar && hasRCanlendar) {
                status = true
            }
        } else {
            if (hasWrite && hasRead) {
                status = true
            }
            // status1 is set on every pass through this branch, whether or not storage is held, so
            // the status check below must stay first.
            status1 = true
        }

        if (status) {
            showDialogNewPeople(true)
        } else if (status1 && SmallVideoFragment.isShop()) {
            permissionsShowHint(2)
            PermissionRequest(this@MainActivity).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
                .rationaleHandler { _, _ -> PermissionDenyHandler.handle() }
                .onResult { granted, grantedList, deniedList ->
                    //执行权限申请结果的回调函数
                    binding.permissionHintLayout?.visibility = View.GONE
                    sendSmallVideoPlayMessage()
                    if (granted) {
                        //有权限了
                        EventReporter.getInstance()
                            .report(-1, -1, 1, -1, -1, 1, 2, -1)
                        showDialogNewPeople(true)
                    } else {
                        PermissionDenyHandler.handle()
                        showDialogNewPeople(false)
                        if (deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, 0, -1, -1, 1, 2, -1)
                        }

                        if (deniedList.contains(Manifest.permission.WRITE_CALENDAR) ||
                            deniedList.contains(Manifest.permission.READ_CALENDAR)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, 0, -1, -1, -1, 1, 1, -1)
                        }

                        if (deniedList.contains(Manifest.permission.READ_PHONE_STATE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, -1, -1, 0, 1, 4, -1)
                        }

                        "用户拒绝的-->>：$deniedList"
                    }
                }
        } else {
            // When phone access is not allowed, nothing is requested and showDialogNewPeople is
            // never called on this path.
            if (!phoneAllowed) {
                return
            }
            // On a partial grant, push setup runs only if both storage permissions were granted,
            // and the calendar reminder only if both calendar permissions were granted.
            PermissionRequest(this@MainActivity).request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )
                .rationaleHandler { _, _ -> PermissionDenyHandler.handle() }
                .onResult { granted, grantedList, deniedList ->
                    //执行权限申请结果的回调函数
                    if (grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        EventReporter.getInstance()
                            .report(-1, -1, 1, -1, -1, 1, 2, -1)
                    }
                    if (grantedList.contains(Manifest.permission.WRITE_CALENDAR)) {
                        EventReporter.getInstance()
                            .report(-1, 1, -1, -1, -1, 1, 1, -1)
                    }
                    if (grantedList.contains(Manifest.permission.READ_PHONE_STATE)) {
                        EventReporter.getInstance()
                            .report(-1, -1, -1, -1, 1, 1, 4, -1)
                    }
                    sendSmallVideoPlayMessage()
                    //执行权限申请结果的回调函数
                    if (granted) {
                        //有权限了
                        showDialogNewPeople(true)
                        // The reminder is handed to TaskExecutor instead of running inside the
                        // result callback.
                        TaskExecutor.callInBackground { calendarReminder() }
                        initGeTui()
                    } else {
                        showDialogNewPeople(false)
                        if (grantedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                            grantedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            initGeTui()
                        }

                        if (grantedList.contains(Manifest.permission.WRITE_CALENDAR) &&
                            grantedList.contains(Manifest.permission.READ_CALENDAR)
                        ) {
                            TaskExecutor.callInBackground { calendarReminder() }

                        }
                        //存储权限
                        if (deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, 0, -1, -1, 1, 2, -1)
                        }
                        //日历权限
                        if (deniedList.contains(Manifest.permission.WRITE_CALENDAR) ||
                            deniedList.contains(Manifest.permission.READ_CALENDAR)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, 0, -1, -1, -1, 1, 1, -1)
                        }
                        //电话权限
                        if (deniedList.contains(Manifest.permission.READ_PHONE_STATE)
                        ) {
                            EventReporter.getInstance()
                                .report(-1, -1, -1, -1, 0, 1, 4, -1)
                        }

                        PermissionDenyHandler.handle()
                    }
                }
        }
    }

    /**
     * When the permission is already held, no request is made and the new-user dialog is shown
     * straight away.
     */
    private fun requestReadPhonePermissions() {
        if (!AppContext.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            permissionsShowHint(1)
            PermissionRequest(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .onResult { granted, grantedList, deniedList ->
                    onReadPhonePermissionResult(granted, grantedList, deniedList)
                }
        } else {
            showDialogNewPeople(true)
        }
    }


    private fun showNativeAdView() {
        binding.nativeAdContainer.visibility = View.VISIBLE
    }

    private fun startAvAnim() {
        val url = if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false))
            TimeUtils.getUserHeadUrl()
        else ""

        val adapter = binding.viewPager.adapter
        if (adapter != null && adapter is VPAdapter) {
            // Only the page at index 1 is refreshed, and only when it is a GetCashFragment.
            val item = adapter.getItem(1)
            if (item != null && item is GetCashFragment) {
                item.refreshAV()
            }
        }

        binding.avatarTipLayout.visibility = View.GONE
        binding.avatarTipImage.visibility = View.GONE
        binding.avatarTipBackground.visibility = View.GONE


        /*动画*/
        DensityUtil.dpToPx(21f)

        // Without this view no animation runs, so the layout swap in onAnimationEnd never happens.
        if (binding.avatarAnimView == null) {
            return
        }
        val y = binding.animStartAnchor.getY()
        val y1 = binding.animEndAnchor.getY()
        val set = AnimationSet(true)
        // Moves the view by the gap between the two anchors; for example, start at y=300 and end
        // at y=120 gives a shift of -180 px, upward.
        val translateAnimation = TranslateAnimation(
            0f, 0f, 0f, y1 - y
        )
        // Shrinks to 40% around the view's centre, at the same time as the move.
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.4f, 1.0f, 0.4f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        // The duration is set on the set, so both child animations take 200 ms.
        set.duration = 200
        set.addAnimation(scaleAnimation)
        set.addAnimation(translateAnimation)
        // The view snaps back when the animation ends, but onAnimationEnd hides its layout right
        // away.
        set.fillAfter = false
        binding.avatarAnimView.startAnimation(set)
        // The listener is attached after startAnimation; it still gets the end callback because
        // the animation only begins on the next drawn frame.
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.avatarAnimLayout.visibility = View.GONE
                binding.loginPromptLayout.visibility = View.GONE
                binding.userInfoLayout.visibility = View.VISIBLE

                binding.loginPromptLayout.visibility = View.GONE
                binding.userInfoLayout.visibility = View.VISIBLE
                val level = TimeUtils.getUserLevel()
                // The medal image follows the user's current level.
                val medalByLevel = RightCalculateUtil.medalByLevel(level)
                binding.medalImage.setImageResource(medalByLevel)

                val errorOptions = RequestOptions.circleCropTransform()
                errorOptions.placeholder(R.drawable.user_portrait).error(R.drawable.user_portrait)

                val thumbnail = Glide.with(this@MainActivity).load(R.drawable.user_portrait)
                    .apply(RequestOptions().circleCrop())

                Glide.with(this@MainActivity)
                    .load(url).apply(errorOptions).error(thumbnail).into(
                        binding.avatarImage
                    )

                // The user info fades in from 30% to full opacity over 300 ms after the avatar has
                // shrunk into place.
                val anim = ObjectAnimator.ofFloat(binding.userInfoLayout, "alpha", 0.3f, 1f)
                anim.duration = 300
                anim.start()
            }
        })
    }



    private fun showWithdrawTipView() {
        binding.withdrawTipImage?.visibility = View.VISIBLE
        startTipAnim()
    }
}
