/*
 * Callback through which both eCPM reports deliver their reward result event.
 */
package ad.reward

import com.yd.make.mi.event.AdRewardResultEvent

interface RewardListener {
    fun onFinish(event: AdRewardResultEvent)
}
