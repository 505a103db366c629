package app.dialog;

import static org.junit.Assert.*;

import android.app.Activity;

import app.base.common.util.AppContext;
import app.ui.dialog.MoreRewardClickListener;
import app.ui.dialog.MoreRewardCloseClickListener;
import app.ui.dialog.MoreRewardDelayedShow;
import app.ui.dialog.MoreRewardTomorrowClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The reward, lottery, withdrawal and merge-card dialogs, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> told = new ArrayList<>();

    private MoreRewardDialog treasureBox(Ref.IntRef chances) {
        MoreRewardDialog.ContextHolder builder = new MoreRewardDialog.ContextHolder();
        builder.setContext(activity);
        builder.setListener(new MoreRewardDialog.CloseAndLoadListener() {
            @Override public void onClose() { told.add("close"); }
            @Override public void onWithdrawalLoad() { told.add("video"); }
        });
        MoreRewardDialog reward = new MoreRewardDialog(builder.getActivity());
        reward.binding.actionButton.setOnClickListener(chances.element > 0
                ? new MoreRewardClickListener(reward, chances, builder)
                : new MoreRewardTomorrowClickListener(reward, builder));
        reward.binding.closeButton.setOnClickListener(new MoreRewardCloseClickListener(reward, builder));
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
        box.binding.actionButton.performClick();
        assertEquals(1, chances.element);
        assertFalse(box.isShowing());
        treasureBox(chances).binding.closeButton.performClick();
        chances.element = 0;
        treasureBox(chances).binding.actionButton.performClick();
        assertEquals(0, chances.element);
        assertEquals(List.of("video", "close", "close"), told);
    }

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
        dialog.binding.rView.performClick();
        dialog.binding.rView.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        delayedWithdrawal().binding.close.performClick();
        assertEquals(List.of("withdraw page", "close"), told);
    }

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
        keepStreak().binding.btnVideo.performClick();
        keepStreak().binding.forbidBtn.performClick();
        keepStreak().binding.close.performClick();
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
        dialog.binding.btnConfirm.performClick();
        assertTrue("no activity set: the window stays", dialog.isShowing());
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
        dialog.getHandler().postDelayed(new DialogShowRunnable(dialog), 1400L);
        dialog.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("next"), told);
    }
}
