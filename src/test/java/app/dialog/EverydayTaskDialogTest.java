/*
 * Opens EverydayTaskDialog with a count of 150 for the user that BackendTestBase provides. It
 * checks the progress labels shown for two milestones. It also checks that an unreached
 * milestone's button and the close button each tell the caller once.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import ad.reward.TimeUtils;
import app.net.api.client.BackendTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The daily task sheet, opened as the feed opens it, with the milestones from the backend. */
@RunWith(RobolectricTestRunner.class)
public class EverydayTaskDialogTest extends BackendTestBase {
    private final List<String> told = new ArrayList<>();

    /**
     * Builds and shows the sheet, then waits until the first button has a click listener; from
     * that point the milestone data is on screen and the buttons work.
     */
    private EverydayTaskDialog sheet(Activity activity) throws InterruptedException {
        EverydayTaskDialog.EverydayTaskBuilder builder = new EverydayTaskDialog.EverydayTaskBuilder(activity);
        builder.getParams().setCount(150);
        builder.getParams().setListener(new EverydayTaskDialog.EverydayTaskListener() {
            @Override public void onGoLuckDraw(int count) { told.add("wheel " + count); }
            @Override public void onClose() { told.add("close"); }
            @Override public void onGoAnswer() { told.add("answer"); }
        });
        EverydayTaskDialog dialog = builder.build();
        awaitTrue(dialog.binding.oneBtn::hasOnClickListeners);
        return dialog;
    }

    @Test
    public void milestonesNotReachedSendTheUserToAnswerAndCloseTellsTheCaller() throws InterruptedException {
        TimeUtils.setUserId(userId);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EverydayTaskDialog dialog = sheet(activity);
        // With a count of 150, the first milestone of 100 shows as full at 100/100, while the
        // second shows 150 of 200.
        assertEquals("100/100", dialog.binding.onePbTitle.getText().toString());
        assertEquals("150/200", dialog.binding.twoPbTitle.getText().toString());
        // The second milestone is not reached, so its button is told as answer and closes the
        // sheet.
        dialog.binding.twoBtn.performClick();
        assertFalse(dialog.isShowing());
        sheet(activity).binding.close.performClick();
        assertEquals(List.of("answer", "close"), told);
    }
}
