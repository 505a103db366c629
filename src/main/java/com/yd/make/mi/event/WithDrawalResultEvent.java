package com.yd.make.mi.event;

import com.yd.make.mi.model.VWithdrawal;

/** The answer to withdrawing the entry withDrawId; model is null when it failed. */
public class WithDrawalResultEvent {
    private final VWithdrawal model;
    private final long withDrawId;

    public WithDrawalResultEvent(VWithdrawal model, long withDrawId) {
        this.model = model;
        this.withDrawId = withDrawId;
    }

    public VWithdrawal getModel() {
        return model;
    }

    public long getWithDrawId() {
        return withDrawId;
    }
}
