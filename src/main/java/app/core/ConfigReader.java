/*
 * Each of get, getInstance and of builds a new wrapper around the same "app_config" file. Wrappers
 * therefore share data through SharedPreferences, not through this object. Writes use apply and
 * don't block the caller, and put is putString under another name.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's config store ("app_config" SharedPreferences): ad source settings cached from the
 * server, device ids and the open id, IS_USER_OLD.
 */
public class ConfigReader {
    private final SharedPreferences prefs;

    /**
     * Any context of the app reaches the same private file.
     */
    private ConfigReader(Context context) {
        prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static ConfigReader get(Context context) {
        return new ConfigReader(context);
    }

    public static ConfigReader getInstance(Context context) {
        return new ConfigReader(context);
    }

    public static ConfigReader of(Context context) {
        return new ConfigReader(context);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
