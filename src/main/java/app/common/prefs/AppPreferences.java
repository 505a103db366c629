/*
 * One shared instance is handed out under two accessor names. Every read and write opens
 * "app_prefs" again through AppContext.context, so that context must be set before the first call.
 * Writes use apply, so a value can be read back from memory at once while the disk write finishes
 * in the background.
 */
package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.common.util.AppContext;

/**
 * The app's key-value store ("app_prefs" SharedPreferences of AppContext.context). A Double is
 * kept as its text, since SharedPreferences has no double.
 */
public class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    public static AppPreferences get() {
        return INSTANCE;
    }

    /**
     * The file is looked up on each call rather than kept in a field, so building INSTANCE never
     * touches AppContext.context.
     */
    private SharedPreferences prefs() {
        return AppContext.context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public boolean _getBoolean(String key, boolean def) {
        return getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /** The stored value of any type, or def when the key is absent. */
    public Object get(String key, Object def) {
        // Reads through getAll, so a value comes back as the type it was written with; for
        // example, a putLong value returns as a Long, and a missing key gives def.
        Object value = prefs().getAll().get(key);
        return value == null ? def : value;
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** Stores value under the type it has; null removes the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // A null value clears the key, so later typed getters return their defaults.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void _putValue(String key, Object value) {
        put(key, value);
    }
}
