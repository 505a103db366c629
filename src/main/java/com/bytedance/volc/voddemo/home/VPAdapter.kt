/*
 * Supplies the two home pager pages: SmallVideoFragment at position 0 and GetCashFragment at
 * position 1. Several listeners fetch position 0 and check it for SmallVideoFragment, so
 * reordering this array changes what they do.
 */
package com.bytedance.volc.voddemo.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment

class VPAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {


    /**
     * Both fragments are created once along with the adapter, and getItem hands back these same
     * instances.
     */
    var mFragments: Array<Fragment> = arrayOf(
        SmallVideoFragment(),
        GetCashFragment()
    )

    override fun getCount(): Int {
        return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragments.get(position)
    }
}
