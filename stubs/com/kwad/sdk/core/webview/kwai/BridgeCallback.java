// Stand-in for the Kuaishou ad SDK's JS-bridge callback.
package com.kwad.sdk.core.webview.kwai;

import com.kwad.sdk.core.response.kwai.JsonResponse;

public interface BridgeCallback {
    void onResult(JsonResponse response);
}
