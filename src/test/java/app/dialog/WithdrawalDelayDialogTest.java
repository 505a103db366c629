/*
 * Builds the delayed-withdrawal dialog for two cards, of 0.5 and 1.2, then steps virtual time in
 * 100 ms slices and collects each card's countdown label as it changes. The first loop runs while
 * both cards remain, the second until the dialog closes. The close listener must fire only once,
 * after the last card is collected.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import com.yd.make.mi.model.VLuckWithdrawal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The delayed-withdrawal cards, opened as the home screen opens them after a withdrawal: each counts down and is collected. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalDelayDialogTest {
    @Test
    public void eachCardCountsDownAndIsCollectedThenTheCallerIsToldOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> delayed = new ArrayList<>();
        for (double cash : new double[]{0.5, 1.2}) {
            VLuckWithdrawal.ResultDTO.UserWithdrawDTO w = new VLuckWithdrawal.ResultDTO.UserWithdrawDTO();
            w.setWithdrawCash(cash);
            delayed.add(w);
        }
        List<String> told = new ArrayList<>();
        WithdrawalDelayDialog dialog = new WithdrawalDelayDialog.Builder(activity).setWithdrawList(delayed)
                .setListener(new WithdrawalDelayDialog.DialogEventListener() {
                    @Override public void onClose() { told.add("close"); }
                }).build();
        // Label i shows the 1.2 entry's amount with two decimals.
        assertEquals("1.20", dialog.binding.i.getText().toString());

        Set<String> first = new LinkedHashSet<>(), second = new LinkedHashSet<>();
        // Runs at most 80 steps, that is 8 seconds, and stops as soon as a card is gone. At that
        // point the dialog must still be open, with nothing told yet.
        for (int i = 0; i < 80 && dialog.getCardViews().size() == 2; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            first.add(dialog.binding.b.getText().toString());
        }
        assertTrue(dialog.isShowing());
        assertTrue(told.isEmpty());
        for (int i = 0; i < 80 && dialog.isShowing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            second.add(dialog.binding.c.getText().toString());
        }
        for (Set<String> labels : List.of(first, second)) {
            // Each set must contain every count from 5 down to 0, so neither card skipped a
            // second. The set's contents appear in the failure message.
            for (int s = 5; s >= 0; s--) assertTrue(labels.toString(), labels.contains(s + "秒后自动领取"));
        }
        assertFalse(dialog.isShowing());
        assertEquals(List.of("close"), told);
    }
}
