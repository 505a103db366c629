/*
 * Looks up every view of one delayed-withdrawal row once, at construction, so binding code reads
 * fields instead of searching the view tree. Each lookup is typed nullable: an id missing from the
 * inflated layout leaves that field null instead of failing, so callers must check every field.
 */
package com.bytedance.volc.voddemo.settings.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.mizhuan.kuku.R

/** One merge-card row of the delayed-withdrawal list (get_delay_rv_item). */
class DelayCashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The field names repeat the layout ids, so code that binds the row uses the same names as the
     * XML.
     */
    val get_cash_num: TextView? = itemView.findViewById(R.id.get_cash_num)
    val get_cash_num_key: TextView? = itemView.findViewById(R.id.get_cash_num_key)
    val down_time: TextView? = itemView.findViewById(R.id.down_time)
    val down_time_title: TextView? = itemView.findViewById(R.id.down_time_title)
    val down_empty_view: View? = itemView.findViewById(R.id.down_empty_view)
    val down_time_title_time_limit: View? = itemView.findViewById(R.id.down_time_title_time_limit)
    val down_time_title_out: View? = itemView.findViewById(R.id.down_time_title_out)
    val delay_alredy_time_icon: ImageView? = itemView.findViewById(R.id.delay_alredy_time_icon)
    val delay_to_cash_btn: TextView? = itemView.findViewById(R.id.delay_to_cash_btn)
    val delay_cash_detail: TextView? = itemView.findViewById(R.id.delay_cash_detail)
    val get_withdrawal_immediate_play_ad_icon: ImageView? =
        itemView.findViewById(R.id.get_withdrawal_immediate_play_ad_icon)
    val finger_lottie: LottieAnimationView? = itemView.findViewById(R.id.finger_lottie)
    val wx_tip_icon: ImageView? = itemView.findViewById(R.id.wx_tip_icon)
    val label_view: TextView? = itemView.findViewById(R.id.label_view)
    val remain_num: TextView? = itemView.findViewById(R.id.remain_num)
    val item_empty: View? = itemView.findViewById(R.id.item_empty)

    /**
     * Returns the same view as the down_time_title field, for callers that use a getter.
     */
    fun getDownTimeTitle(): TextView? = down_time_title
}
