// Stand-in for mPaaS's upgrade reply ClientUpgradeRes: what the upgrade check answered.
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    /** 201: no newer version; 202: a newer version may be installed. */
    public Integer resultStatus;
    public String newestVersion;
    public String downloadURL;
    public String guideMemo;
}
