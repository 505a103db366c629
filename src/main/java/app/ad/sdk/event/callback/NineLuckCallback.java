package app.ad.sdk.event.callback;

import com.yd.make.mi.model.VLuckWithdrawal;

/** The result of a nine-grid luck draw. */
public interface NineLuckCallback {
    void onSuccess(VLuckWithdrawal model);

    void onFail();
}
