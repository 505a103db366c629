// Stand-in for the Kuaishou ad SDK's JS-bridge handler.
package com.kwad.sdk.core.webview.kwai;

public interface BridgeHandler {
    String getKey();
    void handleJsCall(String data, BridgeCallback callback);
    void onDestroy();
}
