package net.api.callback;

import com.yd.make.mi.model.VAnswer;

/** The reward of a stamp, with the new balance. */
public interface MergeSlot3Click {
    void onSuccess(VAnswer vAnswer);

    void onFail();
}
