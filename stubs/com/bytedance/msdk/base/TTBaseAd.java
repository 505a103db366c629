// Stand-in for the GroMore SDK's base ad type (only passed as a null argument by the app).
package com.bytedance.msdk.base;

public class TTBaseAd {
}
