/*
 * Opens RedOpenDialog once waiting for a tap and once set to open by itself, with two seconds of
 * main-looper time passing each time. It checks when the dialog closes and that onClose is told
 * once per dialog.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The red packet before a withdrawal offer, opened as the feed opens it. */
@RunWith(RobolectricTestRunner.class)
public class RedOpenDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> told = new ArrayList<>();

    private RedOpenDialog open(boolean autoOpen) {
        RedOpenDialog.Builder builder = new RedOpenDialog.Builder(activity);
        builder.getConfig().setAutoOpen(autoOpen);
        builder.getConfig().setListener(new RedOpenDialog.Listener2() {
            @Override public void onClose() { told.add("close"); }
        });
        return builder.build();
    }

    @Test
    public void tappedOrAutoOpenedPacketClosesAfterItsAnimationAndTellsOnce() {
        RedOpenDialog tapped = open(false);
        // Without autoOpen, two seconds pass and the packet is still up, waiting for a tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(tapped.isShowing());
        tapped.getBinding().redPacket.performClick();
        // A second tap during the opening animation must not tell onClose again; the expected list
        // has one close per dialog.
        tapped.getBinding().redPacket.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(tapped.isShowing());
        // With autoOpen set, the packet opens and closes by itself within the two seconds, with no
        // tap.
        RedOpenDialog auto = open(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(auto.isShowing());
        assertEquals(List.of("close", "close"), told);
    }
}
