// Stand-in for the ZX ad SDK's entry point; it does nothing here.
package com.zx.sdk.api;

import android.content.Context;

public class ZXManager {
    public static void init(Context context) {
    }
}
