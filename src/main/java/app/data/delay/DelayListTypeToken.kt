package app.data.delay

import com.google.gson.reflect.TypeToken
import com.yd.make.mi.model.VLuckWithdrawal

/** The stored delayed-withdrawal list (PERCENT_DELAY_ID) as Gson reads it. */
class DelayListTypeToken : TypeToken<ArrayList<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>>()
