/*
 * Launches SplashActivity through the package's own launch intent, as the launcher does, and
 * follows each consent button to its outcome. Agreeing registers the device and opens MainActivity
 * with the feed; if the backend is down it opens the no-network screen instead. Disagreeing leads
 * to a second dialog whose refusal closes the app. Within a test, state left by an earlier launch
 * decides whether consent is asked again.
 */
package com.bytedance.volc.voddemo.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;
import app.dialog.ProtocolDialog;
import app.dialog.ProtocolDialog2;
import app.net.api.client.BackendTestBase;
import androidx.recyclerview.widget.RecyclerView;
import com.activity.AppNoNetWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: its launcher asks for consent once, registers the device with the backend and opens the feed. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends BackendTestBase {

    private Activity launch() {
        AppContext.context = RuntimeEnvironment.getApplication();
        Intent launcher = AppContext.context.getPackageManager()
                .getLaunchIntentForPackage(AppContext.context.getPackageName());
        // Checks that the manifest's launcher entry is the splash, so each test starts where the
        // real app starts.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    @Test
    public void firstRunAsksConsentThenRegistersAndLaterRunsGoStraightOn() throws Exception {
        Activity splash = launch();
        ProtocolDialog consent = (ProtocolDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.binding.tvAgreeBtn.performClick();
        // A positive user ID is taken as the sign that registration with the backend completed.
        awaitTrue(() -> TimeUtils.getUserId() > 0);
        assertTrue(splash.isFinishing());

        // Keeps the latest dialog; if the second launch showed consent again, a newer dialog would
        // replace it and assertSame would fail.
        Dialog shown = ShadowDialog.getLatestDialog();
        launch();
        assertSame("no consent asked again", shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentOpensTheMainScreenShowingTheFeedFromTheBackend() throws Exception {
        Activity splash = launch();
        ((ProtocolDialog) ShadowDialog.getLatestDialog()).binding.tvAgreeBtn.performClick();
        awaitTrue(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView feed = main.findViewById(com.step.common.R.id.recycler_view);
        // The feed fills asynchronously, so the test waits for an adapter with at least one item.
        awaitTrue(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        assertFalse(MainActivity.Companion.getContentList().isEmpty());
    }

    @Test
    public void failedRegistrationOpensTheNoNetworkScreen() throws Exception {
        // With the backend stopped, registration cannot succeed after consent.
        backend.stop();
        Activity splash = launch();
        ((ProtocolDialog) ShadowDialog.getLatestDialog()).binding.tvAgreeBtn.performClick();
        awaitTrue(splash::isFinishing);
        assertEquals(AppNoNetWorkActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeShowsTheExplainDialogWhoseRefusalClosesTheApp() {
        Activity splash = launch();
        ((ProtocolDialog) ShadowDialog.getLatestDialog()).binding.tvDisagreeBtn.performClick();
        ProtocolDialog2 explain = (ProtocolDialog2) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        // Refusing in the explain dialog must dismiss it and finish the splash.
        explain.getBinding().tvDisagreeBtn.performClick();
        assertFalse(explain.isShowing());
        assertTrue(splash.isFinishing());
    }
}
