package com.yd.make.mi.model.acs.adsource;

import java.util.List;

/** One slot's ad source config: its sources and the target reports are made for. */
public class VACSAdSource {
    public List<VACSAdSourceInfo> sourceInfoList;
    public VACSTarget target;

    public List<VACSAdSourceInfo> getSourceInfoList() { return sourceInfoList; }
    public VACSTarget getTarget() { return target; }
}
