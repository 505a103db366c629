// Stand-in for Alibaba's UTDevice: the device's UTDID, a random id made once and kept in the app's preferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Base64;

public class UTDevice {
    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences("utdevice_stand_in", Context.MODE_PRIVATE);
        String utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            byte[] bytes = new byte[18];
            new SecureRandom().nextBytes(bytes);
            utdid = Base64.getEncoder().encodeToString(bytes);
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
