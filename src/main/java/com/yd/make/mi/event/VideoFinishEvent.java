package com.yd.make.mi.event;

/** The feed video with this vid has played to its end. */
public class VideoFinishEvent {
    private final String vid;

    public VideoFinishEvent(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }
}
