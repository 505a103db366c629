package com.yd.make.mi.event;

/** The home screen's life: 1 paused, 2 resumed. */
public class MainLifeEvent {
    private final int lifeType;

    public MainLifeEvent(int lifeType) {
        this.lifeType = lifeType;
    }

    public int getLifeType() {
        return lifeType;
    }
}
