// Stand-in for Volcengine AppLog's IAppLogInstance (see AppLog).
package com.bytedance.applog;

import android.content.Context;

public interface IAppLogInstance {
    void setEncryptAndCompress(boolean enable);

    void init(Context context, InitConfig config);

    void setUserUniqueID(String id);
}
