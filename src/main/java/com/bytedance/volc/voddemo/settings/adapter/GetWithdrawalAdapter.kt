package com.bytedance.volc.voddemo.settings.adapter

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yd.make.mi.event.ClickWithdrawlBtnEvent
import com.yd.make.mi.event.RefreshDownTime
import com.yd.make.mi.model.VLuckWithdrawal
import org.greenrobot.eventbus.EventBus

/**
 * The withdrawals waiting to be paid out, with the time each has left. A tap on one asks the page
 * to withdraw it, or, once its time has run out, for a fresh list.
 */
class GetWithdrawalAdapter(private val activity: Activity?) :
    RecyclerView.Adapter<GetWithdrawalAdapter.WithdrawalHolder>() {
    /** The entries shown; the page removes entries from it and then notifies. */
    var adapterList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>? = null
    private var refreshListener: OnNeedRefreshListListener? = null

    interface OnNeedRefreshListListener {
        fun onRefreshList()
    }

    fun setOnNeedRefreshListListener(listener: OnNeedRefreshListListener) {
        refreshListener = listener
    }

    fun setAdapterData(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) {
        adapterList = list?.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = adapterList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WithdrawalHolder =
        WithdrawalHolder(TextView(parent.context).apply {
            setPadding(24, 24, 24, 24)
            setTextColor(Color.rgb(0x23, 0x23, 0x23))
        })

    override fun onBindViewHolder(holder: WithdrawalHolder, position: Int) {
        val item = adapterList!![position]
        val left = (item.expireTime - System.currentTimeMillis()) / 1000
        (holder.itemView as TextView).text = if (left > 0) {
            String.format("%.2f元  剩余%d:%02d:%02d", item.withdrawCash, left / 3600, left / 60 % 60, left % 60)
        } else {
            // Its countdown has run out: the page drops it once this layout pass is over.
            holder.itemView.post { EventBus.getDefault().post(RefreshDownTime(item.id)) }
            String.format("%.2f元  已过期", item.withdrawCash)
        }
        holder.itemView.setOnClickListener {
            if (item.expireTime <= System.currentTimeMillis()) {
                refreshListener?.onRefreshList()
            } else {
                EventBus.getDefault().post(ClickWithdrawlBtnEvent(item.id))
            }
        }
    }

    class WithdrawalHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
