/*
 * After a debounced tap, builds a DialogActivityRule for the fragment's activity with rule type 1
 * and stores it in mDialogActivityRule, replacing whatever that field held.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import com.bytedance.applog.tracker.Tracker
import app.dialog.DialogActivityRule
import app.base.common.util.AppContext

class RuleOneDialogClickListener(
    private val singleClickView : View,
    private val intervalMillis:Long,
    val fragment : GetCashFragment
): View.OnClickListener{

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val curClickTime = System.currentTimeMillis()
        // Tracker.onClick above has already reported the tap, so taps dropped by this check are
        // still tracked.
        if (curClickTime - AppContext.getLastClickTime(singleClickView) > intervalMillis || singleClickView is Checkable) {
            AppContext.setLastClickTime(singleClickView, curClickTime)
            fragment.mDialogActivityRule = DialogActivityRule.Builder(fragment.activity).apply {
                // dialog rule type
                params.ruleType = 1
            }.build()
        }
    }

}
