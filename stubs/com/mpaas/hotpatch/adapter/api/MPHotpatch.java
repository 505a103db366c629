// Stand-in for mPaaS's hotpatch MPHotpatch: there is no patch server here, so no patch is ever applied.
package com.mpaas.hotpatch.adapter.api;

public class MPHotpatch {
    public static void init() {
    }
}
