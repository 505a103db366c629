package com.yd.make.mi.model.acs;

/** One ad request result in a report's event_msg: rType 1 success, 0 failure with rMsg. */
public class XzAdRequestReportEventModel {
    public String adId;
    public String codeId;
    public int rType;
    public String rMsg;

    public void setAdId(String adId) { this.adId = adId; }
    public void setCodeId(String codeId) { this.codeId = codeId; }
    public void setrType(int rType) { this.rType = rType; }
    public void setrMsg(String rMsg) { this.rMsg = rMsg; }
}
