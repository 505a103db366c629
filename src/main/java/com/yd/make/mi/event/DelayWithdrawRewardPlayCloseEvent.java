package com.yd.make.mi.event;

/** The ad watched to withdraw the delayed entry with this id has closed. */
public class DelayWithdrawRewardPlayCloseEvent {
    private final long id;

    public DelayWithdrawRewardPlayCloseEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
