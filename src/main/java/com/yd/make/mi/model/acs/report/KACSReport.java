package com.yd.make.mi.model.acs.report;

import com.yd.make.mi.model.acs.adsource.VACSTarget;
import com.yd.make.mi.model.acs.base.KACSBaseInfo;

/** One ad event report: the slot action, its target, the event's params and the common info. */
public class KACSReport {
    public String action;
    public VACSTarget target;
    public KExtendParams extendParam;
    public KACSBaseInfo commonInfo;

    public void setAction(String action) { this.action = action; }
    public void setTarget(VACSTarget target) { this.target = target; }
    public void setExtendParam(KExtendParams extendParam) { this.extendParam = extendParam; }
    public void setCommonInfo(KACSBaseInfo commonInfo) { this.commonInfo = commonInfo; }
}
