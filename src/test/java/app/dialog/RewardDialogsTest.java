package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import com.bytedance.volc.voddemo.home.MainActivity;
import app.common.prefs.AppPreferences;
import com.mizhuan.kuku.R;
import com.yd.make.mi.model.VLuckWithdrawal;
import app.ui.dialog.MoreRewardClickListener;
import app.ui.dialog.MoreRewardCloseClickListener;
import app.ui.dialog.MoreRewardDelayedShow;
import app.ui.dialog.MoreRewardTomorrowClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The reward, lottery, withdrawal and merge-card dialogs, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest extends BackendTestBase {
    /**
     * JUnit creates a new instance for every test method, so each test gets a freshly set-up host
     * activity and an empty told list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> told = new ArrayList<>();

    /**
     * Wires a MoreRewardDialog as its caller does. The chance counter is passed by reference, so
     * the click listener can lower it and the test can read the new value.
     */
    private MoreRewardDialog treasureBox(Ref.IntRef chances) {
        MoreRewardDialog.ContextHolder builder = new MoreRewardDialog.ContextHolder();
        builder.setContext(activity);
        builder.setListener(new MoreRewardDialog.CloseAndLoadListener() {
            @Override public void onClose() { told.add("close"); }
            @Override public void onWithdrawalLoad() { told.add("video"); }
        });
        MoreRewardDialog reward = new MoreRewardDialog(builder.getActivity());
        // The listener is picked once, from the count at build time. With 2 chances the click uses
        // one; with 0 it goes to the tomorrow listener. Changing the counter later does not switch
        // an open box.
        reward.binding.actionButton.setOnClickListener(chances.element > 0
                ? new MoreRewardClickListener(reward, chances, builder)
                : new MoreRewardTomorrowClickListener(reward, builder));
        reward.binding.closeButton.setOnClickListener(new MoreRewardCloseClickListener(reward, builder));
        // The delayed show runs 200 ms after posting. The one-second idle below advances the
        // looper past it, and that is what makes the delayed image visible when the test checks
        // it.
        reward.getHandler().postDelayed(new MoreRewardDelayedShow(reward, builder), 200);
        reward.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return reward;
    }

    @Test
    public void treasureBoxUsesAChanceForTheVideoAndOtherwiseCloses() {
        Ref.IntRef chances = new Ref.IntRef();
        chances.element = 2;
        MoreRewardDialog box = treasureBox(chances);
        assertEquals(android.view.View.VISIBLE, box.binding.delayedImage.getVisibility());
        // With 2 chances the click leaves 1, closes the box and adds video.
        box.binding.actionButton.performClick();
        assertEquals(1, chances.element);
        assertFalse(box.isShowing());
        treasureBox(chances).binding.closeButton.performClick();
        chances.element = 0;
        // With the counter set to 0, the same button closes through the tomorrow listener and adds
        // a second close, while the counter stays 0.
        treasureBox(chances).binding.actionButton.performClick();
        assertEquals(0, chances.element);
        assertEquals(List.of("video", "close", "close"), told);
    }

    /**
     * The one-second idle runs what the built dialog posted, so the test can check the amount text
     * and the ad container.
     */
    private DelayedWithdrawalDialog delayedWithdrawal() {
        DelayedWithdrawalDialog.Builder builder = new DelayedWithdrawalDialog.Builder(activity);
        builder.getParams().setAmount(1.5);
        builder.setListener(new DelayedWithdrawalDialog.WithdrawalEventListener() {
            @Override public void onClose() { told.add("close"); }
            @Override public void onFind() { told.add("withdraw page"); }
        });
        DelayedWithdrawalDialog dialog = builder.build();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return dialog;
    }

    @Test
    public void delayedWithdrawalShowsAmountAndAdThenFliesOnceToTheWithdrawPage() {
        AppContext.INSTANCE.setContext(activity.getApplication());
        DelayedWithdrawalDialog dialog = delayedWithdrawal();
        assertEquals("1.50", dialog.binding.key.getText().toString());
        assertEquals(1, dialog.binding.adContainer.getChildCount());
        // The button is clicked twice, yet told must end with a single withdraw page entry, so the
        // second click has to be ignored. The idle afterwards lets the dialog finish and close.
        dialog.binding.rView.performClick();
        dialog.binding.rView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        delayedWithdrawal().binding.close.performClick();
        assertEquals(List.of("withdraw page", "close"), told);
    }

    /**
     * Idling without advancing time is enough for the ad to be attached. It is checked here for
     * every dialog this helper builds.
     */
    private RestoreContinueDialog keepStreak() {
        RestoreContinueDialog.RestoreDialogBuilder builder = new RestoreContinueDialog.RestoreDialogBuilder(activity);
        builder.getConfig().setCallback(new RestoreContinueDialog.RestoreCallback() {
            @Override public void onSubmit() { told.add("keep"); }
            @Override public void onDeny() { told.add("deny"); }
        });
        RestoreContinueDialog dialog = builder.build();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.binding.adContainer.getChildCount());
        return dialog;
    }

    @Test
    public void keepStreakTellsKeepDenyOrKeepsItWhenTheCountdownEnds() {
        AppContext.INSTANCE.setContext(activity.getApplication());
        // The video button answers keep. The forbid button and the close button both answer deny.
        keepStreak().binding.btnVideo.performClick();
        keepStreak().binding.forbidBtn.performClick();
        keepStreak().binding.close.performClick();
        // The fourth dialog gets no click. Seven seconds of looper time run its countdown out,
        // after which it has closed and answered keep.
        RestoreContinueDialog waited = keepStreak();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertFalse(waited.isShowing());
        assertEquals(List.of("keep", "deny", "deny", "keep"), told);
    }

    @Test
    public void mergeResultShowsItsAdAndTellsCloseOnlyWithItsActivitySet() {
        ComposeCardSuccessDialog dialog = new ComposeCardSuccessDialog(activity);
        dialog.setListener(() -> told.add("close"));
        dialog.setTitle("code");
        dialog.setSubtitle("native_compose_card");
        dialog.setCallback(new app.ad.feed.AdFeedManager(activity, new FlowAdLoadCallback(dialog, activity)));
        dialog.getCallback().loadAd("code", 1, 1, 292, 325);
        dialog.binding.btnConfirm.setOnClickListener(new DialogClickListener(dialog));
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.binding.adContainer.getChildCount());
        // With no activity set, the confirm click still tells close, but the dialog stays open.
        dialog.binding.btnConfirm.performClick();
        assertTrue("no activity set: the window stays", dialog.isShowing());
        // Once the activity is set, the same click closes the window and tells close a second
        // time.
        dialog.setActivity(activity);
        dialog.binding.btnConfirm.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("close", "close"), told);
    }

    @Test
    public void mergeCardNoticeClosesItselfAndTellsTheCallerOnce() {
        MargeCardDialog.Builder cardBuilder = new MargeCardDialog.Builder();
        cardBuilder.setActivity(activity);
        cardBuilder.setOnEventListener(new MargeCardDialog.CloseListener() {
            @Override public void onClose() { told.add("next"); }
        });
        MargeCardDialog dialog = new MargeCardDialog(cardBuilder.getActivity());
        dialog.setBuilder(cardBuilder);
        // The runnable is due 1400 ms after posting. After the first one-second idle it has not
        // run; after the second it has, so the dialog closes and tells next exactly once.
        dialog.getHandler().postDelayed(new DialogShowRunnable(dialog), 1400L);
        dialog.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("next"), told);
    }

    /** The reward the backend stand-in recorded for this user's latest draw. */
    private double lastDrawOnBackend() {
        // The latest draw is the last entry of the backend's list. An empty list throws here and
        // fails the test.
        List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> all = AdEventReporter.getInstance().getApi().withdrawList(userId);
        return all.get(all.size() - 1).getWithdrawCash();
    }

    @Test
    public void nineGridFromTheFeedLandsOnTheCellOfTheAmountTheBackendChose() throws InterruptedException {
        TimeUtils.setUserId(userId);
        // The list is static and outlives a single test, so it is cleared first; otherwise the
        // wait below could end on an entry from an earlier test.
        MainActivity.withdrawalDataList.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppPreferences.getInstance().putBoolean("IS_USER_LOGIN", true);
        TimeUtils.saveNum(4); // the answers reached the nine-grid's total: a draw is due
        main.findViewById(R.id.task_lottie).performClick();
        NineRewardDialog dialog = (NineRewardDialog) ShadowDialog.getLatestDialog();
        dialog.binding.nineBtn.performClick();
        // An entry in the home screen's list means the backend's draw has come back. The
        // six-second idle then lets the grid's run finish.
        awaitTrue(() -> !MainActivity.withdrawalDataList.isEmpty());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // For example, a draw of 0.7 maps to cell 7, so only include_lottery7 may show its shadow.
        // An amount missing from the map makes get return null, and the unboxing then throws.
        int cell = Map.of(0.3, 0, 0.5, 5, 0.7, 7, 0.8, 2).get(lastDrawOnBackend()); // the grid's cells
        int[] cells = {R.id.include_lottery0, R.id.include_lottery1, R.id.include_lottery2, R.id.include_lottery3,
                R.id.include_lottery4, R.id.include_lottery5, R.id.include_lottery6, R.id.include_lottery7};
        for (int i = 0; i < 8; i++) {
            android.view.View shadow = dialog.binding.nineRewardView.findViewById(cells[i]).findViewById(R.id.view_shadow);
            assertEquals("cell " + i, i == cell ? android.view.View.VISIBLE : android.view.View.GONE, shadow.getVisibility());
        }
    }

    @Test
    public void wheelFromTheFeedsDailySheetStopsOnItsWithdrawalSlotAndTheFeedOpensTheWithdrawal() throws InterruptedException {
        TimeUtils.setUserId(userId);
        // Records 100 answers for this user directly through the API before the home screen is
        // built, so the screen starts from that state.
        for (int i = 0; i < 100; i++) AdEventReporter.getInstance().getApi().afterAnswer(userId, 0, true, null, 0, null, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.day_box_img).performClick();
        EverydayTaskDialog tasks = (EverydayTaskDialog) ShadowDialog.getLatestDialog();
        // The sheet's first button gets its listener only later, so the test waits for it before
        // clicking.
        awaitTrue(tasks.binding.oneBtn::hasOnClickListeners);
        tasks.binding.oneBtn.performClick();
        CircleRewardDialog wheel = (CircleRewardDialog) ShadowDialog.getLatestDialog();
        awaitTrue(() -> wheel.getHasResult());
        assertEquals(0.3, lastDrawOnBackend(), 0.001);
        assertEquals(7, wheel.getTargetPos());
        // Four seconds of looper time let the spin end. After that the wheel has closed, and the
        // newest dialog is the withdrawal one the feed opened.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(wheel.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedOpenDialog);
    }

    private WithdrawalDialog withdrawalOffer() {
        WithdrawalDialog.Builder builder = new WithdrawalDialog.Builder(activity);
        builder.getConfig().setExplainType(1);
        builder.getConfig().setAmount(0.3);
        builder.setEventListener(new WithdrawalDialog.EventListener() {
            @Override public void onClose() { told.add("close"); }
            @Override public void onWithdrawalLoad() { told.add("withdraw"); }
        });
        return builder.build();
    }

    @Test
    public void withdrawalOfferShowsBadgeAmountAndAdAndTellsCloseOrWithdraw() throws InterruptedException {
        app.adreport.api.ApiClient.baseUrl = com.alipay.mobile.framework.service.common.RpcService.gatewayUrl;
        WithdrawalDialog offer = withdrawalOffer();
        assertEquals("新人专享", offer.binding.number.getText().toString());
        assertEquals("0.30", offer.binding.key.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals(1, offer.binding.adContainer.getChildCount());
        List<String> adReports = new ArrayList<>();
        // Polls until exactly two reports exist. On each pass the list is rebuilt under the
        // backend's lock, so it holds only the current contents.
        awaitTrue(() -> {
            synchronized (backend) {
                adReports.clear();
                backend.adReports.forEach(r -> adReports.add(r.get("action").getAsString() + " "
                        + r.getAsJsonObject("extendParam").get("event").getAsString()));
            }
            return adReports.size() == 2;
        });
        // Reset right after the wait and before any assertion, so a failing assertion does not
        // leave reporting aimed at this test's server.
        app.adreport.api.ApiClient.baseUrl = null;
        java.util.Collections.sort(adReports); // sent from background threads
        assertEquals(List.of("native_withdrawal_dialog ad_request_success", "native_withdrawal_dialog ad_show"), adReports);
        offer.binding.close.performClick();
        assertFalse(offer.isShowing());
        withdrawalOffer().binding.rView1.performClick();
        assertEquals(List.of("close", "withdraw"), told);
    }

    @Test
    public void withdrawalSuccessShowsTheAmountAndAdAndGoesOnOnce() {
        WithdrawalSuccessDialog.Builder builder = new WithdrawalSuccessDialog.Builder(activity);
        builder.getConfig().setTitle("1.50");
        builder.getConfig().setListener(new WithdrawalSuccessDialog.WithdrawalListener() {
            @Override public void onWithdrawalSubmit() { told.add("next"); }
        });
        WithdrawalSuccessDialog dialog = builder.buildAndShow();
        assertEquals("1.50", dialog.binding.moneyNumber.getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.binding.adContainer.getChildCount());
        // A double click must close the dialog and tell next only once.
        dialog.binding.closeAgein.performClick();
        dialog.binding.closeAgein.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("next"), told);
    }
}
