package com.bytedance.volc.voddemo.settings.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The withdrawal page's grid of amounts. An entry is an amount in yuan, or a marker: -102 where
 * the balance falls short (drawn on [lackBitmap]), -101 for amounts earned by answering. A tap
 * selects the entry and tells the [CheckedCashListener].
 */
class SettingGetCashAdapter() : RecyclerView.Adapter<SettingGetCashAdapter.CashHolder>() {
    private var needResPos = false
    private var lackBitmap: Bitmap? = null
    private var cashSettingArr: Array<Int> = emptyArray()

    /** Told the amount of each tap. */
    var cashListener: CheckedCashListener? = null
        private set

    /** The selected amount, first; null until one is picked. */
    var selDatas: ArrayList<Int>? = null

    /** [needResPos]: start with the first entry selected. */
    constructor(activity: Activity?, needResPos: Boolean, bitmap: Bitmap) : this() {
        this.needResPos = needResPos
        this.lackBitmap = bitmap
    }

    interface CheckedCashListener {
        fun checkId(id: Int)
    }

    fun setCheckedCashListener(listener: CheckedCashListener) {
        this.cashListener = listener
    }

    fun setCashSettingArr(cashSettingArr: Array<Int>) {
        this.cashSettingArr = cashSettingArr
        selDatas = if (needResPos && cashSettingArr.isNotEmpty()) arrayListOf(cashSettingArr[0]) else null
        notifyDataSetChanged()
    }

    /** The entries as shown, markers included. */
    fun getIconKeys(): List<Int>? = cashSettingArr.toList()

    override fun getItemCount(): Int = cashSettingArr.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CashHolder =
        CashHolder(TextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120)
            gravity = Gravity.CENTER
            setTextColor(Color.rgb(0x23, 0x23, 0x23))
        })

    override fun onBindViewHolder(holder: CashHolder, position: Int) {
        val cash = cashSettingArr[position]
        val view = holder.itemView as TextView
        view.text = when (cash) {
            -101 -> "答题获得"
            -102 -> "余额不足"
            else -> "${cash}元"
        }
        if (cash == -102 && lackBitmap != null) {
            view.background = BitmapDrawable(view.resources, lackBitmap)
        } else {
            view.setBackgroundColor(if (selDatas?.firstOrNull() == cash) SELECTED else NORMAL)
        }
        view.setOnClickListener {
            selDatas = arrayListOf(cash)
            notifyDataSetChanged()
            cashListener?.checkId(cash)
        }
    }

    class CashHolder(view: TextView) : RecyclerView.ViewHolder(view)

    private companion object {
        val SELECTED = Color.rgb(0xFF, 0xCC, 0x80)
        val NORMAL = Color.rgb(0xEE, 0xEE, 0xEE)
    }
}
