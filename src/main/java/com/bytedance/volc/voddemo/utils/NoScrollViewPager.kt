/*
 * Wraps ViewPager so that page changes jump without animation and can be throttled. Each allowed
 * setCurrentItem call records a timestamp in fixNumberList, and when maxShowNumber timestamps span
 * at most min_time milliseconds, further changes are blocked until a delayed task on the UI thread
 * clears the block after max_time. While SmallVideoFragment.isShop() is true the throttle is
 * bypassed. isSuccessChange tells whether the last request was allowed to move the page, and
 * setScanScroll decides whether touches reach ViewPager's own handling.
 */
package com.bytedance.volc.voddemo.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.utils.FixNumberLinkList
import bolts.Task

class NoScrollViewPager : ViewPager {
    /**
     * When true, both touch handlers return false without calling ViewPager, so swipes do nothing;
     * setScanScroll(false) hands touches back to ViewPager.
     */
    private var isCanScroll = true
    /**
     * Set while a delayed unblock task is pending, so a second one is not scheduled.
     */
    var isDelayedStart = false
    var isStopItem = false
    /**
     * Milliseconds the block lasts once triggered.
     */
    var max_time = 30000L
    /**
     * Window size compared with the list size in setCurrentItem; it is also passed when
     * fixNumberList is built, and changing it later does not rebuild the list.
     */
    var maxShowNumber = 5
    /**
     * If maxShowNumber recorded switches fall within this many milliseconds, switching is blocked.
     */
    var min_time = 3000L
    var isSuccessChange = false

    //维持 限定时间修改配置的集合
    var fixNumberList = FixNumberLinkList<Long>(maxShowNumber)

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isCanScroll) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isCanScroll) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    /**
     * Routes the one-argument form through the two-argument override, so the throttle applies to
     * it as well.
     */
    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    /**
     * smoothScroll is ignored; every path calls super with false.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        try {
            if (SmallVideoFragment.isShop()) {
                super.setCurrentItem(item, false)
                isSuccessChange = true
                isDelayedStart = false
            } else {
                //先跟新状态值
                isSuccessChange = true
                //判断是否禁止切换
                if (!isStopItem) {
                    // Only allowed switches are timestamped; blocked requests add nothing.
                    fixNumberList.add(System.currentTimeMillis())
                    super.setCurrentItem(item, false)
                } else {
                    isSuccessChange = false
                }
                //判断容器是否达拉了 阈值
                if (fixNumberList.size == maxShowNumber) {
                    val startNumber = fixNumberList.first.toLong()
                    val endNumber = fixNumberList.last.toLong()
                    if (endNumber - startNumber <= min_time) {
                        isStopItem = true
                        // A pending unblock task already exists, so none is added.
                        if (isDelayedStart) {
                            return
                        }
                        isDelayedStart = true
                        //启动一个延迟任务 到时取消 isStopItem 设置
                        Task.delay(max_time).continueWith({
                            isStopItem = false
                            isDelayedStart = false
                            fixNumberList.clear()
                            null
                        }, Task.UI_THREAD_EXECUTOR, null)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
    fun getIsSuccessChange(): Boolean {
        return isSuccessChange
    }

    fun setScanScroll(scanScroll: Boolean) {
        isCanScroll = scanScroll
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //处理滑动事件
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
