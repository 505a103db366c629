package com.yd.make.mi.model.result;

/** The server's verdict on a device token; null when it has none. */
public class IALiRisk {
    public Integer result;
}
