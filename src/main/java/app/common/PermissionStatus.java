package app.common;

import android.Manifest;

import app.base.common.util.AppContext;
import app.core.ConfigReader;

/**
 * The remote switches that decide which permissions are asked for and which optional parts run.
 * Each is a boolean under its key in ConfigReader, where the server's settings are kept; a switch
 * that was never set has the default given here. isFirstRequest is the app's own mark, not a switch.
 */
public class PermissionStatus {
    private static boolean get(String key, boolean def) {
        return ConfigReader.get(AppContext.context).getBoolean(key, def);
    }

    /** True until the app's first permission request has been made (PermissionRequest marks it). */
    public static boolean isFirstRequest() {
        return get("FIRST_REQUEST", true);
    }

    public static void firstRequestMade() {
        ConfigReader.get(AppContext.context).putBoolean("FIRST_REQUEST", false);
    }

    public static boolean isPhoneAllowed() {
        return get("SWITCH_PHONE", true);
    }

    public static boolean isStorageAllowed() {
        return get("SWITCH_STORAGE", true);
    }

    public static boolean isCalendarGranted() {
        return get("SWITCH_CALENDAR", true);
    }

    /** The calendar switch is on and the app lacks calendar read or write permission. */
    public static boolean needCalendarPermission() {
        return isCalendarGranted()
                && !(AppContext.hasPermission(AppContext.context, Manifest.permission.WRITE_CALENDAR)
                && AppContext.hasPermission(AppContext.context, Manifest.permission.READ_CALENDAR));
    }

    public static boolean isGranted() {
        return get("SWITCH_GRANTED", true);
    }

    public static boolean isAllGranted() {
        return isGranted();
    }

    public static boolean isExitDirect() {
        return get("SWITCH_EXIT_DIRECT", false);
    }

    public static boolean isKeepLiveAllowed() {
        return get("SWITCH_KEEP_LIVE", false);
    }

    public static boolean isWidgetAllowed() {
        return get("SWITCH_WIDGET", false);
    }

    public static boolean isGroMoreAllowed() {
        return get("SWITCH_GROMORE", true);
    }

    public static boolean isShopEnabled() {
        return get("SWITCH_SHOP", false);
    }
}
