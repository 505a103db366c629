/*
 * Sends the lucky-draw and answer requests and turns each reply into an event passed to a
 * caller-supplied listener. The single shared instance comes from SingletonHolder through the
 * companion's instance. Successful draw replies rebuild the static
 * MainActivity.withdrawalDataList, and successful answer replies persist cash, counters, level and
 * day-luck data through TimeUtils and AppPreferences before notifying the listener and queueing
 * ad-source reports. Failures report a null event, except an answer RPC failure on a right answer
 * while the stored count is at most 300, which builds a local answer instead.
 */
package com.bytedance.volc.voddemo.smallvideo.net

import app.net.api.client.AdEventReporter
import app.ad.sdk.event.CircleLuckCallable
import app.ad.sdk.event.CircleLuckContinuation
import app.ad.sdk.event.callback.AfterAnswerCallback
import app.ad.sdk.event.callback.CircleLuckCallback
import app.ad.sdk.event.callback.NineLuckCallback
import app.service.core.json.GsonHolder
import app.adreport.AdSourceReportListener
import app.adreport.AdSourceTask
import ad.reward.DeviceIds
import ad.reward.TimeUtils
import app.common.prefs.AppPreferences
import app.telemetry.AdShowLogProducer
import app.common.toast.ToastUtils
import app.base.common.util.AppContext
import com.alipay.mobile.common.utils.MD5Util
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.yd.make.mi.event.LuckDrewResultEvent
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VLuckWithdrawal
import bolts.Task

class RequestManager private constructor() {

    object SingletonHolder {
        val holder = RequestManager()
    }

    interface AfterAnswerResultListener {
        fun onFinish(event: AfterAnswerEvent)
    }

    interface LuckResultListener {
        fun onFinish(event: LuckDrewResultEvent)
    }

    interface CircleLuckResultListener {
        fun onCircleFinish(event: LuckDrewResultEvent)
    }

    companion object {
        val instance: RequestManager = SingletonHolder.holder
    }

    fun getCircleLuckData(level: Int, listener: CircleLuckResultListener) {
        AdEventReporter.getInstance()
        val userId = TimeUtils.getUserId()
        // Each callback path reports once, with a null model for a failure, a null reply or a code
        // other than "200".
        val callback = object : CircleLuckCallback {

            override fun onFail() {
                listener?.onCircleFinish(LuckDrewResultEvent(null))
            }
            override fun onSuccess(model: VLuckWithdrawal?) {
                if (model == null) {
                    listener?.onCircleFinish(LuckDrewResultEvent(null))
                    return
                }
                if ("200" == model.code) {
                    // The list is cleared on every "200" reply, so a reply whose result is null or
                    // whose type is not 2 leaves it empty.
                    MainActivity.withdrawalDataList.clear()
                    val result = model.result
                    if (result != null && result.type == 2) {
                        result.userWithdraw?.let { MainActivity.withdrawalDataList.addAll(it) }
                    }
                    listener?.onCircleFinish(LuckDrewResultEvent(model))
                } else {
                    listener?.onCircleFinish(LuckDrewResultEvent(null))
                }
            }
        }
        // CircleLuckCallable runs on the Bolts background executor and the continuation wrapping
        // the callback runs on the UI-thread executor.
        Task.call(CircleLuckCallable(userId, level), Task.BACKGROUND_EXECUTOR)
            .continueWith(CircleLuckContinuation(callback), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Handles replies like the circle draw, but a "200" reply also marks the nine-draw as done and
     * records withdrawals after the listener has been notified.
     */
    fun getNineLuckData(listener: LuckResultListener) {
        AdEventReporter.getInstance()
            .requestNineLuck(TimeUtils.getUserId(), object : NineLuckCallback {
                override fun onSuccess(model: VLuckWithdrawal?) {
                    if (model == null) {
                        listener?.onFinish(LuckDrewResultEvent(null))
                        return
                    }
                    if ("200" == model.code) {
                        TimeUtils.setNineDrawn()
                        MainActivity.withdrawalDataList.clear()
                        val result = model.result
                        if (result != null && result.type == 2) {
                            result.userWithdraw?.let { MainActivity.withdrawalDataList.addAll(it) }
                        }
                        listener?.onFinish(LuckDrewResultEvent(model))
                        // An empty list still records one null withdrawal; otherwise each non-null
                        // entry is recorded, so the listener runs before these records exist.
                        if (MainActivity.withdrawalDataList.isNullOrEmpty()) {
                            TimeUtils.addWithdrawal(null)
                        } else {
                            for (dto in MainActivity.withdrawalDataList ?: emptyList()) {
                                if (dto == null) continue
                                TimeUtils.addWithdrawal(dto)
                            }
                        }
                    } else {
                        listener?.onFinish(LuckDrewResultEvent(null))
                    }
                }

                override fun onFail() {
                    listener?.onFinish(LuckDrewResultEvent(null))
                }
            })
    }

    /**
     * unlockAdin defaults to 0; onSuccess notifies the listener only for a non-null model, so a
     * null success reply produces no event.
     */
    fun requestAfterAnswer(
        isRight: Boolean,
        vid: String,
        unlockAdin: Int = 0,
        listener: AfterAnswerResultListener
    ) {
        AdEventReporter.getInstance().requestAfterAnswer(
            TimeUtils.getUserId(),
            TimeUtils.getCash(),
            isRight,
            TimeUtils.getSessionId(),
            TimeUtils.getNum(),
            vid,
            unlockAdin,
            object : AfterAnswerCallback {
                fun OnUserAbnormal() {

                }
                override fun onSuccess(model: VAnswer?) {
                    // Each value is stored only when positive, so a zero or negative field in the
                    // reply leaves the stored value unchanged.
                    if (model != null) {
                        // Save the returned values
                        if (model.cash > 0) {
                            TimeUtils.saveCash(model.cash)
                        }
                        if (model.level > 0) {
                            AppPreferences.getInstance().putInt("LEVEL", model.level)
                        }
                        if (model.maxNum > 0) {
                            AppPreferences.getInstance().putInt("CUR_REACH_MAX_NUM", model.maxNum)
                        }
                        if (model.num > 0) {
                            TimeUtils.saveNum(model.num)
                        }
                        // A right answer without a positive reward gets rewardCash overwritten
                        // with the fixed value -109.0 before the listener sees it, and the bonus
                        // report below skips it.
                        if (model.rewardCash <= 0 && isRight) {
                            model.rewardCash = -109.0
                            AdEventReporter.getInstance().logEvent("ad0answer0c0n0zero")
                        }
                        
                        // Check if luck draw available
                        if (model.num > 0 && model.maxNum > 0 && model.maxNum - model.num < 3) {
                            // Set when fewer than three answers remain: maxNum 50 and num 48 leave
                            // 2 and set it, while num 47 leaves 3 and does not; this method only
                            // sets the flag, never clears it.
                            SmallVideoFragment.isDownAnserLuckDraw = true
                        }
                        
                        if (model.dayReadNum > 0) {
                            TimeUtils.saveDayReadNum(model.dayReadNum)
                        }
                        // Saved on every non-null reply, unlike the positive-only fields above.
                        TimeUtils.saveWithdrawDay(model.isWithdrawDay)
                        
                        val dayLucks = model.dayLucks
                        if (dayLucks != null) {
                            MainActivity.dayLucks = dayLucks
                            TimeUtils.saveDayLucks(GsonHolder.gson.toJson(dayLucks))
                        }
                        
                        // Device id, current millisecond time and the fixed text are joined,
                        // passed through MD5Util.encrypt, and the result replaces
                        // AdShowLogProducer.accessKeyId on every non-null reply.
                        val did = DeviceIds.getDeviceId()
                        val timestamp = System.currentTimeMillis().toString()
                        val sign = StringBuffer().apply {
                            append(did)
                            append(timestamp)
                            append("AD_SHOW_START")
                        }.toString()
                        
                        val encryptedSign = MD5Util.encrypt(sign)
                        AdShowLogProducer.accessKeyId = encryptedSign
                        
                        AdEventReporter.getInstance().logEvent("ad0answer0s0success")
                        // The listener is notified before the ad-source reports are queued; both
                        // reports run and continue on the background executor.
                        listener?.onFinish(AfterAnswerEvent(model))
                        
                        // Report Bonus
                        if (model.rewardCash > 0) {
                            // Only a positive reward is reported as ext_bonus with its amount; the
                            // ext_pass report after it is queued for every non-null reply, right
                            // or wrong, with 0.0.
                            val bonusReward = model.rewardCash
                            Task.call(
                                AdSourceTask("ext_bonus", bonusReward.toDouble()),
                                Task.BACKGROUND_EXECUTOR
                            ).continueWith(
                                AdSourceReportListener(),
                                Task.BACKGROUND_EXECUTOR,
                                null
                            )
                        }
                        
                        // Report Pass Event for successful answer
                        Task.call(
                            AdSourceTask("ext_pass", 0.0),
                            Task.BACKGROUND_EXECUTOR
                        ).continueWith(
                            AdSourceReportListener(),
                            Task.BACKGROUND_EXECUTOR,
                            null
                        )
                        
                    }
                }

                // Builds a local answer only for a right answer while the stored count is at most
                // 300; anything else reports null and shows a retry-later toast.
                override fun onRPCFail() {
                    //rpc fail，获取本地数据
                    if (isRight && TimeUtils.getNum() <= 300) {
                        // The reward is AppContext.getRewardBase() and cash is the stored cash
                        // plus it, capped at 886: stored 880 with a base of 10 gives 890, stored
                        // as 886, while rewardCash stays 10.
                        val answer = VAnswer()
                        answer.rewardCash = AppContext.getRewardBase()
                        var cash = TimeUtils.getCash() + AppContext.getRewardBase()
                        if (cash >= 886) {
                            cash = 886.0
                        }
                        answer.cash = cash
                        // The answer count and daily read count each go up by one and are
                        // persisted before the listener gets the local answer.
                        answer.num = TimeUtils.getNum() + 1
                        answer.dayReadNum = TimeUtils.getDayReadNum() + 1
                        TimeUtils.saveCash(answer.cash)
                        TimeUtils.saveNum(answer.num)
                        TimeUtils.saveDayReadNum(answer.dayReadNum)
                        TimeUtils.saveCash(answer.cash)
                        TimeUtils.saveNum(answer.num)
                        TimeUtils.saveDayReadNum(answer.dayReadNum)
                        listener?.onFinish(AfterAnswerEvent(answer))
                    } else {
                        listener?.onFinish(AfterAnswerEvent(null))
                        ToastUtils.show("请稍后再试...")
                    }
                }
                // Any other failure reports a null event and shows the same toast.
                override fun onFail() {
                    listener?.onFinish(AfterAnswerEvent(null))
                    ToastUtils.show("请稍后再试...")
                }
            }
        )
    }
}
