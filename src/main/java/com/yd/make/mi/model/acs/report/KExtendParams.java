/*
 * Holds the ad's id, platform and slot, plus the event name and its message, all as strings set
 * one by one. A KACSReport carries it as extendParam.
 */
package com.yd.make.mi.model.acs.report;

/** The event part of an ad report. */
public class KExtendParams {
    public String ad_id;
    public String ad_platform;
    public String ad_pos_id;
    public String media_platform;
    public String event;
    /**
     * event_msg is a single String, so a structured result such as XzAdRequestReportEventModel has
     * to be turned into text first.
     */
    public String event_msg;

    public void setAd_id(String ad_id) { this.ad_id = ad_id; }
    public void setAd_platform(String ad_platform) { this.ad_platform = ad_platform; }
    public void setAd_pos_id(String ad_pos_id) { this.ad_pos_id = ad_pos_id; }
    public void setMedia_platform(String media_platform) { this.media_platform = media_platform; }
    public void setEvent(String event) { this.event = event; }
    public void setEvent_msg(String event_msg) { this.event_msg = event_msg; }
}
