package com.bytedance.volc.voddemo.base

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list it owns: subclasses give the row layout and bind one item;
 * rows look their views up through [ViewHolder.getView].
 */
abstract class BaseAdapter<T>(private val data: ArrayList<T>) :
    RecyclerView.Adapter<BaseAdapter.ViewHolder>() {

    /** The adapter's own list; changes made to it directly need a notify. */
    val all: ArrayList<T>
        get() = data

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun onBindViewHolder(holder: ViewHolder, data: T, position: Int)

    fun addAll(items: List<T>) {
        val start = data.size
        data.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun getItem(position: Int): T = data[position]

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBindViewHolder(holder, data[position], position)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val views = SparseArray<View>()

        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(id: Int): V {
            var view = views.get(id)
            if (view == null) {
                view = itemView.findViewById(id)
                views.put(id, view)
            }
            return view as V
        }
    }
}
