/*
 * Ends a merge request started from a ComposeCardMoneyDialog. Both outcomes clear isLoading first;
 * failure leaves the dialog open and posts a ComposeCardMoneyEvent, while success dismisses and
 * releases the dialog before telling the listener.
 */
package app.dialog

import card.merge.callback.MergeCallback
import com.yd.make.mi.event.ComposeCardMoneyEvent
import org.greenrobot.eventbus.EventBus

/**
 * 提现回调
 */
class WithdrawCallback(
    private val dialog: ComposeCardMoneyDialog
) : MergeCallback {

    override fun onFail() {
        dialog.isLoading = false
        dialog.listener?.onFail()

        EventBus.getDefault().post(ComposeCardMoneyEvent())
    }

    override fun onSuccess() {
        dialog.isLoading = false
        dialog.dismiss()
        dialog.release()

        dialog.listener?.onSuccess()
    }
}
