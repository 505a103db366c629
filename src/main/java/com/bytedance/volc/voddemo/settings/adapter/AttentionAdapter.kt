/*
 * Copies each list it is given into its own ArrayList and redraws every row. Each row is a single
 * padded TextView built in code, with no layout file.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yd.make.mi.model.VLuckWithdrawal

/** The withdrawals already paid out: amount and order number. */
class AttentionAdapter(private val activity: Activity?) :
    RecyclerView.Adapter<AttentionAdapter.PaidHolder>() {
    private val list = ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>()

    fun setAdapterData(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>) {
        // Clearing and then adding means the adapter never shares the caller's list, so later
        // changes to that list are not seen.
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaidHolder =
        PaidHolder(TextView(parent.context).apply {
            setPadding(24, 24, 24, 24)
            setTextColor(Color.rgb(0x23, 0x23, 0x23))
        })

    override fun onBindViewHolder(holder: PaidHolder, position: Int) {
        // A withdrawCash of 12.5 with a null orderId shows 12.50 followed by an empty order
        // number.
        val item = list[position]
        (holder.itemView as TextView).text =
            String.format("已到账 %.2f元  %s", item.withdrawCash, item.orderId ?: "")
    }

    class PaidHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
