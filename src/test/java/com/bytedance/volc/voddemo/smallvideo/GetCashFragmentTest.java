/*
 * Robolectric tests drive the cash tab of MainActivity against the backend that BackendTestBase
 * provides. Each test first calls openCashTab, seeds the user's records straight through RpcApi,
 * clicks homeHuaiwei to show the tab, then taps views and waits until the page, its dialogs and
 * the backend agree. SmallVideoFragment, RewardNormalAdManager and MainActivity.withdrawalDataList
 * hold static state that outlives a screen, so openCashTab resets the reward-ad fields before it
 * builds the activity, and closeScreen tears the activity down after every test. Flows that play a
 * reward video wait with awaitAfterTheAd, which also moves the main looper's clock; the rest use
 * the inherited awaitTrue.
 */
package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ad.reward.TimeUtils;
import app.ad.manager.RewardNormalAdManager;
import app.base.common.util.AppContext;
import app.common.prefs.AppPreferences;
import app.dialog.ComposeCardMoneyDialog;
import app.dialog.DialogActivityRule;
import app.dialog.WithdrawalSuccessDialog;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import app.net.api.client.RpcApi;
import com.activity.MiSettingActivity;
import com.activity.WithdrawalListActivity;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.home.VPAdapter;
import com.bytedance.volc.voddemo.settings.adapter.DelayCashViewHolder;
import com.html.activity.UserLinkActivity;
import com.mizhuan.kuku.R;
import com.yd.make.mi.model.VAnswer;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VMergeCard;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cash tab of the main screen, with a signed-in user's records on the backend. */
@RunWith(RobolectricTestRunner.class)
public class GetCashFragmentTest extends BackendTestBase {
    /**
     * Kept so closeScreen can run the activity through pause, stop and destroy; it stays null
     * until openCashTab runs.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    /**
     * Copied from the inherited userId by openCashTab and 0 before that, so any backend call that
     * uses it must come after opening the tab.
     */
    private long uid;
    /**
     * Taken from the reporter singleton, so tests seed and check backend records on the same
     * client the app uses.
     */
    private final RpcApi api = AdEventReporter.getInstance().getApi();

    private GetCashFragment openCashTab() {
        // The user id is stored in TimeUtils before the activity is built, so the screen loads
        // this test user's records.
        TimeUtils.setUserId(uid = userId);
        // A fresh start: no reward loader (shared by the feed pages) nor load left over from an earlier test's screen.
        SmallVideoFragment.mAdRewardNormalManager = null;
        SmallVideoFragment.mLoadRewardNormalSuccess = false;
        RewardNormalAdManager.isLoading = RewardNormalAdManager.loading = false;
        // setup() takes the activity through create, start and resume before the fragment is
        // fetched.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        AppPreferences.getInstance().putBoolean("IS_USER_LOGIN", true); // signed in (the WeChat stand-in signs nobody in)
        // The cash page is the pager adapter's second item; the casts throw if the adapter or its
        // order changes.
        return (GetCashFragment) ((VPAdapter) main.binding.viewPager.getAdapter()).getItem(1);
    }

    @After
    public void closeScreen() {
        // The null check skips teardown for a test that failed before openCashTab built a screen.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** Like awaitTrue, the looper's clock moving on too: the feed retries a reward ad that is not loaded yet each second. */
    private static void awaitAfterTheAd(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep plus 100 ms of looper time: about 3 s of wall
        // time and 30 s of simulated time, which lets the once-a-second retry run about 30 times.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The condition is checked once more, so a run that ends out of rounds fails with this
        // message.
        assertTrue("no reward video and withdrawal", done.getAsBoolean());
    }

    private static TextView row(RecyclerView list, int position) throws InterruptedException {
        // The list fills after an asynchronous load, so the wait covers the holder at that
        // position being bound; the cast then assumes each row's item view is a TextView.
        awaitTrue(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsTabListsTheWithdrawalsAndATapWithdrawsOneAfterTheRewardVideo() throws Exception {
        GetCashFragment page = openCashTab();
        // nineLuck creates a withdrawal on the backend, and its reward id is the record the tap
        // below must pay out.
        long won = api.nineLuck(uid).getResult().getRewardId();
        main.binding.homeHuaiwei.performClick();
        // Waits for the static withdrawal list, which the tab fills from the backend, before the
        // records tab is opened.
        awaitTrue(() -> !MainActivity.withdrawalDataList.isEmpty());
        page.binding.tabWithdrawList.performClick();
        TextView record = row(page.binding.withdrawList, 0);
        // The actual row text is the assertion message, so a failure shows what the row held.
        assertTrue(record.getText().toString(), record.getText().toString().contains("元  剩余"));

        record.performClick();
        // The success dialog appears only after the reward video, so this wait also moves the
        // looper clock.
        awaitAfterTheAd(() -> ShadowDialog.getLatestDialog() instanceof WithdrawalSuccessDialog);
        assertTrue(api.paidWithdrawals(uid).stream().anyMatch(w -> w.getId() == won));
        // A paid withdrawal must also leave the shared static list, not only move to the backend's
        // paid records.
        assertTrue(MainActivity.withdrawalDataList.stream().noneMatch(w -> w.getId() == won));
    }

    @Test
    public void aDelayedCardIsWithdrawnAfterTheRewardVideoAndThePageReloadsOnceTheSuccessIsSeen() throws Exception {
        GetCashFragment page = openCashTab();
        for (int i = 0; i < 25; i++) api.afterAnswer(uid, 0, true, null, 0, null, 0); // five cards, 1.50 together
        List<Long> ids = new ArrayList<>();
        // mergeCardList returns the cards the answers created; their ids are collected for the
        // merge.
        for (VMergeCard c : api.mergeCardList(uid, 0, 1)) ids.add(c.id);
        // The first id is both the merge target and one of the merged ids, so all the cards become
        // one card whose 1.50 the success dialog shows later.
        api.mergeCards(System.currentTimeMillis(), ids.get(0), ids);
        main.binding.homeHuaiwei.performClick();
        RecyclerView cards = page.binding.delayList;
        // Polls until position 0 is bound as a card holder, since the list fills from the tab's
        // asynchronous load.
        awaitTrue(() -> cards.findViewHolderForAdapterPosition(0) instanceof DelayCashViewHolder);
        DelayCashViewHolder card = (DelayCashViewHolder) cards.findViewHolderForAdapterPosition(0);
        assertEquals("去提现", card.getDelay_to_cash_btn().getText().toString());
        // The count before the withdrawal; after the dialog closes it must drop by one, from 3 to
        // 2.
        awaitTrue(() -> page.binding.tabAllCount.getText().toString().equals("3张"));

        card.itemView.performClick();
        awaitAfterTheAd(() -> ShadowDialog.getLatestDialog() instanceof WithdrawalSuccessDialog);
        WithdrawalSuccessDialog success = (WithdrawalSuccessDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.50", success.binding.moneyNumber.getText().toString());
        // After the withdrawal the backend lists no cards for the user.
        assertTrue(api.mergeCardList(uid, 0, 1).isEmpty());
        success.binding.closeAgein.performClick();
        awaitTrue(() -> page.binding.tabAllCount.getText().toString().equals("2张")); // the page reloaded the user's counts
        awaitTrue(() -> page.binding.delayEmptyLayout.getVisibility() == android.view.View.VISIBLE); // no cards left (its own reply)
    }

    @Test
    public void aCardLockedUntilAnswersShowsItsLockText() throws Exception {
        GetCashFragment page = openCashTab();
        main.binding.homeHuaiwei.performClick();
        // Lets the page's own loads finish first, so their replies cannot replace the card fed in
        // by hand below.
        settle();
        VMergeCard locked = new VMergeCard();
        locked.status = 2; // 去答题
        locked.lockedDetail = "去答题";
        // Shown by hand, because the card goes straight into the adapter and not through the
        // page's load.
        page.binding.delayCardListLayout.setVisibility(View.VISIBLE);
        page.getDelayCashAdapter().setAdapterData(List.of(locked), true, false);
        RecyclerView cards = page.binding.delayList;
        awaitTrue(() -> cards.findViewHolderForAdapterPosition(0) instanceof DelayCashViewHolder);
        // A locked card's countdown title shows its lockedDetail text.
        assertEquals("去答题", ((DelayCashViewHolder) cards.findViewHolderForAdapterPosition(0)).getDownTimeTitle().getText().toString());
    }

    @Test
    public void aRecordWhoseTimeHasRunOutIsDroppedFromTheRecordsList() throws Exception {
        GetCashFragment page = openCashTab();
        main.binding.homeHuaiwei.performClick();
        settle(); // the page's own fetches of the (empty) list
        VLuckWithdrawal.ResultDTO.UserWithdrawDTO over = new VLuckWithdrawal.ResultDTO.UserWithdrawDTO();
        over.setId(7);
        // An expiry time one second in the past makes the record expired as soon as the tab
        // renders it.
        over.setExpireTime(System.currentTimeMillis() - 1000);
        // Added directly to the static list that the records tab reads when it is opened.
        MainActivity.withdrawalDataList.add(over);
        page.binding.tabWithdrawList.performClick();
        // Right after the tap the expired record is still listed; the next wait proves a later
        // pass removes it.
        assertEquals(1, page.binding.withdrawList.getAdapter().getItemCount());
        awaitTrue(() -> page.binding.withdrawList.getAdapter().getItemCount() == 0);
        assertEquals(android.view.View.GONE, page.binding.withdrawListLayout.getVisibility());
    }

    @Test
    public void aPickedAmountIsTakenFromTheBalanceIntoAWithdrawal() throws Exception {
        GetCashFragment page = openCashTab();
        VAnswer answer = null;
        // Seventeen answers leave the balance that the next line stores, 5.10.
        for (int i = 0; i < 17; i++) answer = api.afterAnswer(uid, 0, true, null, 0, null, 0);
        TimeUtils.saveCash(answer.getCash()); // 5.10, kept as the feed keeps it after an answer
        main.binding.homeHuaiwei.performClick();
        TextView five = row(page.binding.cashGrid, 0);
        assertEquals("5元", five.getText().toString());
        assertEquals("余额不足", row(page.binding.cashGrid, 1).getText().toString());
        five.performClick();
        assertEquals("立即提现", page.binding.withdrawButtonText.getText().toString());

        page.binding.withdrawButton.performClick();
        awaitTrue(() -> !MainActivity.withdrawalDataList.isEmpty());
        // A delta of 0 means the backend's first withdrawal must be exactly 5.0.
        assertEquals(5.0, api.withdrawList(uid).get(0).getWithdrawCash(), 0);
        // 5.10 minus the 5 withdrawn leaves 0.10, below 1.
        assertTrue(api.userInfo(uid).balance < 1);
        awaitTrue(() -> page.binding.withdrawList.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, page.binding.withdrawListLayout.getVisibility()); // the records tab shows the new withdrawal
    }

    @Test
    public void thePagesEntriesOpenTheSettingsTheRulesAndTheWithdrawalList() throws Exception {
        GetCashFragment page = openCashTab();
        main.binding.homeHuaiwei.performClick();
        page.binding.settingIcon.performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // starts that came after it.
        MiSettingActivity settings = Robolectric.buildActivity(MiSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.binding.userAgreement.performClick();
        // The activity is built from the started intent so its own entries can be tapped.
        assertEquals(UserLinkActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        page.binding.ruleTwoIcon.performClick();
        DialogActivityRule rule = (DialogActivityRule) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.activity_rule_two), rule.getBinding().ruleContent.getText().toString());

        page.binding.withdrawListEntry.performClick();
        assertEquals(WithdrawalListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppPreferences.getInstance().putBoolean("IS_USER_LOGIN", false);
        // Clears the entry's stored click time so the second tap is not dropped as too close to
        // the first.
        AppContext.setLastClickTime(page.binding.withdrawListEntry, 0);
        page.binding.withdrawListEntry.performClick();
        // Null means that since the list activity was started, no further activity was started
        // while signed out.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.string_please_user_login), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects button texts only from laid-out children bound as card holders, so the result
     * reflects the rows on screen, not the adapter's item count.
     */
    private static List<String> cardButtons(RecyclerView cards) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildViewHolder(cards.getChildAt(i)) instanceof DelayCashViewHolder card) texts.add(card.getDelay_to_cash_btn().getText().toString());
        }
        return texts;
    }

    @Test
    public void aTabListsOnlyTheCardsItsLabelNamesAndTheLastCardScrollsClearOfTheTabBar() throws Exception {
        GetCashFragment page = openCashTab();
        for (int i = 0; i < 25; i++) api.afterAnswer(uid, 0, true, null, 0, null, 0); // cards 0.20 0.30 0.40 0.50 0.10
        List<VMergeCard> all = api.mergeCardList(uid, 0, 1);
        // Merging cards 1 to 3 into card 1 makes 0.30 + 0.40 + 0.50 = 1.20 and leaves three cards,
        // 0.20, 1.20 and 0.10, which the wait below counts.
        api.mergeCards(0, all.get(1).id, List.of(all.get(1).id, all.get(2).id, all.get(3).id)); // 1.20: can be withdrawn
        main.binding.homeHuaiwei.performClick();
        RecyclerView cards = page.binding.delayList;
        awaitTrue(() -> cardButtons(cards).size() == 3);
        page.binding.tabReinvest.performClick(); // 可复投
        page.binding.moreButton.performClick(); // 查看更多: the tab's cards from the backend
        // Both cards of this tab show the same button text.
        awaitTrue(() -> cardButtons(cards).equals(List.of("去合成", "去合成")));
        cards.getChildAt(0).performClick(); // 去合成: the other cards are the material
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof ComposeCardMoneyDialog);
        ComposeCardMoneyDialog merge = (ComposeCardMoneyDialog) ShadowDialog.getLatestDialog();
        // The merge dialog's material excludes the tapped card itself.
        assertEquals(2, merge.getModels().size());
        assertTrue(merge.getModels().stream().noneMatch(c -> c.id == merge.getCard().id));
        page.binding.tabWithdrawing.performClick(); // 提现中
        page.binding.moreButton.performClick();
        awaitTrue(() -> cardButtons(cards).equals(List.of("去提现")));

        // Scrolls by the content's full height, as far as the scroll view goes, so the last card
        // sits at its lowest on-screen place.
        page.binding.nestedScroll.scrollTo(0, page.binding.nestedScroll.getChildAt(0).getHeight());
        View last = cards.getChildAt(cards.getChildCount() - 1);
        int[] card = new int[2], bar = new int[2];
        last.getLocationOnScreen(card);
        main.binding.bottomTips.getLocationOnScreen(bar);
        // The last card's bottom edge, its top y plus its height, must not pass the top y of the
        // bottom bar; the message shows the three numbers.
        assertTrue(card[1] + " + " + last.getHeight() + " > " + bar[1], card[1] + last.getHeight() <= bar[1]);
    }
}
