package com.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import ad.reward.TimeUtils;
import app.ad.sdk.event.callback.NineLuckCallback;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import com.yd.make.mi.model.VLuckWithdrawal;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalListActivityTest extends BackendTestBase {
    @Test
    public void showsTheUsersWithdrawalsAndTheNativeAd() throws Exception {
        TimeUtils.setUserId(userId);
        AtomicReference<VLuckWithdrawal> won = new AtomicReference<>();
        AdEventReporter.getInstance().requestNineLuck(userId, new NineLuckCallback() {
            @Override public void onSuccess(VLuckWithdrawal model) { won.set(model); }
            @Override public void onFail() { }
        });
        // Waiting for the draw ensures the withdrawal exists before the screen asks for its list.
        await(won);

        WithdrawalListActivity activity = Robolectric.buildActivity(WithdrawalListActivity.class).setup().get();
        // Rows and the ad both arrive asynchronously, so each is polled with awaitTrue rather than
        // checked straight after setup.
        awaitTrue(() -> activity.binding.recordList.getChildCount() == 1);
        // For example, a draw of 0.5 is formatted by %.2f as 0.50 and placed into
        // string_withdrawal_record; the first row must show exactly that text.
        assertEquals(activity.getString(com.mizhuan.kuku.R.string.string_withdrawal_record,
                        String.format("%.2f", won.get().getResult().getWithDrawCash())),
                ((TextView) activity.binding.recordList.getChildAt(0)).getText().toString());
        awaitTrue(() -> activity.binding.adContainer.getChildCount() == 1);
        assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
    }
}
