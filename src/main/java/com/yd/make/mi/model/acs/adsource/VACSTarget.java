/*
 * Describes one slot as carried in VACSAdSource, and the same type serves as the target of a
 * KACSReport. Setters exist for the location code and type, the source type and the three GroMore
 * values of the shown ad.
 */
package com.yd.make.mi.model.acs.adsource;

/** The slot target a report is made for, with the GroMore values of the ad. */
public class VACSTarget {
    /**
     * requestId, locationId, ruleId and subStyle have no setter here, so they only change through
     * direct field access.
     */
    public String requestId;
    public String locationId;
    public String locationCode;
    public String ruleId;
    public String subStyle;
    public String locationType;
    public String sourceType;
    public String groMoreCodeId;
    public String groMoreRid;
    /**
     * groMoreEcpm is the only double and reads 0.0 until setGroMoreEcpm is called.
     */
    public double groMoreEcpm;

    public void setLocationCode(String locationCode) { this.locationCode = locationCode; }
    public void setLocationType(String locationType) { this.locationType = locationType; }
    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public void setGroMoreCodeId(String groMoreCodeId) { this.groMoreCodeId = groMoreCodeId; }
    public void setGroMoreRid(String groMoreRid) { this.groMoreRid = groMoreRid; }
    public void setGroMoreEcpm(double groMoreEcpm) { this.groMoreEcpm = groMoreEcpm; }
}
