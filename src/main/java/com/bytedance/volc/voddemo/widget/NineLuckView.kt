/*
 * A constraint layout that shows eight prize cells from layout_lucky_draw plus a button holding
 * the remaining count from TimeUtils. setPosition stores the winning index and starts a 4.5 s
 * decelerating spin of the highlight. When the spin ends it starts a 0.4 s step onto the final
 * cell, after which the listener's nineFinish receives 101 for index 3 and 1 otherwise.
 * startNineReward sends one reward request per view and passes the RequestManager result to
 * nineRewardFinish. playMusic plays an asset sound on a background thread and replaces any
 * previous player.
 */
package com.bytedance.volc.voddemo.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.volc.voddemo.smallvideo.net.RequestManager
import com.mizhuan.kuku.R
import com.yd.make.mi.event.LuckDrewResultEvent
import java.io.IOException
import java.util.concurrent.Callable
import lib.res.assets.AssetProvider
import ad.reward.TimeUtils
import app.util.AnimatorUtils
import bolts.Task

class NineLuckView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Cells ordered include_lottery0..7; an index here is the position setCurrentPosition
     * highlights and iconArray fills.
     */
    private val lotteryArray: Array<View>
    private var onLuckPanAnimEndListener: OnLuckPanAnimEndListener? = null
    fun setOnLuckPanAnimEndListener(onLuckPanAnimEndListener: OnLuckPanAnimEndListener?) {
        this.onLuckPanAnimEndListener = onLuckPanAnimEndListener
    }

    /**
     * Current sound player, replaced on every playMusic call while holding the view's monitor.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Runs on a bolts background thread. Inside the lock it releases the old player, creates a new
     * one, sets the named asset as its source, closes the descriptor and prepares synchronously.
     * An IOException from openFd is printed, and the descriptor is still closed in finally.
     */
    fun playMusic(name: String?) {
        Task.callInBackground(object : Callable<Any?> {
            @Throws(Exception::class)
            override fun call(): Any? {
                synchronized(this@NineLuckView) {
                val oldPlayer = mediaPlayer
                if (oldPlayer != null) {
                    AnimatorUtils.releasePlayer(oldPlayer)
                }
                mediaPlayer = null
                mediaPlayer = MediaPlayer()
                // The player releases itself once playback completes.
                mediaPlayer?.setOnCompletionListener { mp ->
                    if (mp != null) {
                        mp.release()
                    }
                }
                val assetManager: AssetManager = AssetProvider.getAssets()
                var assetFileDescriptor: AssetFileDescriptor? = null
                try {
                    if (name != null) {
                        assetFileDescriptor = assetManager.openFd(name)
                        if (assetFileDescriptor != null) {
                            mediaPlayer?.setDataSource(
                                assetFileDescriptor.fileDescriptor,
                                assetFileDescriptor.startOffset,
                                assetFileDescriptor.length
                            )
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    if (assetFileDescriptor != null) {
                        assetFileDescriptor.close()
                    }
                }
                mediaPlayer?.setOnPreparedListener { mp ->
                    if (mp != null) {
                        mp.start()
                    }
                }
                mediaPlayer?.prepare()
                }
                return null
            }
        })
    }

    private fun continueAnim() {
        // Steps from luckyIndex+23 to luckyIndex+24, which modulo 8 lands on luckyIndex; index 3
        // goes 26 to 27, so cell 2 is lit and then cell 3.
        val animator =
            ValueAnimator.ofInt(luckyIndex + 23, luckyIndex + 24).setDuration(400)
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val position: Int = (animation.animatedValue as Int) % 8
            setCurrentPosition(position)
        })
        animator.addListener(object : AnimatorListenerAdapter() {
            // Lets nineFinish fire only once per animator, even if onAnimationEnd is called again.
            var isEnd = true
            override fun onAnimationEnd(animation: Animator) {
                if (isEnd) {
                    isEnd = false
                    // Index 3 reports 101 to the listener, and every other index reports 1.
                    if (luckyIndex == 3) {
                        onLuckPanAnimEndListener?.nineFinish(101)
                    } else {
                        onLuckPanAnimEndListener?.nineFinish(1)
                    }
                }
            }
        })
        animator.start()
    }

    //选择
    private fun setCurrentPosition(position: Int) {
        // Shows view_shadow only in the cell at position and hides it in the other seven; position
        // is expected in 0..7.
        for (i in lotteryArray.indices) {
            val view = lotteryArray[i].findViewById<View>(R.id.view_shadow)
            view.visibility = if (i == position) VISIBLE else GONE
        }
    }

    /**
     * 显示次数
     */
    @SuppressLint("ShowToast", "CutPasteId")
    private fun setLotteryBtn() {
        val btn = findViewById<View>(R.id.include_button)
        val itemCount = btn.findViewById<TextView>(R.id.item_count)
        // Re-read from TimeUtils each time this runs, from init and from setLotteryInfo.
        itemCount.text = TimeUtils.getLotteryCount().toString()
    }

    private val animator = ObjectAnimator()
    /**
     * 设置内容
     */
    private fun setLotteryItem(view: View, position: Int) {
        val iv_gift = view.findViewById<ImageView>(R.id.iv_lottery)
        // The icon comes from iconArray at the same position as the cell.
        iv_gift.setImageResource(iconArray[position])
    }

    private fun startAnim() {
        playMusic("nine_reward.m4a")
        // Counts from 0 to luckyIndex+23 over 4500 ms. For luckyIndex 5 that is 28, which modulo 8
        // is 4, so the spin stops one cell short and continueAnim makes the last step.
        val animator = ValueAnimator.ofInt(0, luckyIndex + 23).setDuration(4500)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val position = (animation.animatedValue as Int) % 8
            setCurrentPosition(position)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            var isEnd = true
            override fun onAnimationEnd(animation: Animator) {
                if (isEnd) {
                    isEnd = false
                    continueAnim()
                }
            }
        })

        animator.start()
    }

    /**
     * Refreshes the count text and re-applies all eight icons.
     */
    fun setLotteryInfo(number: Int, status: Int) {
        setLotteryBtn()
        //奖品列表
        val lottoryCount = lotteryArray.size
        for (i in 0 until lottoryCount) {
            val nineRotationData = lotteryArray[i]
            setLotteryItem(nineRotationData, i)
        }
    }

    /**
     * 0 until startNineReward first runs and 1 after; nothing here resets it, so later calls do
     * nothing.
     */
    private var lotteryStatus = 0
    /**
     * Holds -1 until setPosition; both animations derive their final cell from it.
     */
    private var luckyIndex = -1
    private var translateAnimation: ScaleAnimation? = null

    fun setPosition(position: Int) {
        luckyIndex = position
        startAnim()
    }

    /**
     * onAnimEnd(0) fires right after the reward request is issued, nineRewardFinish whenever
     * RequestManager calls onFinish, and nineFinish when the spin lands.
     */
    interface OnLuckPanAnimEndListener {
        fun onAnimEnd(status: Int)
        fun nineFinish(status: Int)

        /**
         * 请求后台奖励
         * @param event
         */
        fun nineRewardFinish(event: LuckDrewResultEvent)
    }

    interface NineLuckRequestListener {

        /**
         * 请求九宫格奖励抽奖
         * @param event
         */
        fun requestFinish(event: LuckDrewResultEvent)
    }

    private var nineLuckRequestListener: NineLuckRequestListener? = null
    fun setNineLuckRequestListener(nineLuckRequestListener: NineLuckRequestListener?) {
        this.nineLuckRequestListener = nineLuckRequestListener
    }

    /**
     * 点击 领取奖励
     */
    fun startNineReward() {
        if (translateAnimation != null) {
            translateAnimation!!.cancel()
        }
        if (lotteryStatus == 0) {
            lotteryStatus = 1

            // The result reaches the listener only through this callback; the call below does not
            // wait for it.
            RequestManager.instance.getNineLuckData(object : RequestManager.LuckResultListener {
                override fun onFinish(event: LuckDrewResultEvent) {
                    onLuckPanAnimEndListener?.nineRewardFinish(event)
                }
            })
            onLuckPanAnimEndListener?.onAnimEnd(0)
        }
    }

    private var btn: View? = null

    companion object {
        /**
         * Must hold as many entries as lotteryArray, since setLotteryItem indexes it by cell
         * position.
         */
        val iconArray = arrayOf<Int>(
            R.drawable.nine_dot_three_icon,
            R.drawable.cash_pkg,
            R.drawable.nine_dot_eight_icon,
            R.drawable.nine_two_icon,
            R.drawable.nine_ten_icon,
            R.drawable.nine_dot_five_icon,
            R.drawable.nine_five_icon,
            R.drawable.nine_dot_seven_icon
        )
    }

    init {
        // Inflates first, because the findViewById lookups and setLotteryBtn below need the
        // layout's children.
        inflate(context, R.layout.layout_lucky_draw, this)
        lotteryArray = arrayOf<View>(
            findViewById(R.id.include_lottery0),
            findViewById(R.id.include_lottery1),
            findViewById(R.id.include_lottery2),
            findViewById(R.id.include_lottery3),
            findViewById(R.id.include_lottery4),
            findViewById(R.id.include_lottery5),
            findViewById(R.id.include_lottery6),
            findViewById(R.id.include_lottery7)
        )
        //按钮
        setLotteryBtn()
        var i = 0
        for (lotteryView in lotteryArray) {
            setLotteryItem(lotteryView, i++)
        }
    }
}
