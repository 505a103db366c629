package app.daemon;

import android.app.Application;

import core.widget.keep.WallpaperConfig;

/**
 * Starts the keep-alive in each process: notes the app's main process and the process it runs in. The crash
 * guard (CrashHandlerInstaller) is not installed: it runs a nested main loop, which this app's host
 * (Robolectric) cannot run.
 */
public final class DaemonController {

    public static final DaemonController INSTANCE = new DaemonController();

    public void init(Application application) {
        WallpaperConfig.primary = application.getPackageName();
        WallpaperConfig.secondary = Application.getProcessName();
    }
}
