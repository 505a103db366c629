package app.ad.sdk.event.callback;

import com.yd.make.mi.model.VLuckWithdrawal;

/** The result of a wheel luck draw. */
public interface CircleLuckCallback {
    void onSuccess(VLuckWithdrawal model);

    void onFail();
}
