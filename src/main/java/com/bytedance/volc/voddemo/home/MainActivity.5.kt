package com.bytedance.volc.voddemo.home

import android.app.Activity
import android.content.ServiceConnection
import android.graphics.Typeface
import android.view.View
import app.config.flags.AppFlags
import app.base.common.util.AppContext
import app.dialog.BindWxDialog
import app.ui.dialog.SealClickListener
import app.dialog.UserSealDialog
import app.common.prefs.AppPreferences
import ad.reward.TimeUtils
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.base.BaseActivity
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.ActivityMainBinding

// This file shows part 5 of 9 of the MainActivity class. This part handles taps on the
// bottom tab views and updates the tab colours, fonts and backgrounds to match.
// Used here, declared in other parts:
//   fun cancelTipAnim()
//   val familyName: String
//   val normalFamilyName: String
//   fun mainSmallVideoNoVisi()
//   fun showHalfInterstitial()
class MainActivity: BaseActivity(), View.OnClickListener,
    ServiceConnection {
    /**
     * These live on the companion, so they are shared by every MainActivity instance and outlive a
     * recreated activity within the same process.
     */
    private companion object {
        var needShowNotifyPer = false
        var showWidthDrawRed = false

        var wx_bind_form_type = 0
    }

    internal lateinit var binding: ActivityMainBinding

    private var vpAdapter: VPAdapter? = null

    override fun onClick(view: View?) {
        // Logged before any branch, so taps that return early below are still tracked.
        Tracker.onClick(view)
        when (view?.id) {
            R.id.bottom_av,
            R.id.lower_level_av -> {
                // The bind dialog opens only while time remains and the user is not logged in;
                // either check failing makes the tap do nothing.
                if (TimeUtils.getRemainingTime() <= 0) {
                    return
                }
                if (AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)) {
                    return
                }
                SmallVideoFragment.isToWithdraw = 0L
                wx_bind_form_type = 0
                BindWxDialog.BindWxBuilder(this).build()
            }
            R.id.home_video -> {
                // The first page's fragment gets its delayed dialog chance on every tap, even when
                // page 0 is already showing.
                val pager = binding.vp
                (pager.adapter as? VPAdapter)?.getItem(0)?.let { fragment ->
                    if (fragment is SmallVideoFragment) {
                        fragment.tryShowDelayDialog()
                    }
                }
                binding.vp.setCurrentItem(0, false)
                // The tab styling changes only if the pager reports that the switch went through,
                // so a refused change leaves the old tab highlighted.
                if (binding.vp.isSuccessChange) {
                    binding.homeVideo.setTextColor(resources.getColor(com.step.common.R.color.white))
                    binding.homeSetting.setTextColor(resources.getColor(R.color.white_50))
                    binding.homeHuaiwei.setTextColor(resources.getColor(R.color.white_50))
                    val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                    binding.homeVideo.setTypeface(typeface)
                    val typeface1: Typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                    binding.homeSetting.setTypeface(typeface1)
                    binding.homeHuaiwei.setTypeface(typeface1)

                    if (SmallVideoFragment.isShop()) {
                        binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black_shop)
                    } else {
                        binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_black)
                    }
                }
            }
            R.id.home_huaiwei -> {
                mainSmallVideoNoVisi()
                // The background is set before the early return, so it applies even when page 1 is
                // already current.
                if (SmallVideoFragment.isShop()) {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                } else {
                    binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white)
                }
                // Returning here skips restyling and the interstitial on a repeat tap of the
                // current tab.
                if (binding.vp.currentItem == 1) {
                    return
                }
                this.binding.vp.setCurrentItem(1, false)
                binding.homeVideo.setTextColor(resources.getColor(R.color.color_616261))
                binding.homeSetting.setTextColor(resources.getColor(R.color.color_616261))
                binding.homeHuaiwei.setTextColor(resources.getColor(R.color.color_232323))
                val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                binding.homeHuaiwei.setTypeface(typeface)
                val typeface1: Typeface = Typeface.create(normalFamilyName, Typeface.NORMAL)
                binding.homeVideo.setTypeface(typeface1)
                binding.homeSetting.setTypeface(typeface1)
                showHalfInterstitial()
            }
            R.id.home_setting -> {
                // The red notice and tip animation are cleared before the seal checks, so they are
                // gone even when the seal dialog blocks navigation.
                needShowNotifyPer = true
                showWidthDrawRed = false
                binding.userRedNotice?.visibility = View.INVISIBLE
                cancelTipAnim()
                // When the seal flag is set, the settings tap only clears the notice and never
                // changes page.
                if (AppFlags.sealDisabled) {
                    return
                }
                // In shop mode the seal dialog is skipped and navigation goes ahead.
                if (!SmallVideoFragment.isShop() && AppFlags.sealEnabled) {
                    val params: UserSealDialog.UserSealDialogParams = UserSealDialog.UserSealDialogParams()
                    params.activity = this
                    params.title = AppContext.context.getString(R.string.string_dialog_seal_hint)
                    // Set to false, so the close-button background below is not applied on this
                    // path.
                    params.dismissable = false
                    val dialog = UserSealDialog(params.activity!!)
                    dialog.binding.confirmBtn.setOnClickListener(
                        SealClickListener(
                            dialog,
                            params
                        )
                    )
                    dialog.binding.dialogDes.setText(params.title)
                    if (params.dismissable == true) {
                        dialog.binding.dialogClose.setBackgroundResource(R.drawable.launch_icon_bg)
                    }
                    val owner = params.activity as? Activity
                    // The dialog is shown only while the activity is not finishing, since showing
                    // a window on a finishing activity can fail.
                    if (owner?.isFinishing == false) {
                        dialog.show()
                    }
                    return
                }
                mainSmallVideoNoVisi()
                // With no adapter, the tap does nothing past hiding the small video.
                vpAdapter?.let {
                    // With more than two fragments the settings page is at index 2; otherwise it
                    // sits at index 1 in place of the middle tab.
                    if (it.mFragments.size > 2) {
                        if (binding.vp.currentItem == 2) {
                            return
                        }
                        this.binding.vp.setCurrentItem(2, false)
                        if (binding.vp.isSuccessChange) {
                            binding.homeVideo.setTextColor(resources.getColor(R.color.color_616261))
                            binding.homeHuaiwei.setTextColor(resources.getColor(R.color.color_616261))
                            binding.homeSetting.setTextColor(resources.getColor(R.color.color_232323))
                            val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                            binding.homeSetting.setTypeface(typeface)
                            val typeface1: Typeface =
                                Typeface.create(normalFamilyName, Typeface.NORMAL)
                            binding.homeVideo.setTypeface(typeface1)
                            val typeface2: Typeface =
                                Typeface.create(normalFamilyName, Typeface.NORMAL)
                            binding.homeHuaiwei.setTypeface(typeface2)
                            if (SmallVideoFragment.isShop()) {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                            } else {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white)
                            }
                        }
                    } else {
                        if (binding.vp.currentItem == 1) {
                            return
                        }
                        this.binding.vp.setCurrentItem(1, false)
                        if (binding.vp.isSuccessChange) {
                            binding.homeVideo.setTextColor(resources.getColor(R.color.color_616261))
                            binding.homeSetting.setTextColor(resources.getColor(R.color.color_232323))
                            val typeface: Typeface = Typeface.create(familyName, Typeface.NORMAL)
                            binding.homeSetting.setTypeface(typeface)
                            val typeface1: Typeface =
                                Typeface.create(normalFamilyName, Typeface.NORMAL)
                            binding.homeVideo.setTypeface(typeface1)
                            // In the two-page layout the settings tab takes the middle slot, so it
                            // also triggers the interstitial like the middle tab does.
                            showHalfInterstitial()
                            if (SmallVideoFragment.isShop()) {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white_shop)
                            } else {
                                binding.tabHuaiweLayout.setBackgroundResource(R.drawable.bottom_tab_white)
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }


}
