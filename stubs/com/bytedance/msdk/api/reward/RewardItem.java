// Stand-in for the GroMore SDK's reward of a reward or full-screen video.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
