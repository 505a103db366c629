// Stand-in for Shuzilm's device-id SDK (cn.shuzilm.core.Main): there is no id server here, so init gives no id.
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String key) {
    }
}
