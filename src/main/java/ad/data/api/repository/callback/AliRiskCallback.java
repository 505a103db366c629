package ad.data.api.repository.callback;

import com.yd.make.mi.model.result.IALiRisk;

/** The server's risk verdict on a device token. */
public interface AliRiskCallback {
    void onFail();

    void onResult(IALiRisk risk);
}
