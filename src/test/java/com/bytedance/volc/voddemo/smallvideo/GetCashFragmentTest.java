package com.bytedance.volc.voddemo.smallvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;
import app.common.prefs.AppPreferences;
import app.dialog.ProtocolDialog;
import app.dialog.WithdrawalSuccessDialog;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import app.net.api.client.RpcApi;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.home.SplashActivity;
import com.bytedance.volc.voddemo.home.VPAdapter;
import com.bytedance.volc.voddemo.settings.adapter.DelayCashViewHolder;
import com.yd.make.mi.model.VMergeCard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The cash tab of the main screen, started as the launcher starts it, with a signed-in user's records on the backend. */
@RunWith(RobolectricTestRunner.class)
public class GetCashFragmentTest extends BackendTestBase {
    private MainActivity main;
    private long uid;
    private final RpcApi api = AdEventReporter.getInstance().getApi();

    private GetCashFragment openCashTab() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        Intent launcher = AppContext.context.getPackageManager().getLaunchIntentForPackage(AppContext.context.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ((ProtocolDialog) ShadowDialog.getLatestDialog()).binding.tvAgreeBtn.performClick();
        awaitTrue(splash::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        uid = TimeUtils.getUserId();
        AppPreferences.getInstance().putBoolean("IS_USER_LOGIN", true); // signed in (the WeChat stand-in signs nobody in)
        return (GetCashFragment) ((VPAdapter) main.binding.viewPager.getAdapter()).getItem(1);
    }

    private static TextView row(RecyclerView list, int position) throws InterruptedException {
        awaitTrue(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsTabListsTheWithdrawalsAndATapWithdrawsOneAfterTheRewardVideo() throws Exception {
        GetCashFragment page = openCashTab();
        long won = api.nineLuck(uid).getResult().getRewardId();
        main.binding.homeHuaiwei.performClick();
        awaitTrue(() -> !MainActivity.withdrawalDataList.isEmpty());
        page.binding.I.performClick();
        TextView record = row(page.binding.q, 0);
        assertTrue(record.getText().toString(), record.getText().toString().contains("元  剩余"));

        record.performClick();
        awaitTrue(() -> api.paidWithdrawals(uid).stream().anyMatch(w -> w.getId() == won));
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof WithdrawalSuccessDialog);
        assertTrue(MainActivity.withdrawalDataList.stream().noneMatch(w -> w.getId() == won));
    }

    @Test
    public void aDelayedCardIsWithdrawnAfterTheRewardVideoAndThePageReloadsOnceTheSuccessIsSeen() throws Exception {
        GetCashFragment page = openCashTab();
        for (int i = 0; i < 25; i++) api.afterAnswer(uid, 0, true, null, 0, null, 0); // five cards, 1.50 together
        List<Long> ids = new ArrayList<>();
        for (VMergeCard c : api.mergeCardList(uid, 0, 1)) ids.add(c.id);
        api.mergeCards(System.currentTimeMillis(), ids.get(0), ids);
        main.binding.homeHuaiwei.performClick();
        RecyclerView cards = page.binding.k;
        awaitTrue(() -> cards.findViewHolderForAdapterPosition(0) instanceof DelayCashViewHolder);
        DelayCashViewHolder card = (DelayCashViewHolder) cards.findViewHolderForAdapterPosition(0);
        assertEquals("去提现", card.getDelay_to_cash_btn().getText().toString());
        awaitTrue(() -> page.binding.D.getText().toString().equals("3张"));

        card.itemView.performClick();
        awaitTrue(() -> ShadowDialog.getLatestDialog() instanceof WithdrawalSuccessDialog);
        WithdrawalSuccessDialog success = (WithdrawalSuccessDialog) ShadowDialog.getLatestDialog();
        assertEquals("1.50", success.binding.moneyNumber.getText().toString());
        assertTrue(api.mergeCardList(uid, 0, 1).isEmpty());
        success.binding.closeAgein.performClick();
        awaitTrue(() -> page.binding.D.getText().toString().equals("2张")); // the page reloaded the user's counts
        assertEquals(android.view.View.VISIBLE, page.binding.l.getVisibility()); // no cards left
    }
}
