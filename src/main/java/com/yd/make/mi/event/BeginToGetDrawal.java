package com.yd.make.mi.event;

/** A withdrawal of this id and cash was asked for: the home screen reports it and then refreshes the user. */
public class BeginToGetDrawal {
    private final long withDrawId;
    private final double cash;

    public BeginToGetDrawal(long withDrawId, double cash) {
        this.withDrawId = withDrawId;
        this.cash = cash;
    }

    public long getWithDrawId() {
        return withDrawId;
    }

    public double getCash() {
        return cash;
    }
}
