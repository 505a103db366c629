package com.bytedance.volc.voddemo.smallvideo;

import com.yd.make.mi.model.VBuyHBResult;

/** A withdrawal from the balance: the result (null: no withdrawals left today), or the server's code. */
public interface WithdrawalSuccessCallback {
    void onSuccess(VBuyHBResult result);

    void onFail(String error);
}
