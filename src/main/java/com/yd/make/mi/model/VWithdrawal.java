package com.yd.make.mi.model;

/** A withdrawal the server carried out, with the cash paid. */
public class VWithdrawal {
    public long id;
    public double withdrawalCash;
}
