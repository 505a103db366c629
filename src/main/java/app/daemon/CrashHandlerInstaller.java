package app.daemon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import core.widget.keep.WallpaperConfig;
import m.k.b.g;

public final class CrashHandlerInstaller {

    public static final CrashHandlerInstaller instance = new CrashHandlerInstaller();
    public static boolean installed;

    public final void install(Context context) {
        g.e(context, StringDecoder.decode(""));
        if (installed) {
            return;
        }
        installed = true;
        Objects.requireNonNull(WallpaperConfig.primary);
        Objects.requireNonNull(WallpaperConfig.secondary);
        NativeBridge nativeBridge = NativeBridge.INSTANCE;
        if (nativeBridge.isSupported(context)) {
            return;
        }
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> runMainLoop(context, this));
        Thread.UncaughtExceptionHandler uncaughtExceptionHandlerDefault = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> handleUncaughtException(context, uncaughtExceptionHandlerDefault, thread, th));
    }

    // Removes the first frame of the given object's class from the stack trace, causes first
    private final void trimStackTrace(Throwable th, Object obj) {
        if (th == null) {
            return;
        }
        try {
            if (th.getCause() != null && th.getCause() != th) {
                trimStackTrace(th.getCause(), obj);
            }
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace == null) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            g.e(arrayList, "");
            g.e(stackTrace, "");
            arrayList.addAll(m.g.h_2.b(stackTrace));
            String name = obj.getClass().getName();
            Iterator it = arrayList.iterator();
            g.d(it, StringDecoder.decode(""));
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                g.d(next, StringDecoder.decode(""));
                if (TextUtils.equals(((StackTraceElement) next).getClassName(), name)) {
                    it.remove();
                    break;
                }
            }
            Object trimmed = arrayList.toArray(new StackTraceElement[0]);
            if (trimmed == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            th.setStackTrace((StackTraceElement[]) trimmed);
        } catch (Throwable ignored) {
        }
    }

    // Keeps the main looper running after an exception unless in debug mode
    public static final void runMainLoop(Context context, CrashHandlerInstaller crashHandlerInstaller) {
        g.e(context, StringDecoder.decode(""));
        g.e(crashHandlerInstaller, StringDecoder.decode(""));
        while (true) {
            try {
                Looper.loop();
            } catch (Throwable th) {
                if (DebugLog.debugMode(context)) {
                    throw th;
                }
                instance.trimStackTrace(th, crashHandlerInstaller);
            }
        }
    }

    public static final void handleUncaughtException(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, Thread thread, Throwable th) {
        try {
            g.e(context, StringDecoder.decode(""));
            if (DebugLog.debugMode(context)) {
                g.d(th, StringDecoder.decode(""));
                throw th;
            }
            if (uncaughtExceptionHandler == null) {
                return;
            }
            uncaughtExceptionHandler.uncaughtException(thread, th);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
