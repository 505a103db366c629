package com.bytedance.volc.voddemo.settings.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.mizhuan.kuku.R

/** The ad row of the delayed-withdrawal list (get_delay_rv_ad_item): the ad goes into ad_root. */
class ADViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val adRoot: FrameLayout = itemView.findViewById(R.id.ad_root)

    fun getAd_root(): FrameLayout = adRoot
}
