// Stand-in for the GroMore SDK's eCPM info of a loaded ad; the price is the one setting
// GMMediationAdSdk.placeholderEcpm.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String adNetworkRitId;
    private final String preEcpm;
    private String requestId;

    public GMAdEcpmInfo(String adnName, String adNetworkRitId, String preEcpm, String requestId) {
        this.adnName = adnName;
        this.adNetworkRitId = adNetworkRitId;
        this.preEcpm = preEcpm;
        this.requestId = requestId;
    }

    public String getAdnName() { return adnName; }
    public String getAdNetworkRitId() { return adNetworkRitId; }
    public int getAdNetworkPlatformId() { return 1; }
    public String getPreEcpm() { return preEcpm; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
}
