package com.bytedance.volc.voddemo.smallvideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.yd.make.mi.model.VLuckWithdrawal
import app.dialog.WithdrawalDelayDialog
import app.net.api.client.AdEventReporter
import app.util.DensityUtil
import bolts.Continuation as TaskContinuation
import bolts.Task as TaskExecutor

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {
    internal lateinit var binding: FragmentSmallVideoBinding
    /**
     * Set back to false only when the overlay teardown finishes.
     */
    private var canShowAd = false
    /**
     * While this is above zero, startAdRedAnim does nothing at all, not even scheduling the
     * dialog.
     */
    private var mInterstitialLinkShowCount = 0
    /**
     * Kept so a later call can see a dialog still showing and not open a second one.
     */
    private var dialogWithdrawalHasDelay: WithdrawalDelayDialog? = null
    /**
     * Picks the overlay's title image: more_reward_title when true, ad_reward_double_star
     * otherwise.
     */
    private var isDownTimeAd = false

    /**
     * Non-empty means a delayed-withdrawal dialog is owed. It is cleared only when that dialog
     * closes, so every call until then schedules it again.
     */
    private var afterAdDelayList: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null

    /**
     * Plays the reward overlay for result, shown to two decimals. Separately, it checks 1900 ms
     * later whether a delayed-withdrawal dialog should be shown.
     */
    private fun startAdRedAnim(
        result: Double,
    ) {

        // Any of these guards skips both the overlay and the dialog post below, so
        // startVideoAndMoveToNext is not reached from this call either.
        if (isShop()) return
        if (!isAdded) return
        if (mInterstitialLinkShowCount > 0) {
            return
        }

        // Every step below touches views, so it runs on UI_THREAD_EXECUTOR; the method itself
        // returns at once.
        TaskExecutor.delay(500)
            .continueWith(object : TaskContinuation<Void?, Void?> {
                override fun then(task: TaskExecutor<Void?>): Void? {
                    playMusic("coin_s.m4a")
                    binding.image1.visibility = View.VISIBLE
                    binding.text2.visibility = View.VISIBLE
                    binding.view1.visibility = View.VISIBLE
                    binding.text9.visibility = View.VISIBLE
                    binding.image2.visibility = View.VISIBLE
                    if (isDownTimeAd) {
                        binding.image2.setImageResource(R.drawable.more_reward_title)
                    } else {
                        binding.image2.setImageResource(R.drawable.ad_reward_double_star)
                    }
                    //上报开始事件
                    try {
                        // Reporting failures are swallowed so they never stop the overlay.
                        AdEventReporter.EventReporter.getInstance()
                            .report("ad0r0msg0start")
                    } catch (e: java.lang.Exception) {
                    }
                    // Formatting uses the default locale, so 0.5 gives "+0.50元"; in some locales a
                    // comma replaces the dot.
                    binding.text2.text = "+" + String.format("%.2f", result) + "元"
                    // All five overlay views grow from zero together over 200 ms.
                    val xfdBtn = ObjectAnimator.ofFloat(binding.text9, "scaleX", 0f, 1f)
                    val xfdBtn2 = ObjectAnimator.ofFloat(binding.text9, "scaleY", 0f, 1f)
                    val txHintXfd = ObjectAnimator.ofFloat(binding.view1, "scaleX", 0f, 1f)
                    val txHintXfd2 = ObjectAnimator.ofFloat(binding.view1, "scaleY", 0f, 1f)
                    val bodyXfd1 = ObjectAnimator.ofFloat(binding.image1, "scaleX", 0f, 1f)
                    val bodyXfd2 = ObjectAnimator.ofFloat(binding.image1, "scaleY", 0f, 1f)
                    val dollarXfd1 = ObjectAnimator.ofFloat(binding.text2, "scaleX", 0f, 1f)
                    val dollarXfd2 = ObjectAnimator.ofFloat(binding.text2, "scaleY", 0f, 1f)
                    val mbIconXfd1 = ObjectAnimator.ofFloat(binding.image2, "scaleX", 0f, 1f)
                    val mbIconXfd2 = ObjectAnimator.ofFloat(binding.image2, "scaleY", 0f, 1f)
                    val xfd = AnimatorSet()
                    xfd.playTogether(
                        xfdBtn,
                        xfdBtn2,
                        txHintXfd,
                        txHintXfd2,
                        bodyXfd1,
                        bodyXfd2,
                        dollarXfd1,
                        dollarXfd2,
                        mbIconXfd1,
                        mbIconXfd2
                    )
                    xfd.duration = 200
                    xfd.start()
                    // A one-element array serves as a mutable flag captured by the listener, so
                    // the follow-up chain is scheduled at most once.
                    val isStrart = booleanArrayOf(true)
                    // Only xfdBtn's end drives the next stage; all ten animators share the 200 ms
                    // duration of the set.
                    xfdBtn.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            if (isStrart[0]) {
                                isStrart[0] = false
                                // The coin flight starts 200 ms after the scale-in ends. Every
                                // delay posted inside it counts from this runnable, not from the
                                // previous post.
                                myHandler!!.postDelayed(object : Runnable {
                                    override fun run() {
                                        //八个图标错开依次飞向 image35 并缩小
                                        binding.image25.visibility = View.VISIBLE
                                        binding.image26.visibility = View.VISIBLE
                                        binding.image27.visibility = View.VISIBLE
                                        binding.image28.visibility = View.VISIBLE
                                        binding.image29.visibility = View.VISIBLE
                                        binding.image30.visibility = View.VISIBLE
                                        binding.image31.visibility = View.VISIBLE
                                        binding.image32.visibility = View.VISIBLE
                                        // The start point is view4 shifted up 33 dp and left 12
                                        // dp; the end point is image35's position. Both are read
                                        // from the current layout.
                                        val view4ViewX = binding.view4.getX()
                                        val view4ViewY = binding.view4.getY()
                                        val y = view4ViewY - DensityUtil.dpToPx(33f)
                                        val startX = view4ViewX - DensityUtil.dpToPx(12f)
                                        val endX = binding.image35.getX()
                                        val endY = binding.image35.getY()
                                        // Passing true makes the translate and scale share one
                                        // interpolator.
                                        val anim1 = AnimationSet(true)
                                        // Doubled because the set's scale to 0.5 about the icon
                                        // centre also halves the translation, so the centre still
                                        // moves the full (endX - startX, endY - y). For example, a
                                        // 100 px gap is given as 200 px here and shows as 100 px
                                        // by the end.
                                        val translateAnimation = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        // Durations range from 900 to 1233 ms across the eight
                                        // icons, so they arrive at different times. With fillAfter
                                        // false each icon snaps back to its place when done.
                                        translateAnimation.duration = 967
                                        translateAnimation.fillAfter = false
                                        val scaleAnimation = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation.duration = 967
                                        scaleAnimation.fillAfter = false
                                        anim1.addAnimation(translateAnimation)
                                        anim1.addAnimation(scaleAnimation)
                                        val anim2 = AnimationSet(true)
                                        val translateAnimation2 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation2.duration = 967
                                        translateAnimation2.fillAfter = false
                                        val scaleAnimation2 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation2.duration = 967
                                        scaleAnimation2.fillAfter = false
                                        anim2.addAnimation(translateAnimation2)
                                        anim2.addAnimation(scaleAnimation2)
                                        val anim3 = AnimationSet(true)
                                        val translateAnimation3 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation3.duration = 900
                                        translateAnimation3.fillAfter = false
                                        val scaleAnimation3 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation3.duration = 900
                                        scaleAnimation3.fillAfter = false
                                        anim3.addAnimation(translateAnimation3)
                                        anim3.addAnimation(scaleAnimation3)
                                        val anim4 = AnimationSet(true)
                                        val translateAnimation4 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation4.duration = 1033
                                        translateAnimation4.fillAfter = false
                                        val scaleAnimation4 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation4.duration = 1033
                                        scaleAnimation4.fillAfter = false
                                        anim4.addAnimation(translateAnimation4)
                                        anim4.addAnimation(scaleAnimation4)
                                        val anim5 = AnimationSet(true)
                                        val translateAnimation5 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation5.duration = 1067
                                        translateAnimation5.fillAfter = false
                                        val scaleAnimation5 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation5.duration = 1067
                                        scaleAnimation5.fillAfter = false
                                        anim5.addAnimation(translateAnimation5)
                                        anim5.addAnimation(scaleAnimation5)
                                        val anim6 = AnimationSet(true)
                                        val translateAnimation6 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation6.duration = 1100
                                        translateAnimation6.fillAfter = false
                                        val scaleAnimation6 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation6.duration = 1100
                                        scaleAnimation6.fillAfter = false
                                        anim6.addAnimation(translateAnimation6)
                                        anim6.addAnimation(scaleAnimation6)
                                        val anim7 = AnimationSet(true)
                                        val translateAnimation7 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation7.duration = 1167
                                        translateAnimation7.fillAfter = false
                                        val scaleAnimation7 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation7.duration = 1167
                                        scaleAnimation7.fillAfter = false
                                        anim7.addAnimation(translateAnimation7)
                                        anim7.addAnimation(scaleAnimation7)
                                        val anim8 = AnimationSet(true)
                                        val translateAnimation8 = TranslateAnimation(
                                            0f, (endX - startX) * 2f,
                                            0f, (endY - y) * 2f
                                        )
                                        translateAnimation8.duration = 1233
                                        translateAnimation8.fillAfter = false
                                        val scaleAnimation8 = ScaleAnimation(
                                            1f, 0.5f, 1f, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                        )
                                        scaleAnimation8.duration = 1233
                                        scaleAnimation8.fillAfter = false
                                        anim8.addAnimation(translateAnimation8)
                                        anim8.addAnimation(scaleAnimation8)
                                        // image25 starts now and the others follow at the posted
                                        // delays of 67 to 402 ms. image32 is posted at 265 ms.
                                        binding.image25.startAnimation(anim1)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                //700 ms后播放
                                                val anim = ScaleAnimation(
                                                    1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF,
                                                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                                                )
                                                // Each pass takes 67 ms, and with REVERSE and
                                                // repeatCount 9 there are ten passes. That is about
                                                // 670 ms, ending back at full size, and it begins
                                                // 700 ms into the flight.
                                                anim.duration = 67
                                                anim.fillAfter = false
                                                anim.repeatMode = Animation.REVERSE
                                                anim.repeatCount = 9 //设置放大缩小的循环次数
                                                anim.setInterpolator(LinearInterpolator())
                                                binding.image35.animation = anim
                                            }
                                        }, 700)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image26.startAnimation(anim2)
                                            }
                                        }, 67)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image27.startAnimation(anim3)
                                            }
                                        }, 134)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image28.startAnimation(anim4)
                                            }
                                        }, 201)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image29.startAnimation(anim5)
                                            }
                                        }, 268)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image30.startAnimation(anim6)
                                            }
                                        }, 335)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image31.startAnimation(anim7)
                                            }
                                        }, 402)
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                binding.image32.startAnimation(anim8)
                                                // The listener is set after startAnimation but still
                                                // sees the start, because the animation begins on
                                                // the view's next draw. It hides all eight icons
                                                // once image32's flight starts. The image25 check
                                                // lets this hide and the one at 1098 ms run once,
                                                // whichever comes first.
                                                anim8.setAnimationListener(object :
                                                    Animation.AnimationListener {
                                                    override fun onAnimationStart(animation: Animation) {
                                                        if (binding.image25.visibility != View.GONE) {
                                                            binding.image25.visibility = View.GONE
                                                            binding.image26.visibility = View.GONE
                                                            binding.image27.visibility = View.GONE
                                                            binding.image28.visibility = View.GONE
                                                            binding.image29.visibility = View.GONE
                                                            binding.image30.visibility = View.GONE
                                                            binding.image31.visibility = View.GONE
                                                            binding.image32.visibility = View.GONE
                                                        }
                                                    }

                                                    override fun onAnimationEnd(animation: Animation) {}
                                                    override fun onAnimationRepeat(animation: Animation) {}
                                                })
                                            }
                                        }, 265)
                                        // At 1098 ms the overlay closes: the icons and labels go,
                                        // then image1 shrinks over 200 ms.
                                        myHandler!!.postDelayed(object : Runnable {
                                            override fun run() {
                                                if (binding.image25.visibility != View.GONE) {
                                                    binding.image25.visibility = View.GONE
                                                    binding.image26.visibility = View.GONE
                                                    binding.image27.visibility = View.GONE
                                                    binding.image28.visibility = View.GONE
                                                    binding.image29.visibility = View.GONE
                                                    binding.image30.visibility = View.GONE
                                                    binding.image31.visibility = View.GONE
                                                    binding.image32.visibility = View.GONE
                                                }
                                                binding.text2.visibility = View.GONE
                                                // view1 is made INVISIBLE here and set GONE once the
                                                // shrink ends.
                                                binding.view1.visibility = View.INVISIBLE
                                                binding.text9.visibility = View.GONE
                                                binding.image2.visibility = View.GONE
                                                val xfdBtn =
                                                    ObjectAnimator.ofFloat(binding.image1, "scaleX", 1f, 0f)
                                                val xfdBtn2 =
                                                    ObjectAnimator.ofFloat(binding.image1, "scaleY", 1f, 0f)

                                                val xfd = AnimatorSet()
                                                xfd.playTogether(
                                                    xfdBtn,
                                                    xfdBtn2
                                                )
                                                xfd.duration = 200
                                                xfd.start()
                                                // Same one-shot flag as the scale-in, so the final
                                                // cleanup runs once.
                                                val isStrart = booleanArrayOf(true)
                                                xfdBtn.addListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationEnd(animation: Animator) {
                                                        super.onAnimationEnd(animation)
                                                        if (isStrart[0]) {
                                                            isStrart[0] = false

                                                            binding.text9.clearAnimation()
                                                            binding.view1.clearAnimation()
                                                            binding.image1.clearAnimation()
                                                            binding.text2.clearAnimation()
                                                            binding.image2.clearAnimation()
                                                            binding.image25.clearAnimation()
                                                            binding.image26.clearAnimation()
                                                            binding.image27.clearAnimation()
                                                            binding.image28.clearAnimation()
                                                            binding.image29.clearAnimation()
                                                            binding.image30.clearAnimation()
                                                            binding.image1.clearAnimation()
                                                            binding.view1.visibility = View.GONE
                                                            binding.image1.visibility = View.GONE
                                                            binding.image2.visibility = View.GONE
                                                            // The overlay is done here; canShowAd drops and the
                                                            // cash label refreshes before message 3007 goes out.
                                                            canShowAd = false
                                                            setTopCurCashTv()
                                                            // Removing first leaves exactly one 3007 in the
                                                            // queue, even if one was already pending.
                                                            myHandler!!.removeMessages(3007)
                                                            myHandler!!.sendEmptyMessage(3007)
                                                        }
                                                    }
                                                })
                                            }
                                        }, 1098)
                                    }
                                }, 200)

                                // This end event fires when the scale-in ends, before the coins
                                // fly, not when the overlay closes.
                                try {
                                    AdEventReporter.EventReporter.getInstance()
                                        .report("ad0r0msg0end")
                                } catch (e: java.lang.Exception) {
                                }
                            }
                        }
                    })
                    return null
                }
            }, TaskExecutor.UI_THREAD_EXECUTOR, null)
        // This is posted straight from the method, not from the overlay chain, so its 1900 ms
        // counts from the call. The overlay's own posts add 200 + 1098 ms after the scale-in, on
        // top of the initial delay, so nothing orders the dialog against the overlay teardown.
        if (afterAdDelayList != null && !afterAdDelayList!!.isEmpty())
            // With no handler nothing is posted, and playback is not resumed from here.
            if (myHandler != null)
                myHandler!!.postDelayed(object : Runnable {
                    override fun run() {
                        // Re-checked after the delay: the fragment may be detached, an earlier
                        // dialog's close may have cleared the list, or a dialog may still be
                        // showing. Any of these falls through to resuming playback.
                        if (activity != null && afterAdDelayList != null && !afterAdDelayList!!.isEmpty() && (dialogWithdrawalHasDelay == null || !dialogWithdrawalHasDelay!!.isShowing)) {
                            val builderWithdrawal = WithdrawalDelayDialog.Builder(activity)
                            builderWithdrawal.setWithdrawList(afterAdDelayList!!)
                            builderWithdrawal.settings.cancelable = false
                            builderWithdrawal.setListener(object : WithdrawalDelayDialog.DialogEventListener() {
                                override fun onClose() {
                                    super.onClose()
                                    // Cleared so the next call does not show the same list again.
                                    afterAdDelayList=null
                                    startVideoAndMoveToNext()
                                    if (activity != null) {
                                        // The activity is cast to MainActivity, so this fragment
                                        // must be hosted there.
                                        MainActivity.setShowWidthDrawRed(true)
                                        (activity as MainActivity).withdrawTipIsShow(false)
                                    }
                                }
                            })
                            // Stored so the check above sees it showing on a later call. Playback
                            // is paused and muted after building it and resumed in onClose.
                            dialogWithdrawalHasDelay = builderWithdrawal.build()
                            activityVideoViewPauseMute()
                        } else {
                            // There is nothing to show, so playback moves on at once.
                            startVideoAndMoveToNext()
                        }
                    }
                }, 1900L)
    }

}
