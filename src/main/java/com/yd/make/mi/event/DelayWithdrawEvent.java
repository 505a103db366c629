package com.yd.make.mi.event;

/** Withdraw the delayed entry with this id. */
public class DelayWithdrawEvent {
    private final long id;

    public DelayWithdrawEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
