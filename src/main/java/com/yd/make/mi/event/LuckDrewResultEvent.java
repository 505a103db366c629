package com.yd.make.mi.event;

import com.yd.make.mi.model.VLuckWithdrawal;

/** The result of a nine-grid or wheel luck draw; null when the draw failed. */
public class LuckDrewResultEvent {
    private final VLuckWithdrawal luckDraw;

    public LuckDrewResultEvent(VLuckWithdrawal luckDraw) {
        this.luckDraw = luckDraw;
    }

    public VLuckWithdrawal getLuckDraw() {
        return luckDraw;
    }
}
