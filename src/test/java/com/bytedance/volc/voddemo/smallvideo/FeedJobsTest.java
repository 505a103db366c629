/*
 * Exercises the video feed on the main screen against the test backend: answers and their pay,
 * reward ads, the nine-grid lottery, the treasure box, withdrawals, play records and the top bar's
 * buttons. openFeed resets static ad state, opens the screen, waits for items and then lets 600 ms
 * pass. run advances real time and looper time together, because the feed mixes wall-clock
 * debounces with looper timers. Waits are capped polling loops followed by an assertion that
 * reports what was missing, and the screen is destroyed after each test.
 */
package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ad.reward.TimeUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ad.manager.RewardNormalAdManager;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import app.common.UserInfoCallback;
import app.dialog.MoreRewardDialog;
import app.dialog.NineRewardDialog;
import app.dialog.UserInfoDialog;
import app.dialog.WithdrawalDelayDialog;
import app.dialog.WithdrawalDialog;
import app.dialog.WithdrawalSuccessDialog;
import app.common.prefs.AppPreferences;
import com.bytedance.volc.voddemo.home.VPAdapter;
import app.common.UserInfoCallbackWrapper;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.mizhuan.kuku.R;
import com.yd.make.mi.model.VContentItem;
import com.yd.make.mi.model.VMergeCard;
import com.yd.make.mi.model.VUserInfo;

import com.google.gson.JsonArray;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The feed's jobs on the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends BackendTestBase {
    /**
     * Set by openFeed: the screen's controller, its activity, its video fragment and the
     * fragment's list.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private SmallVideoFragment feed;
    private RecyclerView list;

    private void openFeed() throws Exception {
        // Points the app at the backend's test user before the screen reads it.
        TimeUtils.setUserId(userId);
        // A fresh start: no reward loader nor load left over from an earlier test's screen (its video may still play).
        SmallVideoFragment.mAdRewardNormalManager = null;
        SmallVideoFragment.mLoadRewardNormalSuccess = false;
        RewardNormalAdManager.isLoading = RewardNormalAdManager.loading = false;
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // The feed fragment is found by type; if several matched, the last one would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmallVideoFragment) feed = (SmallVideoFragment) f;
        }
        list = main.findViewById(com.step.common.R.id.recycler_view);
        awaitTrue(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Gives the first page 600 ms more after items appear, so its startup timers have run
        // before the test acts.
        run(600);
    }

    /** A main screen left open would stay on the (static) event bus for the next test. */
    @After
    public void closeMainScreen() {
        if (screen != null) screen.pause().stop().destroy();
    }

    /** Lets [ms] pass, on the wall clock (the feed's debounces) and on the main looper's clock. */
    private static void run(long ms) throws InterruptedException {
        // Sleeps first so wall-clock debounces expire, then idles the looper for the same span so
        // tasks due in it run; run(600) therefore costs 600 ms of real time.
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View answer(int position, boolean right) {
        VContentItem item = MainActivity.Companion.getContentList().get(position);
        // Chooses the button: if right is false and answer one is right, one is false, so answer2
        // (the wrong one) is clicked.
        boolean one = item.isAnswerOneRight() == right;
        // Only a laid-out row can be answered; findViewByPosition returns null for a row that is
        // not laid out.
        View row = list.getLayoutManager().findViewByPosition(position);
        View button = row.findViewById(one ? R.id.que_bottom_answer1 : R.id.que_bottom_answer2);
        // performClick returns true only if the button has a click listener, so this also checks
        // the answer is wired.
        assertTrue(button.performClick());
        return button;
    }

    private double backendCash() throws Exception {
        // The callback may arrive on another thread, so an AtomicReference hands the info to
        // await.
        AtomicReference<VUserInfo> info = new AtomicReference<>();
        AdEventReporter.getInstance().getUserInfo(userId, new UserInfoCallbackWrapper(new UserInfoCallback() {
            @Override public void onSucess(VUserInfo userInfo) { info.set(userInfo); }
            @Override public void onFail() { }
        }));
        return await(info).balance;
    }

    @Test
    public void rightAnswerReachesTheBackendAndRaisesTheTopCash() throws Exception {
        openFeed();
        String before = feed.binding.runText.getText().toString();
        answer(0, true);
        // The local cash rises first; the backend's balance must then match it within 0.001.
        awaitTrue(() -> TimeUtils.getCash() > 0);
        assertEquals(TimeUtils.getCash(), backendCash(), 0.001);
        // the first answer asks for the user's details once; closing the prompt goes on
        ((UserInfoDialog) ShadowDialog.getLatestDialog()).getBinding().badgeImage.performClick();
        // Polls for up to 30 × 100 ms = 3 s for the top text to change.
        for (int i = 0; i < 30 && feed.binding.runText.getText().toString().equals(before); i++) run(100);
        // Top cash is shown to two decimals; for example, 0.3 reads "0.30".
        assertEquals(String.format("%.2f", TimeUtils.getCash()), feed.binding.runText.getText().toString());
        awaitPage(1);
    }

    @Test
    public void everyFourthRightAnswerShowsARewardAdThatPaysThenTheNineGridLottery() throws Exception {
        openFeed();
        double answersPaid = 0;
        for (int page = 0; page < 4; page++) {
            answer(page, true);
            double before = answersPaid;
            // before is copied into a local because the lambda needs an effectively final value;
            // each answer must raise cash above the previous total.
            awaitTrue(() -> TimeUtils.getCash() > before);
            answersPaid = TimeUtils.getCash();
            // Only the first answer brings up the user-details prompt.
            if (page == 0) ((UserInfoDialog) ShadowDialog.getLatestDialog()).getBinding().badgeImage.performClick();
            // Pages 0 to 2 move on to the next item; after the fourth answer the ad and lottery
            // take over.
            if (page < 3) awaitPage(page + 1);
            run(600);
        }
        // Polls for up to 6 s for the ad's reward on top of the answers' pay.
        for (int i = 0; i < 60 && TimeUtils.getCash() == answersPaid; i++) run(100);
        assertTrue("the ad's reward is paid", TimeUtils.getCash() > answersPaid);
        assertEquals(TimeUtils.getCash(), backendCash(), 0.001);
        // the video plays, then its close shows the reward in the top cash
        run(GMMediationAdSdk.PLAY_MILLIS);
        for (int i = 0; i < 30 && !feed.binding.runText.getText().toString().equals(String.format("%.2f", TimeUtils.getCash())); i++) run(100);
        assertEquals(String.format("%.2f", TimeUtils.getCash()), feed.binding.runText.getText().toString());
        // the fourth answer also reaches the nine-grid's total: its lottery opens, and closing it goes on
        for (int i = 0; i < 30 && !(ShadowDialog.getLatestDialog() instanceof NineRewardDialog); i++) run(100);
        NineRewardDialog nine = (NineRewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(nine.isShowing());
        nine.binding.nineClose.performClick();
        // Closing the lottery must let the feed move on to item 4.
        awaitPage(4);
    }

    /** Runs until the latest dialog is a [type] (at most 12 s) and returns it. */
    private static <T> T awaitDialog(Class<T> type) throws InterruptedException {
        // Polls at most 60 × 200 ms = 12 s; Class.cast returns null for a null dialog and throws
        // for a dialog of another type.
        for (int i = 0; i < 60 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) run(200);
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static long gridsShown() {
        // Counts every NineRewardDialog shown so far in the test, including closed ones.
        return ShadowDialog.getShownDialogs().stream().filter(NineRewardDialog.class::isInstance).count();
    }

    @Test
    public void afterANineGridDrawAndAnAdTheGridWaitsForTheNextTotal() throws Exception {
        // Three right answers are recorded directly at the backend, so the first answer on screen
        // is the fourth and reaches the grid's total.
        for (int i = 0; i < 3; i++) AdEventReporter.getInstance().getApi().afterAnswer(userId, 0, true, null, 0, null, 0);
        // Marks the user as logged in through the same preference key the app reads.
        AppPreferences.getInstance().putBoolean("IS_USER_LOGIN", true);
        openFeed();
        answer(0, true); // the fourth answer: the grid opens, its draw wins a withdrawal
        awaitDialog(NineRewardDialog.class).binding.nineBtn.performClick();
        awaitDialog(WithdrawalDialog.class).binding.close.performClick();
        main.binding.homeHuaiwei.performClick(); // the cash tab: the withdrawal's record, its reward video
        GetCashFragment page = (GetCashFragment) ((VPAdapter) main.binding.viewPager.getAdapter()).getItem(1);
        page.binding.tabWithdrawList.performClick();
        awaitTrue(() -> page.binding.withdrawList.findViewHolderForAdapterPosition(0) != null);
        page.binding.withdrawList.findViewHolderForAdapterPosition(0).itemView.performClick();
        WithdrawalSuccessDialog paid = awaitDialog(WithdrawalSuccessDialog.class);
        // Three seconds after the withdrawal's video dialog, no second grid may have opened.
        run(3000);
        assertEquals(1, gridsShown());
        paid.binding.closeAgein.performClick();
        // Three more backend answers make the next answer on screen the eighth, which reaches the
        // grid's next total.
        for (int i = 0; i < 3; i++) AdEventReporter.getInstance().getApi().afterAnswer(userId, 0, true, null, 0, null, 0);
        main.binding.homeVideo.performClick();
        // Answers the item the feed currently shows, since the cash tab visit may have moved it.
        answer(pager().findFirstCompletelyVisibleItemPosition(), true); // the eighth
        awaitDialog(NineRewardDialog.class);
        assertEquals(2, gridsShown());
    }

    @Test
    public void aPlayRecordCarriesThePageAndIndexOfItsItem() throws Exception {
        openFeed();
        answer(0, false);
        awaitPage(1);
        run(1000); // a record at most each second
        answer(1, false);
        awaitPage(2);
        // The backend records plays from its own thread, so the list is read under its lock.
        awaitTrue(() -> { synchronized (backend) { return !backend.plays.isEmpty(); } });
        JsonArray play = backend.plays.get(0); // user, token, vid, played ms, type, page, index
        int position = 0;
        while (!MainActivity.Companion.getContentList().get(position).getVid().equals(play.get(2).getAsString())) position++;
        // The record must belong to an item after the first, with page 1 and that item's index.
        assertTrue(position > 0);
        assertEquals(1, play.get(5).getAsInt());
        assertEquals(position, play.get(6).getAsInt());
        assertEquals(1, TimeUtils.getCurrentPage()); // the page the feed resumes from
    }

    @Test
    public void theTreasureBoxCountsDownFromTheFirstStartAndOpensOncePerChance() throws Exception {
        AppPreferences.getInstance().putInt("LUCK_DRAW_COUNT", 2); // the server's count (no reply carries it)
        openFeed();
        // The countdown reads minutes and seconds, with minutes 00 or 01.
        assertTrue(feed.binding.text1.getText().toString().matches("0[01]:[0-5][0-9]")); // the box counts down
        // Each round expects one chance fewer: 2, then 1, then 0.
        for (String left : new String[] {"2", "1", "0"}) {
            // a minute on, the box opens once an ad is ready (else the countdown starts again)
            for (int s = 0; s < 150 && feed.binding.animation2.getVisibility() != View.VISIBLE; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            feed.binding.animation2.performClick();
            MoreRewardDialog box = (MoreRewardDialog) ShadowDialog.getLatestDialog();
            assertEquals("今日还有" + left + "次机会", box.binding.rewardText.getText().toString());
            box.binding.actionButton.performClick(); // the video, or with no chance left: closes
            run(GMMediationAdSdk.PLAY_MILLIS);
            screen.pause().resume(); // the video's own screen (GroMore's) covered the feed
            shadowOf(Looper.getMainLooper()).idle(); // the countdown starts again
        }
        // After three opens, no luck chances remain for the day.
        assertEquals(0, TimeUtils.getTodayLuckChances());
    }

    @Test
    public void aCardGrownToAWithdrawalComesWithTheNextRightAnswerAsTheDelayedList() throws Exception {
        app.net.api.client.RpcApi api = AdEventReporter.getInstance().getApi();
        for (int i = 0; i < 25; i++) api.afterAnswer(userId, 0, true, null, 0, null, 0); // five cards, 1.50 together
        List<Long> ids = new ArrayList<>();
        // Merges the listed cards through the API; the assertion below expects the result to
        // surface as a 1.50 delayed withdrawal.
        for (VMergeCard c : api.mergeCardList(userId, 0, 1)) ids.add(c.id);
        api.mergeCards(0, ids.get(0), ids);
        openFeed();
        answer(0, true);
        // Polls for up to 6 s for the delayed-withdrawal dialog after the right answer.
        for (int i = 0; i < 60 && !(ShadowDialog.getLatestDialog() instanceof WithdrawalDelayDialog); i++) run(100);
        WithdrawalDelayDialog delayed = (WithdrawalDelayDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.50", delayed.binding.f.getText().toString());
    }

    @Test
    public void wrongAnswerPaysNothingAndTheFeedMovesOn() throws Exception {
        openFeed();
        answer(0, false);
        // By this assertion, a wrong answer leaves the item in answer state 2.
        assertEquals(2, MainActivity.Companion.getContentList().get(0).getAnswerState());
        awaitPage(1);
        // A wrong answer must leave both the backend balance and the top text at zero.
        assertEquals(0.0, backendCash(), 0.001);
        assertEquals("0.00", feed.binding.runText.getText().toString());
    }

    /** On a phone-sized screen the second answer lies above the bottom bar: a tap on its centre answers. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void tapOnTheSecondAnswersCentreAnswersNotTheCashTab() throws Exception {
        openFeed();
        View button = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.que_bottom_answer2);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The button's centre in window coordinates is where a real tap would land.
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        View root = main.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time are sent through the decor view, so hit
        // testing decides which view gets the tap.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        run(100);
        // The answer must be taken and the pager must stay on the feed (0), not switch to the cash
        // tab.
        assertNotEquals(0, MainActivity.Companion.getContentList().get(0).getAnswerState());
        assertEquals(Integer.valueOf(0), main.getCurrentItem());
    }

    @Test
    public void aVideoThatCannotPlayIsSkipped() throws Exception {
        openFeed();
        // With item 1's vid removed, the feed must skip it and settle on item 2 after the answer.
        MainActivity.Companion.getContentList().get(1).setVid(null);
        answer(0, false);
        awaitPage(2);
    }

    @Test
    public void autoScrollSwitchedOffKeepsTheAnsweredVideo() throws Exception {
        openFeed();
        feed.binding.switchButton.performClick();
        // The switch shows animation6 as its off state.
        assertEquals(View.VISIBLE, feed.binding.animation6.getVisibility());
        answer(0, false);
        // 1.5 s after an answer, the feed must still show item 0.
        run(1500);
        assertEquals(0, pager().findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void barrageButtonHidesAndShowsTheBarrage() throws Exception {
        openFeed();
        View button = main.findViewById(R.id.top_dan_iv);
        button.performClick();
        assertEquals(View.GONE, feed.binding.danView.getVisibility());
        // 600 ms between the clicks lets the button's debounce pass, so the second click counts.
        run(600);
        button.performClick();
        assertEquals(View.VISIBLE, feed.binding.danView.getVisibility());
    }

    @Test
    public void withdrawalButtonOpensTheCashTab() throws Exception {
        openFeed();
        main.findViewById(R.id.top_withdrawal_btn).performClick();
        assertEquals(Integer.valueOf(1), main.getCurrentItem());
    }

    private LinearLayoutManager pager() {
        return (LinearLayoutManager) list.getLayoutManager();
    }

    private void awaitPage(int position) throws Exception {
        // Polls for up to 4 s for the given item to be fully visible.
        for (int i = 0; i < 40 && pager().findFirstCompletelyVisibleItemPosition() != position; i++) run(100);
        assertEquals(position, pager().findFirstCompletelyVisibleItemPosition());
    }
}
