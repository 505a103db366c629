/*
 * Each test builds one rule dialog without a backend and compares its text with a string resource
 * of the app. It then checks that the dialog is gone after one close click. No listener is
 * involved, so visibility is the only outcome checked after closing.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import app.dialog.rule.delay.DelayedRuleDialog;
import app.ui.dialog.rule.DelayedRuleClickListener;

import com.mizhuan.kuku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cash page's rule dialogs, opened as the page opens them and closed by their close button. */
@RunWith(RobolectricTestRunner.class)
public class RuleDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void activityRuleShowsTheTextOfItsTypeAndCloses() {
        DialogActivityRule.Builder builder = new DialogActivityRule.Builder(activity);
        // Rule type 2 selects the activity_rule_two text. build() both creates and shows the
        // dialog, as the isShowing check right after it confirms.
        builder.getParams().setRuleType(2);
        DialogActivityRule dialog = builder.build();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.activity_rule_two), dialog.getBinding().ruleContent.getText().toString());
        dialog.getBinding().ruleClose.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void delayedRuleShowsItsContentAndCloses() {
        DelayedRuleDialog.Builder builder = new DelayedRuleDialog.Builder();
        builder.setActivity(activity);
        // Wired by hand: the content text comes from getContent, and the close button gets a
        // listener holding the dialog and its builder.
        DelayedRuleDialog dialog = new DelayedRuleDialog(builder.getActivity());
        dialog.getBinding().tvContent.setText(dialog.getContent());
        dialog.getBinding().btnClose.setOnClickListener(new DelayedRuleClickListener(dialog, builder));
        dialog.show();
        assertEquals(activity.getString(R.string.delayed_rule_content), dialog.getBinding().tvContent.getText().toString());
        dialog.getBinding().btnClose.performClick();
        assertFalse(dialog.isShowing());
    }
}
