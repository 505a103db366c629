package com.yd.make.mi.event;

/** WeChat was bound from the place that fromType names (2011: the feed's reward dialogs). */
public class WxBindTypeEvent {
    private final int fromType;

    public WxBindTypeEvent(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }
}
