package app.daemon;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import core.widget.keep.WallpaperConfig;

/** The keep-alive's home-screen widget: how many are placed, asking to place one, and their content. */
public final class WidgetUpdater {

    public static final WidgetUpdater INSTANCE = new WidgetUpdater();

    public static int countWidgets(Context context) {
        return widgetIds(context).length;
    }

    public int getNumWidgets(Context context) {
        return countWidgets(context);
    }

    /** Asks the launcher to place the widget; launchers before Android 8 can't be asked. */
    public static void requestPinWidget(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager.isRequestPinAppWidgetSupported()) {
            manager.requestPinAppWidget(new ComponentName(context, KeepWidgetProvider.class), null, null);
        }
    }

    /** Shows the content that the keep-alive options give on every placed widget. */
    public void update(Context context) {
        WallpaperConfig.Options options = WallpaperConfig.options;
        if (options == null || options.remoteViewsProvider == null) {
            return;
        }
        RemoteViews views = options.remoteViewsProvider.getRemoteViews();
        if (views != null) {
            AppWidgetManager.getInstance(context).updateAppWidget(widgetIds(context), views);
        }
    }

    private static int[] widgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, KeepWidgetProvider.class));
    }
}
