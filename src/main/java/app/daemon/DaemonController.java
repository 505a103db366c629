package app.daemon;

import android.app.Application;

import core.widget.keep.WallpaperConfig;

/** Starts the keep-alive daemon in each process: notes the processes and keeps the main looper running. */
public final class DaemonController {

    public static final DaemonController INSTANCE = new DaemonController();

    public void init(Application application) {
        WallpaperConfig.primary = application.getPackageName();
        WallpaperConfig.secondary = Application.getProcessName();
        CrashHandlerInstaller.instance.install(application);
    }
}
