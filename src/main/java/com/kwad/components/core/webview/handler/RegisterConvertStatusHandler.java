/*
 * Records the callback from the JS "registerConvertStatusListener" call so native code can push
 * conversion-status responses to it through sendConvertStatus, delivered on the UI thread, until
 * onDestroy clears it.
 */
package com.kwad.components.core.webview.handler;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.kwai.JsonResponse;
import com.kwad.sdk.core.webview.kwai.BridgeCallback;
import com.kwad.sdk.core.webview.kwai.BridgeHandler;
import com.kwad.sdk.utils.UiThreadUtils;

public class RegisterConvertStatusHandler implements BridgeHandler {
    private BridgeCallback listener;

    @Override
    @NonNull
    public String getKey() {
        return "registerConvertStatusListener";
    }

    @Override
    public void handleJsCall(String str, @NonNull BridgeCallback callback) {
        // Each call replaces the stored callback; the argument string is unused.
        this.listener = callback;
    }

    @Override
    public void onDestroy() {
        // After this, pending and later sends find no listener and deliver nothing.
        this.listener = null;
    }

    // Delivers the response to the registered JS callback on the UI thread.
    public void sendConvertStatus(final JsonResponse response) {
        if (this.listener != null) {
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field is read again when the runnable runs, because onDestroy may have
                    // cleared it after the outer check.
                    BridgeCallback current = RegisterConvertStatusHandler.this.listener;
                    if (current != null) {
                        current.onResult(response);
                    }
                }
            });
        }
    }
}
