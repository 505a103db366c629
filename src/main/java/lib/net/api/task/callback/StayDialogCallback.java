package lib.net.api.task.callback;

import com.yd.make.mi.model.VDialogStay;

/** The amounts the stay dialog offers. */
public interface StayDialogCallback {
    void onFail();

    void onSuccess(VDialogStay vDialogStay);
}
