package com.yd.make.mi.event;

/** The feed's player failed with this code; -9990 restarts the app from its splash screen. */
public class VideoPlayErrorEvent {
    private final int code;

    public VideoPlayErrorEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
