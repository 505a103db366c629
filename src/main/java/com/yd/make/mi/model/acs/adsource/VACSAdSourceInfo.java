package com.yd.make.mi.model.acs.adsource;

/** One ad source of a slot: the mediation platform and its code id. */
public class VACSAdSourceInfo {
    public String id;
    public String platformType;
    public String sourceType;
    public String codeId;

    public String getId() { return id; }
    public String getPlatformType() { return platformType; }
    public String getCodeId() { return codeId; }
}
