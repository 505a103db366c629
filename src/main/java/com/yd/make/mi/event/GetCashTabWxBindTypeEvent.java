package com.yd.make.mi.event;

/** The WeChat binding started from the cash page for the entry wxId has ended. */
public class GetCashTabWxBindTypeEvent {
    private final boolean bindSuccess;
    private final long wxId;

    public GetCashTabWxBindTypeEvent(boolean bindSuccess, long wxId) {
        this.bindSuccess = bindSuccess;
        this.wxId = wxId;
    }

    public boolean getBindSuccess() {
        return bindSuccess;
    }

    public long getWxId() {
        return wxId;
    }
}
