/*
 * Pages a linear RecyclerView one item at a time. A PagerSnapHelper does the snapping. A
 * child-attach listener reports the first attached child once and reports every detached child.
 * Idle scroll states report the page the snap helper settled on. Both helpers are hooked up when
 * the RecyclerView attaches to the window and removed when it detaches.
 */
package com.bytedance.volc.voddemo.smallvideo.pager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that snaps one full page at a time and reports pages to its
 * [RecyclerViewPagerListener]: the first page laid out (once), selected when a scroll settles,
 * released when a page leaves.
 */
class PagerLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    private val snapHelper = PagerSnapHelper()
    private var listener: RecyclerViewPagerListener? = null
    /**
     * Never reset, so onInitComplete fires once for the life of this manager, even across detach
     * and reattach.
     */
    private var initComplete = false

    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (!initComplete) {
                initComplete = true
                listener?.onInitComplete()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            // Fires for every child that leaves the window, including rows recycled off-screen,
            // not only the page that was showing.
            listener?.onPageRelease(getPosition(view), view)
        }
    }

    fun setOnViewPagerListener(listener: RecyclerViewPagerListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        snapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(childAttachListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        view.removeOnChildAttachStateChangeListener(childAttachListener)
        // Passing null makes the snap helper drop its fling and scroll listeners from the old
        // RecyclerView.
        snapHelper.attachToRecyclerView(null)
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // With no snap view, for example in an empty list, nothing is reported.
            val view = snapHelper.findSnapView(this) ?: return
            listener?.onPageSelected(getPosition(view), view)
        }
    }
}
