package com.yd.make.mi.model;

/** The answer to a device registration: the user id that the server gave this device. */
public class VUserDevice {
    public Long userId;
}
