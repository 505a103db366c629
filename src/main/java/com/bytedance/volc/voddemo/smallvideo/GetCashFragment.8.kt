package com.bytedance.volc.voddemo.smallvideo

import androidx.fragment.app.Fragment
import app.dialog.CashDownTimeUtils
import com.bytedance.applog.tracker.Tracker
import annotations.KeepAnnotation

@KeepAnnotation
class GetCashFragment: Fragment() {

    /**
     * Every lifecycle and visibility override reports to Tracker before calling super; keep this
     * order in each one.
     */
    override fun onHiddenChanged(hidden: Boolean){
        Tracker.onHiddenChanged(this, hidden)
        super.onHiddenChanged(hidden)
    }
    override fun onPause() {
        Tracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        Tracker.onResume(this)
        super.onResume()
    }

    fun setCashDownTimeUtils(cashDownTimeUtils: CashDownTimeUtils){

    }

}
