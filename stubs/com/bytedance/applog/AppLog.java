// Stand-in for Volcengine AppLog (analytics): nothing is sent anywhere. An initialised instance gives the
// device a random id, kept in the app's preferences, as AppLog's did.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppLog {
    private static volatile String did = "";

    public static IAppLogInstance newInstance() {
        return new IAppLogInstance() {
            @Override
            public void setEncryptAndCompress(boolean enable) {
            }

            @Override
            public void init(Context context, InitConfig config) {
                SharedPreferences prefs = context.getSharedPreferences("applog_stand_in", Context.MODE_PRIVATE);
                String id = prefs.getString("did", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("did", id).apply();
                }
                did = id;
            }

            @Override
            public void setUserUniqueID(String id) {
            }
        };
    }

    /** The device id, or "" before an instance is initialised. */
    public static String getDid() {
        return did;
    }
}
