// Stand-in for the GroMore (Pangle mediation) SDK entry point. No network: initialize() marks the
// config as loaded at once and every load fills with one placeholder ad whose eCPM is
// placeholderEcpm, the stand-in's one setting.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GMMediationAdSdk {
    public static String placeholderEcpm = "100.00";
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(Context context) {
        configLoaded = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(callbacks)) {
            callback.configLoad();
        }
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (configLoaded) {
            callback.configLoad();
        } else if (callback != null) {
            callbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    /** The eCPM info of one placeholder ad for the given code id. */
    public static GMAdEcpmInfo placeholderEcpmInfo(String adUnitId) {
        return new GMAdEcpmInfo("pangle", adUnitId, placeholderEcpm, UUID.randomUUID().toString());
    }

    /** Runs on the main looper, after what is already queued there. */
    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** How long a placeholder reward video plays, from its show to its reward and close. */
    public static final long PLAY_MILLIS = 3000;

    /** Runs on the main looper once a placeholder reward video has played. */
    public static void postPlayed(Runnable runnable) {
        MAIN.postDelayed(runnable, PLAY_MILLIS);
    }
}
