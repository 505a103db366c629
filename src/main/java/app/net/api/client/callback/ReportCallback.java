package app.net.api.client.callback;

import com.yd.make.mi.model.VWithdrawal;

/** The result of a withdraw: the withdrawal carried out, or a failure. */
public abstract class ReportCallback {
    public abstract void onSuccess(VWithdrawal data);

    public abstract void onFail();
}
