package app.net.api.client.listener;

import com.yd.make.mi.model.VUserDevice;

/** The user id the server gave this device. */
public interface UserDeviceListener {
    void onSuccess(VUserDevice userDevice);

    void onFail();
}
