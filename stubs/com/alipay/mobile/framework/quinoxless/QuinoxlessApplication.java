// Stand-in for mPaaS's QuinoxlessApplication (the host Application of mPaaS's native-AAR mode): it creates the
// app's QuinoxlessApplicationLike named in the manifest meta-data, forwards attachBaseContext and onCreate to it,
// then tells it that the framework is ready.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class QuinoxlessApplication extends Application {
    public static final String META_EXTERN_APPLICATION = "mpaas.quinoxless.extern.application";

    private QuinoxlessApplicationLike like;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            ApplicationInfo info = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString(META_EXTERN_APPLICATION);
            if (name == null) {
                return;
            }
            like = (QuinoxlessApplicationLike) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("cannot create the application named in " + META_EXTERN_APPLICATION, e);
        }
        like.application = this;
        like.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (like != null) {
            like.onCreate();
            like.onMPaaSFrameworkInitFinished();
        }
    }
}
