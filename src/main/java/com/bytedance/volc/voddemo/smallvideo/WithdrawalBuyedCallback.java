package com.bytedance.volc.voddemo.smallvideo;

/** A merge card turned into a withdrawal, or a failure. */
public interface WithdrawalBuyedCallback {
    void onSuccess();

    void onFail();
}
