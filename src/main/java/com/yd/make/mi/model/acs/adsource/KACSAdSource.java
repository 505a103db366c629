/*
 * A plain holder with one setter per field, carrying a slot's location code and the shared device
 * and app block held in KACSBaseInfo.
 */
package com.yd.make.mi.model.acs.adsource;

import com.yd.make.mi.model.acs.base.KACSBaseInfo;

/** Request for one slot's ad source config. */
public class KACSAdSource {
    public String adLocationCode;
    public KACSBaseInfo commonInfo;

    public void setAdLocationCode(String adLocationCode) { this.adLocationCode = adLocationCode; }
    public void setCommonInfo(KACSBaseInfo commonInfo) { this.commonInfo = commonInfo; }
}
