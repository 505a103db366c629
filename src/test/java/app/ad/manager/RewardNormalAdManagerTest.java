/*
 * Takes RewardNormalAdManager through a full reward ad on Robolectric. It loads with a callback
 * that records load events, then shows the ad through the holder's reward implementation with a
 * listener that records show events. Finally it checks the order of all recorded events and that
 * the used ad leaves the holder not ready.
 */
package app.ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardNormalAdManagerTest {
    @Test
    public void rewardAdLoadsShowsThenVerifiesRewardAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // The load callback and the show listener append to the same list, so the final assertion
        // checks the order across both phases.
        RewardNormalAdManager manager = new RewardNormalAdManager(activity, new GMRewardedAdLoadCallback() {
            @Override public void onRewardVideoAdLoad() { events.add("loaded"); }
            @Override public void onRewardVideoCached() { events.add("cached"); }
            @Override public void onRewardVideoLoadFail(AdError adError) { events.add("failed"); }
        });
        manager.load("102108243", 1);
        // Load results are posted to the main looper, so the looper has to be idled before isReady
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.holder.isReady());

        // The listener is set before showRewardAd so the show, reward and close events reach it.
        manager.holder.rewardAdImpl.setRewardAdListener(new GMRewardedAdListener() {
            @Override public void onRewardedAdShow() { events.add("show"); }
            @Override public void onRewardedAdShowFail(AdError adError) { events.add("showFail"); }
            @Override public void onRewardClick() { }
            @Override public void onRewardedAdClosed() { events.add("close"); }
            @Override public void onVideoComplete() { }
            @Override public void onVideoError() { }
            @Override public void onRewardVerify(RewardItem rewardItem) { events.add("reward:" + rewardItem.rewardVerify()); }
            @Override public void onSkippedVideo() { }
        });
        manager.holder.rewardAdImpl.showRewardAd(activity);
        // Idles for the SDK's play time, long enough for the video to finish so that reward
        // verification and close fire.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(GMMediationAdSdk.PLAY_MILLIS));

        // Loaded comes before cached, and the reward is verified before the ad closes; any failure
        // event would change the list.
        assertEquals(List.of("loaded", "cached", "show", "reward:true", "close"), events);
        // After close the ad is used up, so the holder stays not ready until another load.
        assertFalse(manager.holder.isReady());
    }
}
