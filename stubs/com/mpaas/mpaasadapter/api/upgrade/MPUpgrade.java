// Stand-in for mPaaS's upgrade client MPUpgrade. There is no upgrade server here: the check answers "no newer
// version" unless the setting (Java system properties mpaas.upgrade.version, mpaas.upgrade.url and
// mpaas.upgrade.memo) names one.
package com.mpaas.mpaasadapter.api.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    public static final int NO_NEW_VERSION = 201;
    public static final int HAS_NEW_VERSION = 202;

    /** Told to end the app when a forced upgrade is refused; this stand-in offers none. */
    public interface ForceExitCallback {
        void doForceExit();
    }

    private ForceExitCallback forceExitCallback;

    public void setForceExitCallback(ForceExitCallback callback) {
        forceExitCallback = callback;
    }

    public ClientUpgradeRes checkNewVersion() {
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.newestVersion = System.getProperty("mpaas.upgrade.version");
        if (res.newestVersion == null || res.newestVersion.isEmpty()) {
            res.resultStatus = NO_NEW_VERSION;
            return res;
        }
        res.resultStatus = HAS_NEW_VERSION;
        res.downloadURL = System.getProperty("mpaas.upgrade.url", "");
        res.guideMemo = System.getProperty("mpaas.upgrade.memo", "");
        return res;
    }
}
