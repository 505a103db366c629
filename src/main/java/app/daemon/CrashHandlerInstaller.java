package app.daemon;

import app.daemon.keep.live.StringDecoder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import core.widget.keep.WallpaperConfig;
import kotlin.jvm.internal.Intrinsics;

public final class CrashHandlerInstaller {

    public static final CrashHandlerInstaller instance = new CrashHandlerInstaller();
    public static boolean installed;

    public final void install(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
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
            Intrinsics.checkNotNullParameter(arrayList, "");
            Intrinsics.checkNotNullParameter(stackTrace, "");
            arrayList.addAll(kotlin.collections.ArraysKt.asList(stackTrace));
            String name = obj.getClass().getName();
            Iterator it = arrayList.iterator();
            Intrinsics.checkNotNullExpressionValue(it, StringDecoder.decode(""));
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                Intrinsics.checkNotNullExpressionValue(next, StringDecoder.decode(""));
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
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(crashHandlerInstaller, StringDecoder.decode(""));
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
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            if (DebugLog.debugMode(context)) {
                Intrinsics.checkNotNullExpressionValue(th, StringDecoder.decode(""));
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
