/*
 * Opens NoDelayDialog through its builder and idles the main looper so its ad is added. It checks
 * that the ad area is visible with one child. It also checks that the close button closes the
 * dialog and tells the caller once.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import app.base.common.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The cash page's "nothing to merge" notice, opened as the merge list opens it. */
@RunWith(RobolectricTestRunner.class)
public class NoDelayDialogTest {
    @Test
    public void showsItsAdAndItsButtonTellsTheCallerToGoAnswer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.INSTANCE.setContext(activity.getApplication());
        List<String> told = new ArrayList<>();
        NoDelayDialog.Builder builder = new NoDelayDialog.Builder(activity);
        builder.getParams().setOnEventListener(new NoDelayDialog.EventListener() {
            // onClose is the listener's only callback, and the close button is what fires it.
            @Override public void onClose() { told.add("go answer"); }
        });
        NoDelayDialog dialog = builder.build();
        // Runs posted work so the ad is in adContainer before it is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, dialog.getBinding().frameLayout.getVisibility());
        assertEquals(1, dialog.getBinding().adContainer.getChildCount());
        dialog.getBinding().close.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("go answer"), told);
    }
}
