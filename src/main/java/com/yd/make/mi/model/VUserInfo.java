package com.yd.make.mi.model;

import java.util.List;

/**
 * The user's account as the server keeps it: balance, withdrawal and merge-card counts, the withdraw flags and
 * the daily luck list. The flags are read both as fields and as isWithdraw() / isWithdrawDay().
 */
public class VUserInfo {
    public double balance;
    public int residueWithdrawNum;
    public int mergeCardNum;
    public int isWithdraw;
    public int isWithdrawDay;
    public List<VAnswer.DayLuck> dayLucks;

    public int isWithdraw() {
        return isWithdraw;
    }

    public int isWithdrawDay() {
        return isWithdrawDay;
    }
}
