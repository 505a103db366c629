package com.yd.make.mi.event;

/** The withdrawal entry with this id has run out: drop it from the lists. */
public class RefreshDownTime {
    private final long id;

    public RefreshDownTime(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
