package com.yd.make.mi.model.acs;

/** The ad server's reply envelope: resCode 0 is success, data the AES/hex-encoded payload. */
public class BACSData {
    public int resCode;
    public String data;

    public int getResCode() { return resCode; }
    public String getData() { return data; }
}
