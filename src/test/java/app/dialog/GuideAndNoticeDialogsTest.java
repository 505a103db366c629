/*
 * Opens three dialogs through their builders on one Robolectric activity and clicks their buttons,
 * recording each callback as a word in told. The guide is also checked for the flag it stores in
 * ConfigReader. It is further checked for a close button that stays disabled until its fade-in has
 * run on the main looper.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import app.base.common.util.AppContext;
import app.core.ConfigReader;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The new-user guide, the notification prompt and the first-reward dialog, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class GuideAndNoticeDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> told = new ArrayList<>();

    /**
     * Builds and shows the guide; create() alone shows it.
     */
    private FingerGuideDialog guide() {
        return new FingerGuideDialog.Builder(activity).setListener(new FingerGuideDialog.DialogCallback() {
            @Override public void onSubmit() { told.add("submit"); }
            @Override public void onClose() { told.add("close"); }
        }).create();
    }

    @Test
    public void guideMarksTheUserOldAndClosesOnlyAfterFadingIn() {
        AppContext.INSTANCE.setContext(activity.getApplication());
        FingerGuideDialog dialog = guide();
        assertTrue(dialog.isShowing());
        // Just opening the guide sets IS_USER_OLD to true in ConfigReader, before any button is
        // pressed.
        assertTrue(ConfigReader.getInstance(activity).getBoolean("IS_USER_OLD", false));
        assertFalse("close is off until the guide has faded in", dialog.binding.closeView.isEnabled());
        // One second of looper time is enough for the fade-in to finish and enable close.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dialog.binding.closeView.isEnabled());
        dialog.binding.closeView.performClick();
        assertFalse(dialog.isShowing());
        // A fresh guide is needed for submit, since close dismissed the first one.
        guide().binding.submit.performClick();
        assertEquals(List.of("close", "submit"), told);
    }

    @Test
    public void notificationPromptTellsOpenOrClose() {
        // Round 0 taps animationView, told as open, and round 1 taps imageView, told as close.
        // Each tap closes the dialog.
        for (int button = 0; button < 2; button++) {
            NotificationDialog dialog = new NotificationDialog.Builder(activity).setListener(new NotificationDialog.DialogListener() {
                @Override public void onOpen() { told.add("open"); }
                @Override public void onClose() { told.add("close"); }
            }).create();
            (button == 0 ? dialog.getBinding().animationView : dialog.getBinding().imageView).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("open", "close"), told);
    }

    @Test
    public void firstRewardDialogShowsTheRewardAndTellsSubmitOrClose() {
        // Round 0 taps animationView for submit and round 1 taps badgeImage for close. The reward
        // text is shown exactly as given.
        for (int button = 0; button < 2; button++) {
            UserInfoDialog.Builder builder = new UserInfoDialog.Builder(activity);
            builder.getParams().setRewardText("0.30");
            builder.getParams().setEventListener(new UserInfoDialog.OnEventListener() {
                @Override public void onSubmit() { told.add("submit"); }
                @Override public void onClose() { told.add("close"); }
            });
            UserInfoDialog dialog = builder.build();
            assertEquals("0.30", dialog.getBinding().nameText.getText().toString());
            (button == 0 ? dialog.getBinding().animationView : dialog.getBinding().badgeImage).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("submit", "close"), told);
    }
}
