package com.yd.make.mi.model;

/** A cash withdrawal taken from the balance: its id, the cash paid and the balance left. */
public class VBuyHBResult {
    public long id;
    public double cash;
    public double balance;
}
