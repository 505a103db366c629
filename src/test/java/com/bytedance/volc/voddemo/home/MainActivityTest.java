/*
 * Drives the home screen end to end through Robolectric, starting from the launcher's splash so
 * that consent, registration and the intent that opens the home screen all run as they do in the
 * app. Tests read or seed the backend through AdEventReporter's API, for example open withdrawals,
 * user info and answers, and compare that with what the screen shows in dialogs, the pager and
 * toasts. Every home screen built by open is recorded, so closeHomeScreens can tear each one down
 * after the test. restart depends on an earlier startIntent in the same test having already given
 * consent.
 */
package com.bytedance.volc.voddemo.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;
import app.calendar.reminder.ReminderDialogHelperTest.FakeCalendar;
import app.dialog.AccountCancellationDialog;
import app.dialog.CancellationDialog;
import com.activity.CancelAccountActivity;
import app.dialog.InnerRemainCountDialog;
import app.dialog.NativeAdDialog;
import app.dialog.ProtocolDialog;
import app.dialog.WithdrawalSuccessDialog;
import app.net.api.client.RpcApi;
import com.yd.make.mi.event.BeginToGetDrawal;
import org.greenrobot.eventbus.EventBus;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment;
import com.mizhuan.kuku.R;
import com.time.AppTimeService;
import com.yd.make.mi.model.OutModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen, opened as the launcher opens it after consent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTestBase {

    /** The launcher's start up to the intent that opens the home screen; [extra] rides on the launcher's as a notification's would. */
    private Intent startIntent(OutModel extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The extra goes in under the same key a notification's intent uses; a null extra gives a
        // plain launch with no jump target.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher.putExtra("JUMP_INTENT_STATE_KEY", extra)).setup().get();
        ((ProtocolDialog) ShadowDialog.getLatestDialog()).binding.tvAgreeBtn.performClick();
        // Once the splash finishes, its last started intent is the home screen's; callers open it
        // themselves, so they can read backend state before the screen exists.
        awaitTrue(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** A later run from the launcher, with no consent asked. */
    private MainActivity restart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No consent dialog is clicked here, because consent was given by the test's earlier
        // startIntent.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        awaitTrue(splash::isFinishing);
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Controllers for every home screen opened in the current test, in opening order; open returns
     * the newest.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private MainActivity open(Intent intent) {
        opened.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** Home screens left open would stay on the (static) event bus for the next test. */
    @After
    public void closeHomeScreens() {
        // Each screen goes through pause, stop and destroy in lifecycle order, so none stays
        // subscribed on the event bus.
        for (ActivityController<MainActivity> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void backKeyShowsTheStayDialogWithTheBackendsAmountsThenGoesHome() throws Exception {
        Intent intent = startIntent(null);
        // The expected amount is read from the backend before the screen opens, so it does not
        // depend on what the UI later shows.
        double won = AdEventReporter.getInstance().getApi().nineLuck(TimeUtils.getUserId()).getResult().getWithDrawCash(); // an open withdrawal
        MainActivity main = open(intent);
        main.onBackPressed();
        // The stay dialog can appear after the back press returns, so the test polls instead of
        // checking at once.
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof NativeAdDialog);
        NativeAdDialog stay = (NativeAdDialog) ShadowDialog.getLatestDialog();
        assertTrue(stay.isShowing());
        // The first slot shows the withdrawal to two decimals plus the suffix; for example, 0.3
        // must read "0.30元".
        assertEquals(String.format("%.2f元", won), stay.binding.firstReward.tvAmount.getText().toString());
        assertEquals("0.00元", stay.binding.secondReward.tvAmount.getText().toString());
        main.onBackPressed(); // a second press soon after goes home
        // An intent with the home category means the second back press sent the app to the
        // launcher's home screen.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void cashTabSwitchesThePagerToTheCashPage() throws Exception {
        MainActivity main = open(startIntent(null));
        // Pager index 1 is the cash page and 0 is the video feed.
        main.findViewById(R.id.home_huaiwei).performClick();
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        main.findViewById(R.id.home_video).performClick();
        assertEquals(0, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void theTimeServiceTickReachesTheCashPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A real AppTimeService is created and registered as the binder for its component, so a
        // bind from the home screen receives this instance.
        AppTimeService service = Robolectric.buildService(AppTimeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppTimeService.class), service.onBind(new Intent(app, AppTimeService.class)));
        MainActivity main = open(startIntent(null));
        // Switching first ensures the cash fragment is in the adapter before its counter is read.
        main.switchFragment(1);
        GetCashFragment cash = (GetCashFragment) main.getVpAdapter().getItem(1);
        long before = cash.getDelayCashAdapter().getTimes();
        // Three seconds of looper time are expected to add exactly three to the counter, one per
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before + 3, cash.getDelayCashAdapter().getTimes());
    }

    @Test
    public void deepLinksRouteToTheStampRewardAndToTheCashPage() throws Exception {
        OutModel stampLink = new OutModel();
        // By the assertions below, out type 1108 keeps the pager on the feed and raises an
        // InnerRemainCountDialog showing 1.00.
        stampLink.setOutType(1108);
        MainActivity main = open(startIntent(stampLink));
        assertEquals(0, main.binding.viewPager.getCurrentItem());
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof InnerRemainCountDialog);
        assertEquals("1.00", ((InnerRemainCountDialog) ShadowDialog.getLatestDialog()).binding.amountText.getText().toString());

        OutModel cashLink = new OutModel();
        cashLink.setOutType(1101);
        // Opened directly, without the splash, carrying out type 1101, which must land on the cash
        // page.
        main = open(new Intent(main, MainActivity.class).putExtra("JUMP_INTENT_STATE_KEY", cashLink)); // a cold start
        assertEquals(1, main.binding.viewPager.getCurrentItem());
    }

    @Test
    public void aSignedInUsersLaterRunReachesTheHomeScreenWithoutConsent() throws Exception {
        startIntent(null); // the first run, with consent
        // Marks the user as signed in before the restart, so the second run skips consent.
        TimeUtils.setLogin(true); // e.g. after a WeChat bind
        assertEquals(0, restart().binding.viewPager.getCurrentItem());
    }

    @Test
    public void aRevokedCancellationRestoresTheUserOnBothSides() throws Exception {
        // A fixed ANDROID_ID makes every start register as the same device, so the user ID can be
        // compared before and after the cancellation.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1"); // one device, one user
        open(startIntent(null));
        long user = TimeUtils.getUserId();
        // Cancels the account: tick the agreement, press cancel, then confirm in the cancel
        // dialog, and wait for that screen to finish.
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        cancel.binding.agreeCheck.setChecked(true);
        cancel.binding.cancelButton.performClick();
        cancel.getCancelDialog().binding.okButton.performClick();
        awaitTrue(cancel::isFinishing);

        // The next start offers the cancellation dialogs: the first keeps the account and the
        // second revokes the cancellation.
        restart();
        ((AccountCancellationDialog) ShadowDialog.getLatestDialog()).binding.sure.performClick(); // keep the account
        ((CancellationDialog) ShadowDialog.getLatestDialog()).binding.confirmButton.performClick(); // revoke
        // Waits for the revoke toast before the third start, so the revoke has been processed.
        awaitTrue(() -> "已撤销注销".equals(ShadowToast.getTextOfLatestToast()));
        restart();
        // After the revoke, a start must not prompt about cancellation again, and both the local
        // user ID and the backend's user record must remain.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AccountCancellationDialog);
        assertEquals(user, TimeUtils.getUserId());
        assertNotNull(AdEventReporter.getInstance().getApi().userInfo(user));
    }

    /** Grants what [main] asked for last and answers its request; gives the permissions asked. */
    private List<String> grantAsked(MainActivity main) throws Exception {
        // The permission request can come after setup returns, so the helper waits for it.
        awaitTrue(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // An all-zero results array marks every permission as granted, because PERMISSION_GRANTED
        // is 0.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return List.of(asked.requestedPermissions);
    }

    @Test
    public void theFirstStartAsksForStorageAndTheNextForAllFiveThenSetsTheReminders() throws Exception {
        // A fake calendar provider is registered under the calendar authority, so reminder inserts
        // land in its tables.
        FakeCalendar calendar = Robolectric.buildContentProvider(FakeCalendar.class).create(CalendarContract.AUTHORITY).get();
        // The first start asks for the two storage permissions in this order; the restart asks for
        // five, after which reminders must reach the events table.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                grantAsked(open(startIntent(null))));
        assertEquals(5, grantAsked(restart()).size());
        awaitTrue(() -> calendar.tables.containsKey("events"));
    }

    @Test
    public void aBegunWithdrawalIsReportedThenMadeAndShownAsDone() throws Exception {
        Intent intent = startIntent(null);
        RpcApi api = AdEventReporter.getInstance().getApi();
        double won = api.nineLuck(TimeUtils.getUserId()).getResult().getWithDrawCash();
        // Takes the id of the first open withdrawal, which the posted event below refers to.
        long id = api.withdrawList(TimeUtils.getUserId()).get(0).getId();
        open(intent);
        // Posting on the default bus reaches the home screen opened just before, because it
        // registered on that bus.
        EventBus.getDefault().post(new BeginToGetDrawal(id, won));
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof WithdrawalSuccessDialog);
        assertEquals(String.format("%.2f", won), ((WithdrawalSuccessDialog) ShadowDialog.getLatestDialog()).binding.moneyNumber.getText().toString());
        // Once the withdrawal is made, the backend's list for the user is empty.
        assertTrue(api.withdrawList(TimeUtils.getUserId()).isEmpty());
    }
}
