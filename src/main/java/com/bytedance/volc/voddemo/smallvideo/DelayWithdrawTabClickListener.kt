/*
 * Handles a debounced tab tap that switches the delayed-withdrawal tabs to the withdrawing state
 * and reloads today's cash list for the fragment's current delayCheckType. Each of the types 0 to
 * 4 owns its own page counter on the fragment and its own callback. The counter is reset to 1
 * before the request, so the load always asks for the first page.
 */
package com.bytedance.volc.voddemo.smallvideo

import android.view.View
import android.widget.Checkable
import com.bytedance.applog.tracker.Tracker
import ad.reward.TimeUtils
import app.base.common.util.AppContext
import app.net.api.client.AdEventReporter

class DelayWithdrawTabClickListener(
    private val singleClickView : View,
    private val intervalMillis:Long,
    val fragment : GetCashFragment
): View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        val curClickTime = System.currentTimeMillis()
        // The debounce is keyed on singleClickView rather than the clicked v, and a Checkable view
        // skips the interval check.
        if (curClickTime - AppContext.getLastClickTime(singleClickView) > intervalMillis || singleClickView is Checkable) {
            AppContext.setLastClickTime(singleClickView, curClickTime)
            // The visibility of tabWithdrawing and tabReinvest changes before the request is sent, not in its callback.
            fragment.binding.tabWithdrawing.visibility = View.VISIBLE
            fragment.binding.tabReinvest.visibility = View.GONE

            // Any value outside 0 to 4 sends no request, though the tab visibility above has
            // already changed. For example, type 2 with waitWithdrawTypePage at 3 resets the
            // counter to 1 and requests type 2, page 1.
            when(fragment.delayCheckType){
                0->{
                    fragment.allTypePage = 1
                    AdEventReporter.getInstance().loadCashList(TimeUtils.getToday(), 0,fragment.allTypePage,GetCashFragmentRadioButtonClick1Callback1(fragment))
                }

                1->{
                    fragment.canMargeTypePage = 1
                    AdEventReporter.getInstance().loadCashList(TimeUtils.getToday(), 1,fragment.canMargeTypePage,GetCashFragmentRadioButtonClick2Callback2(fragment))
                }

                2->{
                    fragment.waitWithdrawTypePage = 1
                    AdEventReporter.getInstance().loadCashList(TimeUtils.getToday(), 2,fragment.waitWithdrawTypePage,GetCashFragmentRadioButtonClick3Callback2(fragment))
                }

                3->{
                    fragment.timeOutTypePage = 1
                    AdEventReporter.getInstance().loadCashList(TimeUtils.getToday(), 3,fragment.timeOutTypePage,GetCashFragmentRadioButtonClick4Callback2(fragment))
                }

                4->{
                    fragment.canWithdrawTypePage = 1
                    AdEventReporter.getInstance().loadCashList(TimeUtils.getToday(), 4,fragment.canWithdrawTypePage,GetCashFragmentRadioButtonClick1Callback2(fragment))
                }
            }
        }
    }
}
