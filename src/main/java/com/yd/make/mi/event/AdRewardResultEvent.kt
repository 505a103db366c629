package com.yd.make.mi.event

import com.yd.make.mi.model.VEcpm
import com.yd.make.mi.model.VLuckWithdrawal

/** The outcome of an eCPM report: the server's answer (null on a failure or a skipped repeat), the ad status sent and the withdrawals it gave. */
class AdRewardResultEvent(
    var ecpm: VEcpm?,
    var adStatus: Int,
    var delayList: MutableList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?
)
