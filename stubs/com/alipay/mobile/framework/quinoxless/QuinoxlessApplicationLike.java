// Stand-in for mPaaS's QuinoxlessApplicationLike: the app's own application class, created and driven by
// QuinoxlessApplication, and a Context over the real Application.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

public class QuinoxlessApplicationLike extends ContextWrapper {
    Application application;

    public QuinoxlessApplicationLike() {
        super(null);
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void onCreate() {
    }

    /** Called once the host has created this object; mPaaS services may be used from here on. */
    public void onMPaaSFrameworkInitFinished() {
    }

    public String getProcessName() {
        return Application.getProcessName();
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        application.registerActivityLifecycleCallbacks(callback);
    }
}
