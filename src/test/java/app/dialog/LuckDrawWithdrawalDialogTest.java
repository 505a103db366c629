/*
 * Opens the cash red packet with a balance of 12.0 and a reward of 0.35, and idles the main looper
 * so its ad is in place. It then checks the title, the ad and both buttons' callbacks.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import app.base.common.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The feed's cash red packet, opened as the feed opens it for a pending reward. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawWithdrawalDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> told = new ArrayList<>();

    private LuckDrawWithdrawalDialog open() {
        LuckDrawWithdrawalDialog.Builder builder = new LuckDrawWithdrawalDialog.Builder(activity);
        builder.getParams().setBalanceCash(12.0);
        builder.getParams().setRewardCash(0.35);
        // The listener goes on the builder itself, not on its params.
        builder.setListener(new LuckDrawWithdrawalDialog.Listener2() {
            @Override public void onClose() { told.add("close"); }
            @Override public void onWithdrawalLoad(double amount) { told.add("keep " + amount); }
        });
        LuckDrawWithdrawalDialog dialog = builder.build();
        // Runs posted work so the ad view has been added before the test counts adContainer's
        // children.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void keepHandsTheRewardOnAndGiveUpOnlyCloses() {
        AppContext.INSTANCE.setContext(activity.getApplication());
        LuckDrawWithdrawalDialog dialog = open();
        // The title shows the reward, not the balance, with a leading + and the 元 suffix.
        assertEquals("+0.35元", dialog.getBinding().titleText.getText().toString());
        assertEquals(1, dialog.getBinding().adContainer.getChildCount());
        // Continue hands on the reward amount, so told gets keep 0.35 rather than the 12.0
        // balance.
        dialog.getBinding().actionContinueText.performClick();
        assertFalse(dialog.isShowing());
        open().getBinding().actionCancelText.performClick();
        assertEquals(List.of("keep 0.35", "close"), told);
    }
}
