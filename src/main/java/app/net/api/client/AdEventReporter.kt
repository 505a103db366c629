/*
 * Wraps the RpcApi proxy in one singleton and turns each backend call into a background task. The
 * task's answer or error is routed to a callback on the UI thread. Every call goes through send:
 * the lambda runs against the lazily built proxy on a Bolts background executor, then a
 * continuation on Task.UI_THREAD_EXECUTOR passes the result to done or the error to fail.
 * Fire-and-forget reports use report with no-op handlers. Many public methods are aliases that
 * forward to one implementation, and withdrawal list answers are also copied into
 * MainActivity.withdrawalDataList.
 */
package app.net.api.client

import app.ad.sdk.event.callback.AfterAnswerCallback
import app.ad.sdk.event.callback.NineLuckCallback
import app.common.UserInfoCallbackWrapper
import app.data.remote.api.callback.WithdrawalListCallback
import app.net.api.client.callback.ReportCallback
import app.net.api.client.listener.AccountCancelListener
import app.net.api.client.listener.UserDeviceListener
import bolts.Continuation
import bolts.Task
import com.alipay.mobile.common.rpc.RpcException
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.framework.service.common.RpcService
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.WithdrawalBuyedCallback
import com.bytedance.volc.voddemo.smallvideo.WithdrawalSuccessCallback
import com.yd.make.mi.model.VUserInfo
import com.yd.make.mi.request.v6.UserUserV6InitPostReq
import common.net.api.cash.callback.WithdrawResultCallback
import lib.net.api.request.callback.MergeCardListCallback
import com.yd.make.mi.model.VLuckWithdrawal
import java.util.concurrent.Callable
import java.util.function.Consumer

/**
 * The app's client of its backend, over the mPaaS RpcService. Each method sends one call in the background and
 * hands the answer to its callback on the main thread. Reports without a callback are sent and forgotten.
 */
class AdEventReporter private constructor() {

    /** The RPC proxy; the Callables of the api packages call it from their background thread. */
    val api: RpcApi by lazy {
        // The proxy is built on the first access of api. The non-null cast throws if the lookup
        // returns anything other than an RpcService, null included.
        val service = LauncherApplicationAgent.getInstance().microApplicationContext
            .findServiceByInterface(RpcService::class.java.name) as RpcService
        service.getRpcProxy(RpcApi::class.java)
    }

    /** Runs [call] in the background; [done] or [fail] then runs on the main thread. */
    fun <T> send(call: (RpcApi) -> T, done: (T) -> Unit, fail: (RpcException) -> Unit) {
        // An exception thrown by call faults the task instead of propagating, and isFaulted picks
        // the branch. An error that is not an RpcException, or a null one, becomes NETWORK_ERROR
        // carrying its text. That means requestAfterAnswer treats such an error as a transport
        // failure.
        Task.callInBackground(Callable { call(api) }).continueWith(Continuation<T, Unit> { task ->
            if (task.isFaulted) fail(rpcError(task.error)) else done(task.result)
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * The empty handlers throw away both the result and any failure of a report.
     */
    private fun report(call: (RpcApi) -> Any?) = send(call, {}, {})

    fun initUserV6(req: UserUserV6InitPostReq, listener: UserDeviceListener) =
        send({ it.initUser(req) }, { listener.onSuccess(it) }, { listener.onFail() })

    fun getUserInfo(userId: Long, callback: UserInfoCallbackWrapper?) =
        send({ it.userInfo(userId) }, { callback?.onSucess(it) }, { callback?.onFail() })

    /**
     * Both userId overloads are aliases of getUserInfo; the openId overload asks userInfoByOpenId
     * instead.
     */
    fun refreshUserInfo(userId: Long, callback: UserInfoCallbackWrapper?) = getUserInfo(userId, callback)
    fun refreshUserInfo(openId: String?, callback: UserInfoCallbackWrapper?) =
        send({ it.userInfoByOpenId(openId) }, { callback?.onSucess(it) }, { callback?.onFail() })
    fun loadUserInfo(userId: Long, callback: UserInfoCallbackWrapper?) = getUserInfo(userId, callback)
    fun requestUserInfo(userId: Long, callback: UserInfoCallbackWrapper?) = getUserInfo(userId, callback)

    /**
     * The refresh flag is ignored. On failure the callback receives null, so it must handle a null
     * user.
     */
    fun requestUserInfo(userId: Long, callback: (VUserInfo?) -> Unit, refresh: Boolean) =
        send({ it.userInfo(userId) }, callback, { callback(null) })

    /**
     * Takes the ReportCallback from net.api.callback, not the one imported from
     * app.net.api.client.callback that the openId withdraw uses.
     */
    fun updateLogOffState(userId: Long, state: Int, callback: net.api.callback.ReportCallback) =
        send({ it.updateLogOffState(userId, state) }, { callback.onSuccess() }, { callback.onFail() })

    fun cancelAccount(userId: Long, state: Int, listener: AccountCancelListener) =
        send({ it.cancelAccount(userId, state) }, { listener.onSuccess() }, { listener.onFail() })

    /** A transport failure goes to onRPCFail, a refusal by the server to onFail. */
    fun requestAfterAnswer(
        userId: Long, cash: Double, isRight: Boolean, sessionId: String?, num: Int, vid: String?, unlockAdin: Int,
        callback: AfterAnswerCallback
    ) = send({ it.afterAnswer(userId, cash, isRight, sessionId, num, vid, unlockAdin) }, { callback.onSuccess(it) },
        { if (it.code == RpcException.NETWORK_ERROR) callback.onRPCFail() else callback.onFail() })

    fun requestNineLuck(userId: Long, callback: NineLuckCallback) =
        send({ it.nineLuck(userId) }, { callback.onSuccess(it) }, { callback.onFail() })

    /** The user's open withdrawals; the answer also becomes MainActivity.withdrawalDataList, the list the pages show. */
    fun getWithdrawList(userId: Long, callback: WithdrawalListCallback, refresh: Boolean = true) =
        send({ it.withdrawList(userId) }, { keepWithdrawals(it); callback.onSuccess(it) }, { callback.onFail() })

    /**
     * Replaces the list's contents only when the answer is non-null; a null answer leaves the
     * previous withdrawals in place. It runs before the callback, so the callback already sees the
     * updated list.
     */
    private fun keepWithdrawals(list: List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) =
        list?.let { MainActivity.withdrawalDataList.run { clear(); addAll(it) } }

    /**
     * All four are aliases of getWithdrawList. Their refresh arguments are dropped, and
     * getWithdrawList never reads its own refresh either.
     */
    fun getWithdrawalList(userId: Long, callback: WithdrawalListCallback) = getWithdrawList(userId, callback)
    fun loadWithdrawalList(userId: Long, callback: WithdrawalListCallback, refresh: Boolean) = getWithdrawList(userId, callback)
    fun loadWithdrawals(userId: Long, callback: WithdrawalListCallback, refresh: Boolean) = getWithdrawList(userId, callback)
    fun getLuckWithdrawList(userId: Long, callback: WithdrawalListCallback) = getWithdrawList(userId, callback)

    /**
     * The userId overload calls withdraw and the openId overload calls withdrawByOpenId, each with
     * its own callback type.
     */
    fun withdraw(userId: Long, withdrawId: Long, callback: WithdrawResultCallback) =
        send({ it.withdraw(userId, withdrawId) }, { callback.onSuccess(it) }, { callback.onFail() })

    fun withdraw(openId: String?, withdrawId: Long, callback: ReportCallback) =
        send({ it.withdrawByOpenId(openId, withdrawId) }, { callback.onSuccess(it) }, { callback.onFail() })

    /**
     * A failure arrives as callback(null), the same as a null result, so callers cannot tell the
     * two apart.
     */
    fun shikuan(userId: Long, callback: (List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?) -> Unit) =
        send({ it.paidWithdrawals(userId) }, callback, { callback(null) })

    /**
     * Like getWithdrawList, the returned list also replaces MainActivity.withdrawalDataList before
     * the callback runs.
     */
    fun withWrawFoDua(userId: Long, amount: Int, callback: WithdrawalListCallback) =
        send({ it.requestWithdrawal(userId, amount) }, { keepWithdrawals(it); callback.onSuccess(it) }, { callback.onFail() })

    /**
     * Sends the same withdrawList call but leaves MainActivity.withdrawalDataList untouched.
     * Neither amount nor accountId is sent, and a failure gives the consumer null.
     */
    fun withdrawListReward(
        userId: Long, amount: Double, accountId: Long, callback: Consumer<List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?>
    ) = send({ it.withdrawList(userId) }, { callback.accept(it) }, { callback.accept(null) })

    /** Takes [amount] from the balance; 401 (too little cash) reaches onFail, a null result means none left today. */
    fun getLuckWithdrawal(userId: Long, amount: Int?, callback: WithdrawalSuccessCallback) =
        send({ it.withdrawCash(userId, amount ?: 0) }, { callback.onSuccess(it) }, { callback.onFail((it.code ?: 0).toString()) })

    /** Turns a merge card into an open withdrawal. */
    fun getPacketByMergeCard(cardId: Long, callback: WithdrawalBuyedCallback) =
        send({ it.claimMergeCard(cardId) }, { callback.onSuccess() }, { callback.onFail() })

    /** The withdrawal's credibility report; the server's code (400: refused) reaches onFailed. */
    fun reportWithdrawal(userId: Long, withdrawId: Long, callback: EventReporter.OperatorCallback) =
        send({ it.reportWithdrawal(userId, withdrawId) }, { callback.onSuccess(null, null) },
            { callback.onFailed("withdraw.report", it.code ?: 0, it.msg ?: "") })

    /**
     * loadMergeCardList, loadCards and loadCashList below forward here unchanged.
     */
    fun getMergeCardList(userId: Long, type: Int, page: Int, callback: MergeCardListCallback) =
        send({ it.mergeCardList(userId, type, page) }, { callback.onSuccess(it) }, { callback.onFail() })

    fun loadMergeCardList(userId: Long, type: Int, page: Int, callback: MergeCardListCallback) =
        getMergeCardList(userId, type, page, callback)

    fun loadCards(userId: Long, type: Int, page: Int, callback: MergeCardListCallback) =
        getMergeCardList(userId, type, page, callback)

    fun loadCashList(userId: Long, type: Int, page: Int, callback: MergeCardListCallback) =
        getMergeCardList(userId, type, page, callback)

    /** The 8-number state report: push, calendar, storage, notification, phone, kind, type, widget. */
    fun report(push: Int, calendar: Int, storage: Int, notification: Int, phone: Int, kind: Int, type: Int, widget: Int) =
        report { it.reportState(push, calendar, storage, notification, phone, kind, type, widget) }

    /**
     * Alias of the eight-number report above.
     */
    fun reportEvent(push: Int, calendar: Int, storage: Int, notification: Int, phone: Int, kind: Int, type: Int, widget: Int) =
        report(push, calendar, storage, notification, phone, kind, type, widget)

    /**
     * The name-only overload sends a null extra.
     */
    fun report(name: String) = report { it.reportEvent(name, null) }
    fun report(name: String, extra: String?) = report { it.reportEvent(name, extra) }
    fun reportEvent(name: String) = report(name)
    fun reportEvent(name: String, extra: String?) = report(name, extra)
    /**
     * onEvent and logEvent are further aliases of the name-only report.
     */
    fun onEvent(name: String) = report(name)
    fun logEvent(name: String) = report(name)

    /**
     * extra is accepted but never sent. reportShow, reportEvent, report and reportAdEvent below
     * all forward here with the same nine arguments.
     */
    fun reportAdShow(
        time: Long, ecpm: Double, type: Int, showId: String?, appType: String?, placementId: String?,
        adsourceId: String?, networkPlacementId: String?, extra: Any?
    ) = report { it.reportAdShow(time, ecpm, type, showId, appType, placementId, adsourceId, networkPlacementId) }

    fun reportShow(
        time: Long, ecpm: Double, type: Int, showId: String?, appType: String?, placementId: String?,
        adsourceId: String?, networkPlacementId: String?, extra: Any?
    ) = reportAdShow(time, ecpm, type, showId, appType, placementId, adsourceId, networkPlacementId, extra)

    fun reportEvent(
        time: Long, ecpm: Double, type: Int, showId: String?, appType: String?, placementId: String?,
        adsourceId: String?, networkPlacementId: String?, extra: Any?
    ) = reportAdShow(time, ecpm, type, showId, appType, placementId, adsourceId, networkPlacementId, extra)

    fun report(
        time: Long, ecpm: Double, type: Int, showId: String?, appType: String?, placementId: String?,
        adsourceId: String?, networkPlacementId: String?, extra: Any?
    ) = reportAdShow(time, ecpm, type, showId, appType, placementId, adsourceId, networkPlacementId, extra)

    fun reportAdEvent(
        time: Long, ecpm: Double, type: Int, showId: String?, appType: String?, placementId: String?,
        adsourceId: String?, networkPlacementId: String?, extra: Any?
    ) = reportAdShow(time, ecpm, type, showId, appType, placementId, adsourceId, networkPlacementId, extra)

    /** What callers reach as AdEventReporter.EventReporter: the same client. */
    object EventReporter {
        // Initialised from the companion's instance, so EventReporter.getInstance() and
        // AdEventReporter.getInstance() return the same object.
        @JvmField
        val adManager: AdEventReporter = AdEventReporter.instance

        @JvmStatic
        fun getInstance(): AdEventReporter = adManager

        // reportWithdrawal calls onSuccess with two nulls and onFailed with the server's code, or
        // 0 when it has none.
        interface OperatorCallback {
            fun onFailed(errorName: String, code: Int, msg: String)
            fun onSuccess(res: Nothing?, msg: String?)
        }
    }

    /**
     * instance is created when the companion is first used, and the private constructor leaves it
     * as the only instance made in this class.
     */
    companion object {
        @JvmField
        val instance = AdEventReporter()

        @JvmStatic
        fun getInstance(): AdEventReporter = instance

        /** The RpcException behind a failed task; anything else counts as a transport failure. */
        @JvmStatic
        fun rpcError(error: Exception?): RpcException =
            error as? RpcException ?: RpcException(RpcException.NETWORK_ERROR, error.toString())
    }
}
