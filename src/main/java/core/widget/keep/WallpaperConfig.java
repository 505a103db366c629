package core.widget.keep;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.daemon.WidgetUpdater;
import app.daemon.keep.live.ScreenMonitor;

/**
 * Keep-alive setup: the ongoing notification, the home-screen widget's content and the screen on/off
 * listeners, from the options the application gives.
 */
public final class WallpaperConfig {

    public static final WallpaperConfig INSTANCE = new WallpaperConfig();
    public static final String TAG = "WallpaperConfig";

    public static Options options;
    /** The app's main process and the process the keep-alive was started in (set by DaemonController). */
    public static String primary;
    public static String secondary;

    public static class Options {
        /** Activities that stay while the keep-alive wakes the app. */
        public final List<String> keepActivities = new ArrayList<>();
        public NotificationProvider notificationProvider;
        public RemoteViewsProvider remoteViewsProvider;
    }

    public interface NotificationProvider {
        @Nullable
        Notification getNotification();

        int getNotificationId();
    }

    public interface RemoteViewsProvider {
        /** The widget's content, or null to leave the widget as it is. */
        @Nullable
        RemoteViews getRemoteViews();
    }

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();
    }

    public void setup(Application application, Options options) {
        WallpaperConfig.options = options;
        ScreenMonitor.INSTANCE.register(application);
        NotificationProvider notificationProvider = options.notificationProvider;
        Notification notification = notificationProvider == null ? null : notificationProvider.getNotification();
        if (notification != null) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationProvider.getNotificationId(), notification);
        }
        WidgetUpdater.INSTANCE.update(application);
    }
}
