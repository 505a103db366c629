package com.yd.make.mi.model;

/**
 * A merge card of the user's: its cash, merge state and the time left before it expires.
 * isMerge is read both as a field and as isMerge().
 */
public class VMergeCard extends VMergeBaseCard {
    public long id;
    public int isMerge;
    public long addItemisMerge;
    public String endAllMoney;
    public double cash;
    public int status;
    public String lockedDetail;
    public int residueMergeNum;
    public long expiryTime;
    public String cashDetail;

    public int isMerge() {
        return isMerge;
    }
}
