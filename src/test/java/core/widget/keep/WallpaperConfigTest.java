/*
 * Tests the widget keep-alive setup: with one KeepWidgetProvider widget placed,
 * WallpaperConfig.setup must fill it with the RemoteViews from the options' provider, and
 * ScreenMonitor must pass screen-off and screen-on broadcasts to a registered listener in send
 * order. A second test checks that a pin request places a widget only once the shadow
 * AppWidgetManager reports pin support.
 */
package core.widget.keep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.daemon.KeepWidgetProvider;
import app.daemon.WidgetUpdater;
import app.daemon.keep.live.ScreenMonitor;

import com.mizhuan.kuku.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperConfigTest {
    @Test
    public void setupFillsPlacedWidgetsAndPassesOnScreenEvents() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // No widget is placed before the test creates one.
        assertEquals(0, WidgetUpdater.countWidgets(app));
        // The shadow places a widget for the provider and returns its id, used below to read its
        // views.
        int id = widgets.createWidget(KeepWidgetProvider.class, R.layout.oh_widget_preview);
        // The instance count agrees with the static count after one placement.
        assertEquals(1, WidgetUpdater.INSTANCE.getNumWidgets(app));

        WallpaperConfig.Options options = new WallpaperConfig.Options();
        // setup builds the placed widgets' views from this provider; the title text is what the
        // check below reads.
        options.remoteViewsProvider = () -> {
            RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.oh_widget_preview);
            views.setTextViewText(R.id.keep_widget_title, "watch and earn");
            return views;
        };
        List<String> screen = new ArrayList<>();
        // The listener is added before setup, and the broadcasts are only sent after it.
        ScreenMonitor.INSTANCE.addListener(new WallpaperConfig.ScreenListener() {
            public void onScreenOn() { screen.add("on"); }
            public void onScreenOff() { screen.add("off"); }
        });
        WallpaperConfig.INSTANCE.setup(app, options);

        TextView title = widgets.getViewFor(id).findViewById(R.id.keep_widget_title);
        assertEquals("watch and earn", title.getText().toString());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The broadcasts are delivered on the main looper; idle() runs them, so the listener sees
        // them in send order.
        shadowOf(app.getMainLooper()).idle();
        assertEquals(List.of("off", "on"), screen);
    }

    @Test
    public void pinRequestPlacesWidgetWhereLauncherSupportsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Pinning is not reported as supported yet, so this request places nothing.
        WidgetUpdater.requestPinWidget(app);
        assertEquals(0, WidgetUpdater.countWidgets(app));
        // Once the shadow reports pin support, the same request places one widget.
        widgets.setRequestPinAppWidgetSupported(true);
        WidgetUpdater.requestPinWidget(app);
        assertEquals(1, WidgetUpdater.countWidgets(app));
    }
}
