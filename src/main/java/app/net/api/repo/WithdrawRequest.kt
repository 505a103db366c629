/*
 * Wraps the blocking withdraw.apply call by user id in a Callable; WithdrawRequestObserver turns
 * its outcome into WithdrawCallback calls.
 */
package app.net.api.repo

import app.net.api.client.AdEventReporter
import com.yd.make.mi.model.VWithdrawal
import java.util.concurrent.Callable

/** Withdraws one of the user's open withdrawals. */
class WithdrawRequest(private val userId: Long, private val withdrawId: Long) : Callable<VWithdrawal?> {
    override fun call(): VWithdrawal? = AdEventReporter.getInstance().api.withdraw(userId, withdrawId)
}
