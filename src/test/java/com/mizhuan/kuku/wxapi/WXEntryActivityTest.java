/*
 * Tests the WeChat bind from both ends: BindWxDialog sending the sign-in request, and
 * WXEntryActivity handling the answer that answer() delivers in a start intent. The answer path
 * reads and clears static state in SmallVideoFragment and MainActivity, and the dialog path
 * records into WXAPIFactory.sentRequests, so clearPendingBind resets all of these before each
 * test. Results are seen through TimeUtils, the cash page's amount keys, the latest dialog, and
 * the EventBus events a Watcher collects while registered.
 */
package com.mizhuan.kuku.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import ad.reward.TimeUtils;
import app.dialog.BindWxDialog;
import app.dialog.WithdrawalDialog;
import app.net.api.client.AdEventReporter;
import app.net.api.client.BackendTestBase;
import com.bytedance.volc.voddemo.home.MainActivity;
import com.bytedance.volc.voddemo.settings.adapter.SettingGetCashAdapter;
import com.bytedance.volc.voddemo.smallvideo.GetCashFragment;
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment;
import com.mizhuan.kuku.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.make.mi.event.DelayWithdrawEvent;
import com.yd.make.mi.event.GetCashTabWxBindTypeEvent;
import com.yd.make.mi.event.WxBindFailEvent;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The WeChat bind: the dialog asks WeChat to sign in, and WeChat's answer binds the account and moves the screens on. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends BackendTestBase {

    @Before
    public void clearPendingBind() {
        // Ties TimeUtils to the base class's user before the answer is handled.
        TimeUtils.setUserId(userId);
        SmallVideoFragment.isToWithdraw = 0L;
        SmallVideoFragment.isDelayWithdrawal = false;
        MainActivity.wx_bind_form_type = 0;
        WXAPIFactory.sentRequests.clear();
    }

    /** WeChat answering the sign-in request, as WeChat would start the entry activity. */
    private static void answer(int errCode, String code) {
        // The intent carries the error code and the auth code as extras; setup() then takes the
        // activity through its start-up with this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_CODE, code);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    @Test
    public void bindButtonAsksWeChatToSignInOnlyWhenWeChatIsInstalled() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindWxDialog.BindWxBuilder builder = new BindWxDialog.BindWxBuilder(host);
        // The source id set here is what the submit tap later writes into
        // MainActivity.wx_bind_form_type.
        builder.getParams().setSourceId(2011);
        BindWxDialog dialog = builder.build();
        dialog.binding.bindCheck.setChecked(true);

        dialog.binding.submit.performClick();
        assertEquals(host.getString(R.string.string_no_install_wx), ShadowToast.getTextOfLatestToast());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());
        assertTrue(dialog.isShowing());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        // Registers the package with the shadow package manager, so the second tap finds it
        // installed.
        shadowOf(host.getPackageManager()).installPackage(weChat);
        dialog.binding.submit.performClick();
        assertEquals("snsapi_userinfo", ((SendAuth.Req) WXAPIFactory.sentRequests.get(0)).scope);
        assertEquals(2011, MainActivity.wx_bind_form_type);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedSignInBindsTheAccountAndTheCashPageOffersTheWaitingWithdrawal() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findFirst().get() throws if no GetCashFragment is attached to the activity.
        GetCashFragment cashPage = (GetCashFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GetCashFragment).findFirst().get();
        assertTrue("locked amount while signed out", cashPageAmounts(cashPage).contains(-101));
        VLuckWithdrawal.ResultDTO.UserWithdrawDTO waiting = new VLuckWithdrawal.ResultDTO.UserWithdrawDTO();
        waiting.setId(77L);
        waiting.setWithdrawCash(0.3);
        MainActivity.withdrawalDataList.add(waiting);
        // The pending withdrawal id matches the seeded record, so that record is the one the bind
        // carries on with.
        SmallVideoFragment.isToWithdraw = 77L;
        MainActivity.wx_bind_form_type = 2011;

        answer(BaseResp.ErrCode.ERR_OK, "abc");
        awaitTrue(TimeUtils::isLogin);
        // The open id is built from the auth code: "abc" gives "wx-abc".
        assertEquals("wx-abc", TimeUtils.getOpenId());
        assertFalse(MainActivity.withdrawalDataList.contains(waiting));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WithdrawalDialog);
        assertFalse("signed-in amounts", cashPageAmounts(cashPage).contains(-101));
        assertEquals("the feed took the asking screen's fromType", 0, MainActivity.wx_bind_form_type);

        AtomicReference<VUserInfo> signedIn = new AtomicReference<>();
        // send takes the call, a success callback and an error callback; both return Unit for the
        // Kotlin function types, and only success fills the reference.
        AdEventReporter.getInstance().send(api -> api.userInfoByOpenId(TimeUtils.getOpenId()),
                info -> { signedIn.set(info); return Unit.INSTANCE; }, e -> Unit.INSTANCE);
        assertNotNull(await(signedIn));
    }

    private static List<Integer> cashPageAmounts(GetCashFragment page) {
        return ((SettingGetCashAdapter) page.binding.cashGrid.getAdapter()).getIconKeys();
    }

    public static class Watcher {
        public final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onFail(WxBindFailEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onDelayed(DelayWithdrawEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onCashTab(GetCashTabWxBindTypeEvent event) {
            events.add(event);
        }
    }

    @Test
    public void grantedSignInForADelayedWithdrawalGoesOnWithThatWithdrawal() throws Exception {
        Watcher watcher = new Watcher();
        EventBus.getDefault().register(watcher);
        SmallVideoFragment.isToWithdraw = 78L;
        SmallVideoFragment.isDelayWithdrawal = true;
        answer(BaseResp.ErrCode.ERR_OK, "def");
        awaitTrue(TimeUtils::isLogin);
        // Unregistered before the asserts, so events posted after this point are not counted.
        EventBus.getDefault().unregister(watcher);
        // A single event proves neither a bind-fail event nor a cash-tab event was posted on this
        // path.
        assertEquals(1, watcher.events.size());
        assertEquals(78L, ((DelayWithdrawEvent) watcher.events.get(0)).getId());
        assertFalse(SmallVideoFragment.isDelayWithdrawal);
    }

    @Test
    public void cancelledSignInTellsTheDelayedWithdrawalThatTheBindFailed() {
        Watcher watcher = new Watcher();
        EventBus.getDefault().register(watcher);
        SmallVideoFragment.isDelayWithdrawal = true;
        // No wait follows: the cancel path must have posted its event and cleared the flag by the
        // time setup() returns.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        EventBus.getDefault().unregister(watcher);
        assertTrue(((WxBindFailEvent) watcher.events.get(0)).isDelay());
        assertFalse(TimeUtils.isLogin());
        assertFalse(SmallVideoFragment.isDelayWithdrawal);
    }
}
