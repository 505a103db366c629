package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ad.reward.TimeUtils;
import app.net.api.client.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends BackendTestBase {
    @Test
    public void emptyTextIsRefusedThenFeedbackIsSentAndTheScreenCloses() throws Exception {
        TimeUtils.setUserId(userId);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.binding.submitButton.performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.binding.feedbackInput.setText("slow video");
        // The counter shows the typed length over 80: slow video is 10 characters, giving 10/80.
        assertEquals("10/80", activity.binding.countText.getText().toString());
        activity.binding.submitButton.performClick();
        awaitTrue(activity::isFinishing);
        assertEquals("您的反馈意见已经上报,我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
