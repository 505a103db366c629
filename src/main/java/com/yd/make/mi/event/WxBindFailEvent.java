package com.yd.make.mi.event;

/** Binding WeChat failed; isDelay when it was started for a delayed withdrawal. */
public class WxBindFailEvent {
    private final boolean isDelay;

    public WxBindFailEvent(boolean isDelay) {
        this.isDelay = isDelay;
    }

    public boolean isDelay() {
        return isDelay;
    }
}
