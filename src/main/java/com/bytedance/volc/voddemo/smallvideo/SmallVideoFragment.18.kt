package com.bytedance.volc.voddemo.smallvideo

import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.media.MediaPlayer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bytedance.applog.tracker.Tracker
import com.bytedance.volc.voddemo.smallvideo.pager.RecyclerViewPagerListener
import com.bytedance.volc.voddemo.videoview.VOLCVideoView
import com.mizhuan.kuku.R
import com.torteren.stepcount.databinding.FragmentSmallVideoBinding
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.yd.make.mi.event.HomeTopMoneyEvent
import com.yd.make.mi.event.QuitLogOff
import com.yd.make.mi.event.RefreshDownTickEvent
import com.yd.make.mi.model.VContentItem
import java.io.IOException
import java.util.concurrent.Callable
import app.util.AnimatorUtils
import app.base.common.util.AppContext
import app.config.AppConfig
import app.dialog.MoreRewardDialog
import app.config.flags.AppFlags
import lib.res.assets.AssetProvider
import app.util.DensityUtil
import ad.reward.TimeUtils
import app.common.toast.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import bolts.Task as TaskExecutor

class SmallVideoFragment : Fragment(), RecyclerViewPagerListener, View.OnClickListener {

    private var mCurrentVideoView: VOLCVideoView? = null

    var isUserVisibleHint = false //当前fragment是否用户可见
    var isFragmentShow = false //整个fragement是否可见

    var oldRewardErrorLoadTime: Long = 0


    private var mCurrentVContentItem: VContentItem? = null

    private var canShowAd = false //是否立即展示广告


    var isShowDelayWithDrawRewardCashFragment = false //延迟提现成功的弹窗
    var isShowWithDrawRewardCashFragment = false //提现成功的弹窗
    var isShowWithDrawRewardSamllFragment = false //小额提现成功的弹窗
    var mfinalId: Long = 0

    var isDelayWithDrawCashIntercept: Boolean = false //拦截延迟提现成功的弹窗
    var isWithDrawCashIntercept: Boolean = false //拦截提现成功的弹窗
    var isWithDrawSmallIntercept: Boolean = false //拦截小额提现成功的弹窗

    private var curDownTime = MoreRewardDialog.countdownSeconds
    /**
     * Playback is set up on a TaskExecutor task, not on the calling thread. The completion
     * listener releases the player once the clip ends.
     */
    fun playMusic(rawId: String) {
        TaskExecutor.callInBackground(Callable<Void?> {
            var mediaPlayer = MediaPlayer()
            // 设置播放完成监听器
            mediaPlayer.setOnCompletionListener {
                it?.release()
            }
            var afd: AssetFileDescriptor? = null;
            try {
                afd = AssetProvider.get().openFd(rawId)
                mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length);
            } catch (e: IOException) {
                e.printStackTrace();
            } finally {
                // MediaPlayer lets the caller close the descriptor as soon as setDataSource
                // returns, so closing it here does not cut off playback.
                afd?.close()
            }
            mediaPlayer.setOnPreparedListener {
                mediaPlayer.start()
            }
            mediaPlayer.prepareAsync()
            null })
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitLogOffSucess(quitLogOff: QuitLogOff) {
        // A normal reward ad is reloaded after the log-off quit only when none is already showing
        // and AppConfig allows ads.
        if (!isRewardNormalShow() && AppConfig.enabled) {
            rewardVideoNormalUnifyAdLoad()
        }
    }

    internal var binding: FragmentSmallVideoBinding? = null

    fun refreshRightDayCash() {
        if (isShop()) {
            return
        }
        if (!isAdded) {
            return
        }
        // The counters are read on the background executor. Every view change is posted back to
        // the main executor.
        TaskExecutor.call(Callable<Void?> {
            val totalSize = TimeUtils.getTotalSize()
            // The day state counts once at least one reward was earned or any day cash is held.
            val isDay = TimeUtils.getRewardCount() >= 1 || TimeUtils.getDayCash() > 0

            if (!isDay) {
                TaskExecutor.call(Callable<Void?> {
                    val binding = this.binding
                    if (binding != null && binding.animation3 != null) {
                        if (binding.animation3 != null && binding.animation3.h()) {
                            binding.animation3.setVisibility(View.INVISIBLE)
                            if (binding.image24 != null) {
                                binding.image24.setVisibility(View.VISIBLE)
                            }
                            binding.animation3.b()
                            binding.animation3.setProgress(0.0f)
                        }
                    }

                    if (binding != null && binding.text8 != null) {
                        // The denominator grows with the total. For example, 57 shows "57/100",
                        // 150 shows "150/200" and 250 shows "250/200". Zero and negative totals
                        // take the "/100" branch.
                        if (totalSize <= 100) {
                            binding.text8.setText(getRightTipTextColor(totalSize.toString() + "/100"))
                            binding.text8.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                        } else if (totalSize in 1..200) {
                            binding.text8.setText(getRightTipTextColor(totalSize.toString() + "/200"))
                            binding.text8.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                        } else if (totalSize > 200) {
                            binding.text8.setText(getRightTipTextColor(totalSize.toString() + "/200"))
                            binding.text8.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    }
                    null
                }, TaskExecutor.UI_THREAD_EXECUTOR)
            } else {
                val binding = this.binding
                if (binding != null && binding.text8 != null) {
                    TaskExecutor.call(Callable<Void?> {
                        // The text and icon are set only when the label changes, but the
                        // background animation is restarted on every refresh.
                        if ("可提现" != binding.text8.text) {
                            binding.text8.setText("可提现")
                            binding.text8.setCompoundDrawablePadding(2)
                            val drawable =
                                AppContext.context.resources.getDrawable(R.drawable.day_tip_icon)
                            drawable.setBounds(0, 0, DensityUtil.dpToPx(12f).toInt(), DensityUtil.dpToPx(12f).toInt())
                            binding.text8.setCompoundDrawables(drawable, null, null, null)
                        }

                        startDayBgAnim()
                        null
                    }, TaskExecutor.UI_THREAD_EXECUTOR)
                }
            }

            null
        }, TaskExecutor.BACKGROUND_EXECUTOR)
    }

    fun refreshRightTask() {
        if (isShop()) {
            return
        }
        if (!isAdded) {
            return
        }
        TaskExecutor.call(Callable<Void?> {
            val userQuestionNum = TimeUtils.getQuestionNum()
            val totalTaskQuestionNum = TimeUtils.getStageNum()
            // The progress view is shown unless the task status is 1 or task cash is positive.
            // Either of those switches to the draw view.
            if (TimeUtils.getTaskStatus() != 1 && TimeUtils.getTaskCash() <= 0) {
                TaskExecutor.call(Callable<Void?> {
                    binding!!.layout3.clearAnimation()
                    //将状态复原
                    TimeUtils.setTaskStatus(0)

                    val questionNum = totalTaskQuestionNum - userQuestionNum;
                    val binding = this.binding
                    if (binding != null && binding.text11 != null) {
                        if (binding != null && binding.animation7 != null && binding.image33 != null) {
                            binding.text11.setCompoundDrawables(null, null, null, null)
                            binding.text11.setTextColor(Color.parseColor("#841E00"))
                            // Counts below 100 get spaces around the slash, such as "45 / 300"
                            // against "120/300".
                            val len = userQuestionNum < 100
                            binding.text11.setText(
                                StringBuffer().append(userQuestionNum.toString())
                                    .append(if (len) " " else "")
                                    .append("/")
                                    .append(if (len) " " else "")
                                    .append(totalTaskQuestionNum.toString()).toString()
                            )
                            binding.progressBar.setVisibility(View.VISIBLE)
                            binding.image33.setVisibility(View.VISIBLE)
                            binding.animation7.setVisibility(View.INVISIBLE)
                            binding.animation7.b()
                            binding.animation7.setProgress(0.0f)
                            answerCircleProgress(totalTaskQuestionNum, userQuestionNum)
                        }

                    }
                    null
                }, TaskExecutor.UI_THREAD_EXECUTOR)
            } else {
                // When AppFlags is enabled, the draw state is never shown and the views keep their
                // last state.
                if (AppFlags.enabled) {
                    return@Callable null
                }
                val binding = this.binding
                if (binding != null && binding.text11 != null && binding.image36 != null) {

                    if (binding != null && binding.animation7 != null && binding.image33 != null) {
                        // The switch happens only while animation7 is hidden, so repeated events
                        // do not restart the icon animation or the draw state.
                        if (binding.animation7.getVisibility() != View.VISIBLE) {
                            TaskExecutor.call(Callable<Void?> {
                                binding.text11.setText("立即抽奖")
                                binding.text11.setTextColor(Color.parseColor("#FF3D4F"))
                                val drawable =
                                    AppContext.context.resources.getDrawable(R.drawable.task_right_cash_num_icon)
                                val size =
                                    AppContext.context.resources.getDimension(R.dimen.qb_px_15)
                                        .toInt()
                                drawable.setBounds(0, 0, size, size)
                                binding.text11.setCompoundDrawables(drawable, null, null, null)

                                startDayGetCashAnim(
                                    binding.text11,
                                    binding.image36
                                )

                                if (!binding.animation7.h()) {
                                    binding.animation7.i()
                                }
                                binding.animation7.setVisibility(View.VISIBLE)
                                // Passing 100 of 100 fills the circle for the draw state.
                                answerCircleProgress(100, 100)
                                binding.image33.setVisibility(View.INVISIBLE)
                                null
                            }, TaskExecutor.UI_THREAD_EXECUTOR)
                        }

                    }
                }
            }
            null
        }, TaskExecutor.BACKGROUND_EXECUTOR)
    }

    fun refreshTimeFinishEvent(refreshDownTickEvent: RefreshDownTickEvent) {
        TaskExecutor.callInBackground(Callable<Void?> {
            null
        })

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshTopCashView(homeTopMoneyEvent: HomeTopMoneyEvent) {
        // The question count is read before the null checks, so the diamond view gets the value
        // current at event time.
        val questionNum: Int = TimeUtils.getQuestionNum()
        val binding = this.binding
        if (binding != null && binding.runText != null && binding.text11 != null) {
            setTopCurCashTv()
            refreshRightTask()
        }
        if (binding != null && binding.diamondView != null) {
            binding.diamondView.setQuestionNum(questionNum)
        }
        if (binding != null && binding.text8 != null) {
            refreshRightDayCash()
        }

    }

    fun rewardErrorLoad() {
        if (!AppConfig.enabled) {
            return
        }
        // The timestamp is updated on every call, even when no reload happens. Errors arriving
        // less than 300000 ms (5 minutes) apart keep pushing the next reload back. The first call
        // after start always passes, because the old time is 0.
        val error_load_time = System.currentTimeMillis()
        val res_time = error_load_time - oldRewardErrorLoadTime
        oldRewardErrorLoadTime = error_load_time
        if (300000 < res_time && !isRewardNormalShow()) {
            rewardVideoNormalUnifyAdLoad()
        }

    }

    fun setTopCurCashTv() {
        val binding = this.binding
        if (binding != null && binding.runText != null) {

            binding.runText.setMoney(TimeUtils.getTotalCash())
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Tracker is told about the visibility change before the framework state is updated.
        Tracker.setUserVisibleHint(this,isVisibleToUser)
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisibleHint = isVisibleToUser
        // Both flags always follow the same visibility value.
        isFragmentShow = isVisibleToUser
        if (isVisibleToUser) {
            videoViewAudioMute(false)
            requestAdDownStatus()
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onResume()
                // A view paused by the hidden branch is started again here, not just resumed.
                if (mCurrentVideoView!!.isPause) {
                    mCurrentVideoView!!.play()
                }
                TTVideoEngineLog.d(
                    "momomoney",
                    "setUserVisibleHint->mCurrentVideoView.onResume() isVisibleToUser:" + isVisibleToUser
                )
            }
            if (!isShop()) {
                startDayBgAnim()
                setTopCurCashTv()
            }
        } else {
            // The countdown is saved only while time remains, so a finished countdown does not
            // overwrite a stored value.
            if (curDownTime > 0) {
                TimeUtils.saveDownTime(curDownTime)
            }
            if (mCurrentVideoView != null) {
                mCurrentVideoView!!.onPause()
                TTVideoEngineLog.d(
                    "momomoney",
                    "setUserVisibleHint->mCurrentVideoView.onPause() isVisibleToUser:" + isVisibleToUser
                )
            }
            videoViewAudioMute(true)
            TTVideoEngineLog.d(
                "momomoney",
                "setUserVisibleHint->videoViewAudioMute isVisibleToUser:" + isVisibleToUser
            )
            cancelDayBgAnim()
            // The intercept flags last for one visible period only. After hiding, the next
            // withdrawal dialog is not blocked.
            isDelayWithDrawCashIntercept = false
            isWithDrawCashIntercept = false
            isWithDrawSmallIntercept = false
        }
    }


    fun showAdBoxFingerView() {
        if (isShop()) {
            return
        }
        val binding = this.binding!!
        if (binding.animation1 != null) {
            if (binding.animation1.visibility == View.VISIBLE) {
                return
            }
            // Without a current content item, the finger guide stays hidden.
            if (mCurrentVContentItem == null) {
                return
            }
            binding.animation1.setVisibility(View.VISIBLE)

            // i() is called only when h() returns false.
            if (!binding.animation1.h()) {
                binding.animation1.i()
            }
        }

    }

    fun showDelayWithDrawRewardCashFragment(mfinalId: Long) {
        // The flag and id are stored before the intercept check, so they stay set even when the ad
        // is blocked.
        isShowDelayWithDrawRewardCashFragment = true
        this.mfinalId = mfinalId
        if (isDelayWithDrawCashIntercept) {
            AnimatorUtils.showHint(AppContext.context, R.string.string_no_ad_withdrawal_hint)
            return
        }

        // A load is started only when neither a normal nor a high reward ad is available.
        // showRewardAd is called either way, with canShowAd set.
        if (isRewardNormalShow() || isRewardHighShow()) {

        } else {
            rewardVideoNormalUnifyAdLoad()
        }
        canShowAd = true
        showRewardAd()
    }

    fun showFingerView() {
        if (isShop()) {
            return
        }
        val binding = this.binding!!
        if (binding.animation4 != null) {
            if (binding.animation4.visibility == View.VISIBLE) {
                return
            }
            if (mCurrentVContentItem == null) {
                return
            }
            // The guide sits 6 dp from the top when the first answer was right, and 65 dp
            // otherwise.
            val question: Boolean = mCurrentVContentItem!!.isAnswerOneRight


            binding.animation4.setVisibility(View.VISIBLE)
            val dpmarginTop =
                DensityUtil.dpToPx(if (question) 6f else 65f)

            // The params are cast to ConstraintLayout's type, so animation4 must stay a direct
            // child of a ConstraintLayout.
            var constraintLayoutParams =
                binding.animation4.layoutParams as ConstraintLayout.LayoutParams
            constraintLayoutParams.topMargin = dpmarginTop.toInt()
            binding.animation4.layoutParams = constraintLayoutParams
            if (!binding.animation4.h()) {
                binding.animation4.i()
            }
        }

    }

    fun showWithDrawRewardCashFragment(mfinalId: Long) {
        isShowWithDrawRewardCashFragment = true
        this.mfinalId = mfinalId
        // Unlike the delayed case, a toast is shown here in place of the hint animation.
        if (isWithDrawCashIntercept) {
            ToastUtils.show("请稍后再试")
            return
        }

        if (isRewardNormalShow() || isRewardHighShow()) {

        } else {
            rewardVideoNormalUnifyAdLoad()

        }
        canShowAd = true
        showRewardAd()

    }

    fun showWithDrawRewardSmallFragment(mfinalId: Long) {
        isShowWithDrawRewardSamllFragment = true
        this.mfinalId = mfinalId
        // No ad load is started here. If no ad is ready, the small-withdrawal notification is sent
        // at once.
        if (isRewardNormalShow() || isRewardHighShow()) {
            showRewardAd()
        } else {
            sendWithDrawRewardSmallFragmentNotification(mfinalId)


        }
    }



}
