/*
 * Keeps the callback from the most recent "giveRewardInAdvance" JS call so native code can later
 * push a reward response to it through sendReward, which posts delivery to the UI thread.
 */
package com.kwad.components.core.webview.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.kwai.JsonResponse;
import com.kwad.sdk.core.webview.kwai.BridgeCallback;
import com.kwad.sdk.core.webview.kwai.BridgeHandler;
import com.kwad.sdk.utils.UiThreadUtils;

public class GiveRewardInAdvanceHandler implements BridgeHandler {
    private BridgeCallback listener;

    @Override
    @NonNull
    public String getKey() {
        return "giveRewardInAdvance";
    }

    @Override
    public void handleJsCall(String str, @NonNull BridgeCallback callback) {
        // Each JS call replaces the stored callback, and the argument string is ignored.
        this.listener = callback;
    }

    @Override
    public void onDestroy() {
    }

    // Delivers the response to the registered JS callback on the UI thread.
    public void sendReward(final JsonResponse response) {
        // Before any JS call there is no listener, so the response is dropped.
        if (this.listener != null) {
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GiveRewardInAdvanceHandler.this.listener.onResult(response);
                }
            });
        }
    }
}
