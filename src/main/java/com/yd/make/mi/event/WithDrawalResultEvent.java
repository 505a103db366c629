package com.yd.make.mi.event;

import com.yd.make.mi.model.VWithdrawal;

/** The result of a withdraw: the withdrawal carried out (null when it failed) and the id that was asked for. */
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
