/*
 * Wraps a HomeTopDanRv found by id after inflation and feeds it through an inner adapter that
 * reads this view's own entry list. setData replaces that list, asks the adapter to rebind, and
 * starts the strip when there is something to show. Rows are plain white TextViews built in code,
 * so no item layout is involved.
 */
package com.yd.make.mi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.volc.voddemo.home.HomeTopDanRv
import com.mizhuan.kuku.R
import com.yd.make.mi.model.VBarrage

/**
 * The barrage strip: its child [danRv] (id dan_rv) scrolls the barrage entries round and round
 * while started.
 */
class DanView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var danRv: HomeTopDanRv? = null
        private set
    private val entries = ArrayList<VBarrage>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The lookup only works once children are inflated; without a dan_rv child, danRv stays
        // null and setData just stores entries.
        danRv = findViewById<HomeTopDanRv>(R.id.dan_rv)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = BarrageAdapter()
        }
    }

    /** Shows [list] and starts the strip scrolling. */
    fun setData(list: List<VBarrage>) {
        // Entries are copied into this view's own list, so later changes to the caller's list do
        // not reach the adapter.
        entries.clear()
        entries.addAll(list)
        danRv?.adapter?.notifyDataSetChanged()
        if (entries.isNotEmpty()) {
            danRv?.start()
        }
    }

    private inner class BarrageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /** Endless while there are entries: row n shows entry n modulo their count. */
        override fun getItemCount(): Int = if (entries.isEmpty()) 0 else Int.MAX_VALUE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                setTextColor(Color.WHITE)
                setPadding(8, 4, 8, 4)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // With three entries, row 7 shows entries[7 % 3] = entries[1]; null name, detail or
            // cash parts are dropped, and a cash of 1.5 reads 1.50元.
            val entry = entries[position % entries.size]
            (holder.itemView as TextView).text =
                listOfNotNull(entry.userName, entry.detail, entry.cash?.let { String.format("%.2f元", it) })
                    .joinToString(" ")
        }
    }
}
