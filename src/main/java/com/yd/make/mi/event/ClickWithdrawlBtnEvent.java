package com.yd.make.mi.event;

/** A tap on the withdraw button of the entry with this id. */
public class ClickWithdrawlBtnEvent {
    private final long id;

    public ClickWithdrawlBtnEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
