package com.yd.make.mi.request.v6;

/** Registers a device: the server answers with the user id that it keeps for this device id. */
public class UserUserV6InitPostReq {
    public String deviceId;
    public String oaid;
    public String channel;
    public String model;
    public String brand;
    public String versionName;
}
