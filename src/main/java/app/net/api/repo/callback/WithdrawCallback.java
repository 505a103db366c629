package app.net.api.repo.callback;

import com.yd.make.mi.model.VWithdrawal;

/** The result of a withdraw: the withdrawal carried out, or a failure. */
public interface WithdrawCallback {
    void onSuccess(VWithdrawal withdrawal);

    void onFail();
}
