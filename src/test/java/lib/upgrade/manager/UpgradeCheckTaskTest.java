/*
 * Checks the answer handling that decides whether an upgrade dialog appears, under Robolectric.
 * Each test calls an UpgradeCheckTask directly, and its listener builds, shows and records a
 * dialog only when told an upgrade is needed. The first test sets no version property and expects
 * nothing shown. The second sets version, URL and memo properties and expects the memo on screen.
 * It also expects the confirm button to start a view intent for the URL and close the dialog.
 */
package lib.upgrade.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;

import java.util.ArrayList;
import java.util.List;

import lib.app.dialog.upgrade.UpdateClickListener;
import lib.app.dialog.upgrade.UpgradeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTaskTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Every dialog the listener shows, in order, so tests can reach it after call() returns.
     */
    private final List<UpgradeDialog> shown = new ArrayList<>();

    /** What MainActivity.checkUpgradeApp does with the answer. */
    private final UpgradeManager.UpdateAppListener listener = new UpgradeManager.UpdateAppListener() {
        @Override public void onUpgradeApp(boolean needUpgrade, ClientUpgradeRes res) {
            // Returning here keeps shown empty, which the first test asserts.
            if (!needUpgrade) return;
            UpgradeDialog.Builder builder = new UpgradeDialog.Builder();
            builder.setActivity(activity);
            builder.setDownloadUrl(res.downloadURL);
            builder.setGuideMemo(res.guideMemo);
            UpgradeDialog dialog = new UpgradeDialog(activity);
            dialog.getBinding().content.setText(builder.getGuideMemo());
            // The second test expects this click to start an ACTION_VIEW intent for the download
            // URL and to dismiss the dialog.
            dialog.getBinding().confirm.setOnClickListener(new UpdateClickListener(dialog, builder));
            dialog.show();
            shown.add(dialog);
        }
        @Override public void onError(ClientUpgradeRes res) {}
    };

    @After
    public void clear() {
        // Only the version is cleared, so the next test does not start with a newer version set.
        System.clearProperty("mpaas.upgrade.version");
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        new UpgradeCheckTask(UpgradeManager.getInstance(), new MPUpgrade(), listener).call();
        assertEquals(0, shown.size());
        // Null means no dialog of any kind was shown during this test, not just none from the
        // listener.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionShowsItsNotesAndConfirmOpensTheDownload() throws Exception {
        System.setProperty("mpaas.upgrade.version", "2.0");
        System.setProperty("mpaas.upgrade.url", "http://127.0.0.1/app.apk");
        System.setProperty("mpaas.upgrade.memo", "fixes");
        new UpgradeCheckTask(UpgradeManager.getInstance(), new MPUpgrade(), listener).call();

        // Throws IndexOutOfBoundsException if the listener was never told an upgrade is needed.
        UpgradeDialog dialog = shown.get(0);
        assertEquals("fixes", dialog.getBinding().content.getText().toString());
        dialog.getBinding().confirm.performClick();
        // Robolectric records the started intent instead of launching anything, and this returns
        // it.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1/app.apk", opened.getDataString());
        assertFalse(dialog.isShowing());
    }
}
