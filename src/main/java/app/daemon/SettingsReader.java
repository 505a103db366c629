package app.daemon;

import android.content.Context;

import app.common.PermissionStatus;

/** Reads whether the server's settings switch the keep-alive on. */
public final class SettingsReader {
    public static boolean read(Context context) {
        return PermissionStatus.isKeepLiveAllowed();
    }
}
