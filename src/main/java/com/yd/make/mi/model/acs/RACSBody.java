package com.yd.make.mi.model.acs;

/** The ad server's request envelope: param holds the AES/hex-encoded JSON. */
public class RACSBody {
    public String param;

    public void setParam(String param) { this.param = param; }
}
