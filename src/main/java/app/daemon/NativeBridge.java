package app.daemon;

import android.content.Context;

/** The native side of the daemon. The app ships no native daemon library, so no device supports it. */
public final class NativeBridge {

    public static final NativeBridge INSTANCE = new NativeBridge();

    public boolean isSupported(Context context) {
        return false;
    }
}
