/*
 * Drives the app end to end in Robolectric against an in-memory HTTP backend. The backend starts
 * on a free loopback port, and both client base URLs point at it before any activity exists. The
 * app's context is set before its launcher intent is resolved. The run launches that activity and
 * taps the consent dialog's agree button when it shows. It then follows explicit activity starts
 * for at most five hops. Every launch idles the main looper and then calls screen, which draws the
 * window and its dialogs into a PNG. It also collects the visible texts. Screens are numbered in
 * order through the shared counter.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adreport.api.ApiClient;
import app.base.common.util.AppContext;
import app.dialog.ProtocolDialog;
import backend.Backend;
import com.alipay.mobile.framework.service.common.RpcService;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the host's part. Starts the backend stand-in on loopback, launches the app from its
 * manifest's launcher, agrees to the consent dialog and follows each activity the app starts; for every screen it
 * prints the visible texts and writes them and a PNG to target/run/. Left out of `mvn verify` (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class Start {
    private final Path out = Paths.get("target/run");
    /**
     * Count of screens written so far; it gives each file its two-digit prefix.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        RpcService.gatewayUrl = ApiClient.baseUrl = "http://127.0.0.1:" + backend.start(0) + "/";
        Files.createDirectories(out);
        AppContext.context = RuntimeEnvironment.getApplication();
        Intent intent = AppContext.context.getPackageManager().getLaunchIntentForPackage(AppContext.context.getPackageName());
        Activity activity = launch(intent);
        // Only a ProtocolDialog that is still showing is agreed to; any other latest dialog is
        // left alone.
        if (ShadowDialog.getLatestDialog() instanceof ProtocolDialog consent && consent.isShowing()) {
            consent.binding.tvAgreeBtn.performClick();
        }
        // Five hops at most, so at most six screens are written.
        for (int i = 0; i < 5; i++) {
            Intent next = null;
            // Polls up to 300 times, each adding 30 ms of real time and 100 ms of looper time.
            // That is 30 s of app time before giving up, unless a start arrives or the activity
            // finishes.
            for (int t = 0; t < 300 && next == null && !activity.isFinishing(); t++) {
                next = idle(activity);
                // An intent without a component cannot be loaded by launch, which needs a class
                // name, so it is reported and the wait goes on.
                if (next != null && next.getComponent() == null) {
                    System.out.println(activity.getClass().getSimpleName() + " asks the system for " + next);
                    next = null;
                }
            }
            // One more idle catches a start made while the activity was finishing or just after
            // the polls ran out.
            if (next == null && (next = idle(activity)) == null) break;
            activity = launch(next);
        }
        System.out.println(activity.getClass().getSimpleName() + (activity.isFinishing() ? " finished" : " stays open")
                + " and starts no other activity");
        backend.stop();
    }

    /** Runs the main looper for 100 ms of the app's time and returns the activity [from] started, if any. */
    private static Intent idle(Activity from) throws InterruptedException {
        // The real sleep gives work running off the main looper time to post its results before
        // the looper is idled.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf(from).getNextStartedActivity();
    }

    private Activity launch(Intent intent) throws Exception {
        // Throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // 60 rounds give 6 s of real and looper time to load data before the screen is captured.
        for (int t = 0; t < 60; t++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        screen(type.getSimpleName(), activity);
        return activity;
    }

    /** Writes the activity's window with the dialogs showing over it: its texts and a PNG. */
    private void screen(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) owner = ((ContextWrapper) owner).getBaseContext();
            if (!dialog.isShowing() || owner != activity) continue;
            View top = dialog.getWindow().getDecorView();
            // Half-transparent black (128 of 255) over everything drawn so far, so each further
            // dialog dims the layers beneath it.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // Centres the dialog: a 300-wide dialog on a 360-wide window is shifted by 30.
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
            texts(top, texts);
        }
        // The counter is incremented first, so the third screen of an activity named Main is
        // "03-Main".
        String file = String.format("%02d-%s", ++screens, name);
        try (OutputStream png = new FileOutputStream(out.resolve(file + ".png").toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(out.resolve(file + ".txt"), texts);
        System.out.println("== " + file + " (target/run/" + file + ".png)");
        texts.forEach(text -> System.out.println("  " + text));
    }

    private static void texts(View view, List<String> texts) {
        // A view that is not shown or has no visible area is skipped together with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Button and EditText extend TextView, so their non-empty texts are collected too.
        if (view instanceof TextView text && text.getText().length() > 0) texts.add(text.getText().toString());
        // Depth-first, so texts appear in the order of the view tree.
        if (view instanceof ViewGroup group) for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), texts);
    }
}
