// Stand-in for the Kuaishou ad SDK's JS-bridge response type.
package com.kwad.sdk.core.response.kwai;

public interface JsonResponse {
}
