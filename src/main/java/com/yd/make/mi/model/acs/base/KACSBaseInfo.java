/*
 * A plain holder of device, app and user identifiers with one setter per field. KACSAdSource and
 * KACSReport both take it as their commonInfo.
 */
package com.yd.make.mi.model.acs.base;

/** The device and app info sent with every ad-server request. */
public class KACSBaseInfo {
    public String channel;
    public String deVersion;
    public String lv;
    public String appCode;
    public String vc;
    /**
     * adSdk is the only int among these fields, so it reads 0 rather than null when never set.
     */
    public int adSdk;
    public String vn;
    public String model;
    public String brand;
    public String androidId;
    public String oaid;
    public String secret;
    /**
     * userId and registerTime are kept as strings, so numeric values have to be turned into text
     * before their setters are called.
     */
    public String userId;
    public String registerTime;
    /**
     * requestTime is a long and stays 0 unless setRequestTime is called before the object is used.
     */
    public long requestTime;

    public void setChannel(String channel) { this.channel = channel; }
    public void setDeVersion(String deVersion) { this.deVersion = deVersion; }
    public void setLv(String lv) { this.lv = lv; }
    public void setAppCode(String appCode) { this.appCode = appCode; }
    public void setVc(String vc) { this.vc = vc; }
    public void setAdSdk(int adSdk) { this.adSdk = adSdk; }
    public void setVn(String vn) { this.vn = vn; }
    public void setModel(String model) { this.model = model; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public void setSecret(String secret) { this.secret = secret; }
    public void setUserId(String userId) { this.userId = userId; }
    public void setRegisterTime(String registerTime) { this.registerTime = registerTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
}
