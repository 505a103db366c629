package com.yd.make.mi.event;

/** The ad watched to withdraw the entry with this id has closed. */
public class WithdrawRewardPlayCloseEvent {
    private final long id;

    public WithdrawRewardPlayCloseEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
