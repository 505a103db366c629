/*
 * Scrolls itself 2 px right and down every 40 ms and ignores touches. start posts a task that
 * reposts itself after each step; stop clears the running flag and removes the queued task, which
 * ends the loop.
 */
package com.bytedance.volc.voddemo.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class HomeTopDanRv : RecyclerView {
    companion object {
        private const val TIME_AUTO_POLL = 40L
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    var autoPollTask = AutoPollTask(this)
    private var running = false
    private var canRun = false

    /**
     * 开启任务
     */
    fun start() {
        // Stopping first removes any queued task, so calling start twice does not run two loops at
        // double speed.
        if (running) stop()
        canRun = true
        running = true
        postDelayed(autoPollTask, TIME_AUTO_POLL)
    }


    /**
     * 关闭任务
     */
    fun stop() {
        running = false
        removeCallbacks(autoPollTask)
    }

    /**
     * 阻止事件的传递，使得rv无法接收到触摸事件
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Returning false means the list never consumes a touch, so it cannot be dragged.
        return false
    }

    // 自动滚动任务
    class AutoPollTask(rv: HomeTopDanRv) : Runnable {
        /**
         * Holds the list only weakly, so a queued task does not by itself keep the view reachable.
         */
        private val mReference = WeakReference(rv)
        override fun run() {
            val recyclerView = mReference.get()
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                // 每次移动2px，可以通过修改这个值来控制滚动的速度和方向
                recyclerView.scrollBy(2, 2)
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL)
            }
        }
    }

}
