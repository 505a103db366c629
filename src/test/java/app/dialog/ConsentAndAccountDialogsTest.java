/*
 * Builds each consent, account, reward-notice and ad dialog on a Robolectric activity the way its
 * caller does. Some go through their builder, and others have their click-listener classes wired
 * by hand. Every callback appends a short word to told, and each test compares the whole ordered
 * list at the end, which also proves no callback fired twice or out of turn. Several tests
 * register the application in AppContext before building. Tests with ads or delays idle the main
 * looper before checking views.
 */
package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import app.ad.feed.AdFeedManager;
import app.dialog.common.AccountDialogCancelClick;
import app.dialog.view.CancelClick;
import app.dialog.view.ConfirmClick;
import app.dialog.common.AccountDialogOkClick;
import app.ui.dialog.SealClickListener;

import app.base.common.util.AppContext;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The consent, account and answer-reward dialogs, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ConsentAndAccountDialogsTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with its own activity and an
     * empty told.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> told = new ArrayList<>();

    /**
     * Builds and shows a consent dialog whose four callbacks each append their own word. build()
     * alone shows it, as the test asserts right after.
     */
    private ProtocolDialog consent() {
        ProtocolDialog.ProtocolDialogBuilder builder = new ProtocolDialog.ProtocolDialogBuilder(activity);
        builder.getParams().setCallback(new ProtocolDialog.ProtocolCallback() {
            @Override public void onAgree() { told.add("agree"); }
            @Override public void onDisagree() { told.add("disagree"); }
            @Override public void onPrivacy() { told.add("privacy"); }
            @Override public void onAgreement() { told.add("agreement"); }
        });
        return builder.build();
    }

    /**
     * Finds the link title in the description, takes the ClickableSpan over its first character
     * and calls its onClick, so no touch position has to be worked out. A title missing from the
     * text leaves no span, and the [0] then fails the test.
     */
    private void tapLink(ProtocolDialog dialog, String title) {
        Spanned text = (Spanned) dialog.binding.tvProtocolDesc.getText();
        int at = text.toString().indexOf(title);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(dialog.binding.tvProtocolDesc);
    }

    @Test
    public void consentTellsAgreeDisagreeAndEachLink() {
        ProtocolDialog dialog = consent();
        assertTrue(dialog.isShowing());
        // The titles are searched with their 《》 brackets, as they appear in the text.
        tapLink(dialog, "《隐私政策》");
        tapLink(dialog, "《用户协议》");
        dialog.binding.tvAgreeBtn.performClick();
        assertFalse(dialog.isShowing());
        // Agree closed the first dialog, so disagree is tried on a second one.
        consent().binding.tvDisagreeBtn.performClick();
        assertEquals(List.of("privacy", "agreement", "agree", "disagree"), told);

        activity.finish();
        assertFalse("not shown over a finishing activity", consent().isShowing());
    }

    @Test
    public void explainDialogTellsEachButtonAndAgreesOnlyOnceInADoubleTap() {
        ProtocolDialog2.Builder builder = new ProtocolDialog2.Builder(activity);
        builder.getParams().setListener(new ProtocolDialog2.ProtocolCallback() {
            @Override public void onAgree() { told.add("agree"); }
            @Override public void onDisagree() { told.add("disagree"); }
            @Override public void onClose() { told.add("close"); }
            @Override public void onPrivacy() { told.add("privacy"); }
            @Override public void onAgreement() { told.add("agreement"); }
        });
        ProtocolDialog2 dialog = builder.build();
        // Close and disagree are each told once. The two agree taps must yield a single agree, and
        // the dialog ends closed.
        dialog.getBinding().close.performClick();
        dialog.getBinding().tvDisagreeBtn.performClick();
        dialog.getBinding().tvAgreeBtn.performClick();
        dialog.getBinding().tvAgreeBtn.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("close", "disagree", "agree"), told);
    }

    @Test
    public void accountInCancellationShowsTheDateAndTellsKeepOrQuit() {
        AppContext.INSTANCE.setContext(activity.getApplication());
        // Round 0 presses sure, told as keep, and round 1 presses quit, each on a new dialog.
        for (int button = 0; button < 2; button++) {
            AccountCancellationDialog.AccountCancelBuilder builder = new AccountCancellationDialog.AccountCancelBuilder(activity);
            // Calendar months count from zero, so month 2 is the third month. The expected title
            // therefore carries "03" and day "05", both zero-padded.
            builder.getParams().setTimestamp(new GregorianCalendar(2024, 2, 5).getTimeInMillis());
            builder.getParams().setListener(new AccountCancellationDialog.AccountCancelCallback() {
                @Override public void onNoRevoke() { told.add("keep"); }
                @Override public void onQuitApp() { told.add("quit"); }
            });
            AccountCancellationDialog dialog = builder.build();
            // The expected title is the same string resource filled with year, month and day as
            // three separate strings.
            assertEquals(activity.getString(com.mizhuan.kuku.R.string.string_user_account_cancel, "2024", "03", "05"),
                    dialog.binding.title.getText().toString());
            (button == 0 ? dialog.binding.sure : dialog.binding.quit).performClick();
        }
        assertEquals(List.of("keep", "quit"), told);
    }

    @Test
    public void revokeOrKeepTheCancellation() {
        // Round 0 confirms, told as revoke, and round 1 dismisses, told as keep. Both must close
        // the dialog.
        for (int button = 0; button < 2; button++) {
            CancellationDialog.DialogOptions options = new CancellationDialog.DialogOptions();
            options.setContext(activity);
            options.setListener(new CancellationDialog.RevokeListener() {
                @Override public void onRevoke() { told.add("revoke"); }
                @Override public void onNoRevoke() { told.add("keep"); }
            });
            // No builder is used here. The dialog is made on the activity that options holds, and
            // the two listener classes are attached by hand; they take dialog and options in
            // opposite argument order.
            CancellationDialog dialog = new CancellationDialog(options.getActivity());
            dialog.binding.confirmButton.setOnClickListener(new ConfirmClickListener(dialog, options));
            dialog.binding.dismissButton.setOnClickListener(new DismissClickListener(options, dialog));
            dialog.show();
            (button == 0 ? dialog.binding.confirmButton : dialog.binding.dismissButton).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("revoke", "keep"), told);
    }

    @Test
    public void confirmOrQuitCancellingTheAccount() {
        // Round 0 presses ok, told as sure, and round 1 presses cancel, told as quit.
        for (int button = 0; button < 2; button++) {
            AccountCancellationDialog2.Builder builder = new AccountCancellationDialog2.Builder();
            builder.setActivity(activity);
            builder.setDesc("15");
            builder.setOnEventListener(new AccountCancellationDialog2.CancellationListener() {
                @Override public void onSure() { told.add("sure"); }
                @Override public void onQuit() { told.add("quit"); }
            });
            AccountCancellationDialog2 dialog = new AccountCancellationDialog2(builder.getActivity());
            // The description is set by hand because the dialog is created directly rather than
            // through the builder.
            dialog.binding.descText.setText(builder.getDesc());
            // The cancel and ok listeners take dialog and builder in opposite argument order.
            dialog.binding.cancelButton.setOnClickListener(new AccountDialogCancelClick(dialog, builder));
            dialog.binding.okButton.setOnClickListener(new AccountDialogOkClick(builder, dialog));
            dialog.show();
            (button == 0 ? dialog.binding.okButton : dialog.binding.cancelButton).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("sure", "quit"), told);
    }

    @Test
    public void sealNoticeClosesOnItsButton() {
        UserSealDialog.UserSealDialogParams params = new UserSealDialog.UserSealDialogParams();
        params.setActivity(activity);
        // Created directly on the activity that params holds, with SealClickListener given both
        // the dialog and params.
        UserSealDialog dialog = new UserSealDialog(params.getActivity());
        dialog.binding.confirmBtn.setOnClickListener(new SealClickListener(dialog, params));
        dialog.show();
        dialog.binding.confirmButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void answerRewardDialogsTellCloseOrGoOn() {
        // Each round opens an OutCountDialog and an InnerRemainCountDialog and presses the same
        // side on each. told therefore alternates out and inner: round 0 gives the two closes and
        // round 1 the two go entries.
        for (int button = 0; button < 2; button++) {
            OutCountDialog.OutCountParams params = new OutCountDialog.OutCountParams();
            params.setContext(activity);
            params.setListener(new OutCountDialog.OutCountListener() {
                @Override public void onClose() { told.add("out close"); }
                @Override public void onWithdrawalLoad() { told.add("out go"); }
            });
            OutCountDialog dialog = new OutCountDialog(params.getActivity());
            // Left is told as close and right as the withdrawal load. Both listener classes take
            // the dialog first and params second.
            dialog.binding.leftButton.setOnClickListener(new OutCountLeftClick(dialog, params));
            dialog.binding.rightButton.setOnClickListener(new OutCountRightClick(dialog, params));
            dialog.show();
            (button == 0 ? dialog.binding.leftButton : dialog.binding.rightButton).performClick();

            InnerRemainCountDialog.ConfigHolder holder = new InnerRemainCountDialog.ConfigHolder();
            holder.setContext(activity);
            holder.setCallback(new InnerRemainCountDialog.DialogCallback() {
                @Override public void onClose() { told.add("inner close"); }
                @Override public void onWithdrawalLoad() { told.add("inner go"); }
            });
            InnerRemainCountDialog inner = new InnerRemainCountDialog(holder.getActivity());
            inner.binding.leftButton.setOnClickListener(new RemainCountLeftClick(inner, holder));
            inner.binding.rightButton.setOnClickListener(new RemainCountRightClick(inner, holder));
            inner.show();
            (button == 0 ? inner.binding.leftButton : inner.binding.rightButton).performClick();
            assertFalse(dialog.isShowing() || inner.isShowing());
        }
        assertEquals(List.of("out close", "inner close", "out go", "inner go"), told);
    }

    @Test
    public void staySheetShowsItsAdAndTellsLeaveOrStay() {
        AppContext.INSTANCE.setContext(activity.getApplication());
        for (int button = 0; button < 2; button++) {
            // Confirm is told as leave through onSubmit, and close as stay through onClose. So
            // round 0 records leave and round 1 records stay.
            NativeAdDialog.StayBackOptions options = new NativeAdDialog.StayBackOptions();
            options.setActivity(activity);
            options.setListener(new NativeAdDialog.StayBackListener() {
                @Override public void onClose() { told.add("stay"); }
                @Override public void onSubmit() { told.add("leave"); }
            });
            NativeAdDialog dialog = new NativeAdDialog(options.getActivity());
            dialog.binding.btnConfirm.setOnClickListener(new ConfirmClick(dialog, options));
            dialog.binding.btnClose.setOnClickListener(new CancelClick(dialog, options));
            dialog.setTitle("code");
            dialog.setContent("native_withdrawal_dialog");
            // NativeAdLoadCallback2 is handed the dialog, and the assertion below shows the loaded
            // ad lands in adContainer as its one child.
            dialog.setAdLoader(new AdFeedManager(activity, new NativeAdLoadCallback2(dialog, activity)));
            dialog.getAdLoader().loadAd("code", 1, 1, 360, 150);
            dialog.show();
            // Runs the work posted to the main looper by the load and the show, so the ad view is
            // in place before children are counted.
            ShadowLooper.idleMainLooper();
            assertEquals(1, dialog.binding.adContainer.getChildCount());
            (button == 0 ? dialog.binding.btnConfirm : dialog.binding.btnClose).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("leave", "stay"), told);
    }

    @Test
    public void progressDialogClosesOnlyWhileItsActivityLives() {
        // The dialog is built with the activity, but dismiss only takes effect once setActivity
        // has given it one.
        GoldProgressDialog dialog = new GoldProgressDialog(activity);
        dialog.show();
        dialog.dismiss();
        assertTrue("no activity set: dismiss is ignored", dialog.isShowing());
        dialog.setActivity(activity);
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds and shows a bind dialog whose submit is told as bind and whose close is told as
     * close.
     */
    private BindWxDialog bindWx() {
        return new BindWxDialog.BindWxBuilder(activity).setListener(new BindWxDialog.WxListener() {
            @Override public void onSubmit() { told.add("bind"); }
            @Override public void onClose() { told.add("close"); }
        }).build();
    }

    @Test
    public void bindWxPointsAtTheUntickedAgreementAndBindsOnceTicked() {
        AppContext.INSTANCE.setContext(activity.getApplication());
        BindWxDialog dialog = bindWx();
        // Five seconds of looper time let the work posted on opening run, so the tip's starting
        // state is the settled one.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(android.view.View.GONE, dialog.binding.bindTip.getVisibility());
        // With the agreement box unticked, submit only reveals the tip: the dialog stays open and
        // nothing is told.
        dialog.binding.submit.performClick();
        assertEquals("the tip points at the box", android.view.View.VISIBLE, dialog.binding.bindTip.getVisibility());
        assertTrue(dialog.isShowing());
        dialog.binding.bindCheck.setChecked(true);
        // A package named by WXAPIFactory.WECHAT_PACKAGE is installed in the shadow package
        // manager before the ticked submit, and that submit then closes the dialog.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = com.tencent.mm.opensdk.openapi.WXAPIFactory.WECHAT_PACKAGE;
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).installPackage(weChat);
        dialog.binding.submit.performClick();
        assertFalse(dialog.isShowing());
        // A new dialog that opens already ticked shows the tick is stored. That dialog is left
        // showing and adds nothing to told.
        assertTrue("kept for the next time", bindWx().binding.bindCheck.isChecked());
        assertEquals(List.of("bind"), told);
    }
}
