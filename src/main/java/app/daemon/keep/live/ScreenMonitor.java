/*
 * One receiver registers itself once with the application context and passes each screen-on or
 * screen-off broadcast to every added listener. Listeners may be added before or after register.
 * The copy-on-write list lets onReceive walk it while another thread adds a listener.
 */
package app.daemon.keep.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import core.widget.keep.WallpaperConfig;

/** Tells the keep-alive's listeners when the screen goes on or off. */
public final class ScreenMonitor extends BroadcastReceiver {

    public static final ScreenMonitor INSTANCE = new ScreenMonitor();

    private final List<WallpaperConfig.ScreenListener> listeners = new CopyOnWriteArrayList<>();
    private Context registeredTo;

    public void addListener(WallpaperConfig.ScreenListener listener) {
        listeners.add(listener);
    }

    /** The screen broadcasts reach only receivers registered at run time. */
    public synchronized void register(Context context) {
        // Comparing application contexts makes a second call, from any context of the same app,
        // return early, so the receiver is never registered twice.
        if (registeredTo == context.getApplicationContext()) {
            return;
        }
        registeredTo = context.getApplicationContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        ContextCompat.registerReceiver(context.getApplicationContext(), this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than screen-on is treated as screen-off; the filter admits only those
        // two.
        boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
        for (WallpaperConfig.ScreenListener listener : listeners) {
            if (on) {
                listener.onScreenOn();
            } else {
                listener.onScreenOff();
            }
        }
    }
}
