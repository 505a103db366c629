package ad.data.api.repository.callback;

import com.yd.make.mi.model.VEcpm;

/** The server's answer to an eCPM report. */
public interface EcpmCallback {
    void onResult(VEcpm data);

    void onFail();
}
