/*
 * Declares each backend operation the app calls as a method whose @OperationType string names the
 * gateway operation; the parameters form the request and the return type the decoded answer.
 * Callers here reach it through AdEventReporter.getInstance().api. Callable wrappers such as
 * FeedbackSubmitTask, WithdrawRequest and MergeCardRequest each invoke one method, and
 * Continuation classes then turn a faulted task into onFail and any other into onSuccess. Two
 * operation names serve two methods each: user.info and withdraw.apply each have one form taking a
 * user id and another taking an open id. Every return type is nullable, so a call that does not
 * throw can still yield null.
 */
package app.net.api.client

import com.alipay.mobile.framework.service.annotation.OperationType
import com.yd.make.mi.model.VAnswer
import com.yd.make.mi.model.VBarrage
import com.yd.make.mi.model.VBuyHBResult
import com.yd.make.mi.model.VContentItem
import com.yd.make.mi.model.VDialogStay
import com.yd.make.mi.model.VEcpm
import com.yd.make.mi.model.VLuckWithdrawal
import com.yd.make.mi.model.VMergeCard
import com.yd.make.mi.model.VUserDevice
import com.yd.make.mi.model.VUserInfo
import com.yd.make.mi.model.VWithdrawal
import com.yd.make.mi.model.result.IALiRisk
import com.yd.make.mi.model.result.IBaseData
import com.yd.make.mi.request.v6.UserUserV6InitPostReq

/**
 * Every call the app makes on its backend, one gateway operation each. The mPaaS RpcService turns this interface
 * into a client; each method blocks, so it runs off the main thread, and a failure is an RpcException.
 */
interface RpcApi {
    /**
     * Registers this device from the request object and answers with a VUserDevice, the same type
     * UserDeviceListener.onSuccess receives. Throughout the interface, ids, amounts and flags are
     * primitives and cannot be null. String and List parameters are declared nullable or plain as
     * shown, so a caller passing a null String is not stopped by the Kotlin signature. Flag-like
     * Int parameters, such as isMerge in mergeCard or the states in reportState, are sent as the
     * raw numbers given. MergeCardRequest, for example, passes 1 to merge and 0 to take back.
     */
    @OperationType("user.init")
    fun initUser(req: UserUserV6InitPostReq): VUserDevice?

    @OperationType("user.info")
    fun userInfo(userId: Long): VUserInfo?

    /** The user signed in under [openId]. */
    @OperationType("user.info")
    fun userInfoByOpenId(openId: String?): VUserInfo?

    @OperationType("user.logOffState")
    fun updateLogOffState(userId: Long, state: Int): IBaseData?

    @OperationType("user.cancel")
    fun cancelAccount(userId: Long, state: Int): IBaseData?

    @OperationType("answer.after")
    fun afterAnswer(userId: Long, cash: Double, isRight: Boolean, sessionId: String?, num: Int, vid: String?, unlockAdin: Int): VAnswer?

    @OperationType("answer.stamp")
    fun stamp(userId: Long): VAnswer?

    @OperationType("luck.nine")
    fun nineLuck(userId: Long): VLuckWithdrawal?

    @OperationType("luck.circle")
    fun circleLuck(userId: Long, level: Int): VLuckWithdrawal?

    @OperationType("luck.day")
    fun dayLucks(userId: Long): List<VAnswer.DayLuck>?

    @OperationType("content.list")
    fun contentList(page: Int): List<VContentItem>?

    @OperationType("content.barrage")
    fun barrage(vid: String?): List<VBarrage>?

    @OperationType("content.record")
    fun playRecord(userId: Long, token: String?, vid: String?, playMs: Long, playerType: Int, page: Int, indexNum: Int): IBaseData?

    @OperationType("withdraw.list")
    fun withdrawList(userId: Long): List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?

    /** Withdrawals already paid to the user. */
    @OperationType("withdraw.paid")
    fun paidWithdrawals(userId: Long): List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?

    /** Moves [amount] of the balance into a new open withdrawal; answers with the open withdrawals. */
    @OperationType("withdraw.request")
    fun requestWithdrawal(userId: Long, amount: Int): List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>?

    @OperationType("withdraw.apply")
    fun withdraw(userId: Long, withdrawId: Long): VWithdrawal?

    @OperationType("withdraw.apply")
    fun withdrawByOpenId(openId: String?, withdrawId: Long): VWithdrawal?

    @OperationType("withdraw.report")
    fun reportWithdrawal(userId: Long, withdrawId: Long): IBaseData?

    @OperationType("withdraw.cash")
    fun withdrawCash(userId: Long, amount: Int): VBuyHBResult?

    @OperationType("withdraw.stay")
    fun stayDialog(userId: Long): VDialogStay?

    @OperationType("merge.list")
    fun mergeCardList(userId: Long, type: Int, page: Int): List<VMergeCard>?

    @OperationType("merge.card")
    fun mergeCard(userId: Long, cardId: Long, isMerge: Int): List<VMergeCard>?

    @OperationType("merge.claim")
    fun claimMergeCard(cardId: Long): IBaseData?

    @OperationType("merge.cards")
    fun mergeCards(time: Long, targetId: Long, ids: List<Long>): IBaseData?

    @OperationType("report.state")
    fun reportState(push: Int, calendar: Int, storage: Int, notification: Int, phone: Int, kind: Int, type: Int, widget: Int): IBaseData?

    @OperationType("report.event")
    fun reportEvent(name: String?, extra: String?): IBaseData?

    @OperationType("report.adShow")
    fun reportAdShow(time: Long, ecpm: Double, type: Int, showId: String?, appType: String?, placementId: String?, adsourceId: String?, networkPlacementId: String?): IBaseData?

    @OperationType("report.adPlay")
    fun reportAdPlay(accountId: String?, adId: String?, extra: String?, durationMs: Long, type: Int): IBaseData?

    @OperationType("report.count")
    fun reportCount(userId: Long, delta: Int): IBaseData?

    @OperationType("ecpm.normal")
    fun normalEcpm(userId: Long, oldSpaceId: String?, topOnSpaceId: String?, ecpm: Double, adId: String?, adSpaceName: String?, adSpaceId: String?, adStatus: Int, adType: Int): VEcpm?

    @OperationType("ecpm.box")
    fun boxEcpm(userId: Long, oldSpaceId: String?, topOnSpaceId: String?, ecpm: Double, adId: String?, adSpaceName: String?, adSpaceId: String?, adStatus: Int, adType: Int): VEcpm?

    @OperationType("risk.deviceToken")
    fun deviceToken(token: String?): IALiRisk?

    @OperationType("feedback.submit")
    fun feedback(userId: Long, content: String?): IBaseData?

    /** Binds the WeChat account behind a sign-in [code] to the user; the answer is the account's open id. */
    @OperationType("user.bindWx")
    fun bindWx(userId: Long, code: String?): String?
}
