/*
 * Runs ComposeCardMoneyDialog against the backend that BackendTestBase provides. Answers are
 * posted until the user owns cards, the mergeable cards are fetched, and the dialog gets the first
 * card as target and the second as material. Toggling the material and then submitting checks that
 * nothing is sent while no material is picked. It also checks that a merge calls onSuccess, closes
 * the dialog and opens ComposeCardSuccessDialog with the shown amount. The same builder then
 * merges a third card.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import ad.reward.TimeUtils;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import app.net.api.client.RpcApi;
import com.yd.make.mi.model.VMergeCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The merge dialog, opened as the card list opens it, merging two of the user's cards on the backend. */
@RunWith(RobolectricTestRunner.class)
public class ComposeCardMoneyDialogTest extends BackendTestBase {
    @Test
    public void pickingAMaterialShowsTheSumAndMergeShowsTheResult() throws InterruptedException {
        TimeUtils.setUserId(userId);
        RpcApi api = AdEventReporter.getInstance().getApi();
        // Fifteen answers at one card per fifth answer give three cards, enough for indices 0 to 2
        // below.
        for (int i = 0; i < 15; i++) api.afterAnswer(userId, 0, true, null, 0, null, 0); // a card every fifth
        List<VMergeCard> cards = api.mergeCardList(userId, 2, 1); // 可复投: the cards that can be merged
        List<String> told = new ArrayList<>();
        ComposeCardMoneyDialog.Builder builder = new ComposeCardMoneyDialog.Builder(Robolectric.buildActivity(Activity.class).setup().get());
        builder.getParams().setCard(cards.get(0));
        builder.getParams().setModels(cards.subList(1, 2));
        builder.getParams().setCallback(new ComposeCardMoneyDialog.ComposeListener() {
            @Override public void onSuccess() { told.add("merged"); }
            @Override public void onFail() { told.add("failed"); }
        });
        ComposeCardMoneyDialog dialog = builder.build();
        String sum = String.format("%.2f", cards.get(0).cash + cards.get(1).cash);
        assertEquals("the first material is picked at once", sum, dialog.binding.composeMoney.getText().toString());
        // This click unpicks the material picked at build time, so the submit after it has nothing
        // to merge.
        dialog.binding.itemOneBg.performClick();
        dialog.binding.submit.performClick();
        assertFalse("nothing picked: no request", dialog.isLoading());
        dialog.binding.itemOneBg.performClick();
        assertEquals(sum, dialog.binding.composeMoney.getText().toString());
        dialog.binding.submit.performClick();
        // The merge answer arrives after performClick returns, so the test polls until the
        // callback has been told.
        awaitTrue(() -> !told.isEmpty());
        assertEquals(List.of("merged"), told);
        assertFalse(dialog.isShowing());
        ComposeCardSuccessDialog result = (ComposeCardSuccessDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(dialog.binding.composeMoney.getText().toString(), result.binding.tvPrice.getText().toString());

        builder.getParams().setModels(cards.subList(2, 3)); // the merged card takes another material
        // A fresh build picks its first material at once again, so submit merges without a click
        // on the material.
        builder.build().binding.submit.performClick();
        awaitTrue(() -> told.size() == 2);
        assertEquals(List.of("merged", "merged"), told);
    }
}
