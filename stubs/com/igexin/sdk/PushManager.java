// Stand-in for GeTui's PushManager (push): there is no push server here, so no message ever arrives; the
// registered push activity and user service are kept as the real SDK keeps them.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushActivity;
    private Class<?> userService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    // Not public in the SDK: the app calls these two through reflection.
    void registerPushActivity(Context context, Class<?> activity) {
        pushActivity = activity;
    }

    void registerUserService(Context context, Class<?> service) {
        userService = service;
    }
}
