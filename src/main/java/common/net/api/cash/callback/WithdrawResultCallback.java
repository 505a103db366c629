package common.net.api.cash.callback;

import com.yd.make.mi.model.VWithdrawal;

/** The result of a withdraw: the withdrawal carried out, or a failure. */
public interface WithdrawResultCallback {
    void onSuccess(VWithdrawal withdrawal);

    void onFail();
}
