package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ad.reward.TimeUtils;
import app.net.api.client.BackendTestBase;
import com.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest extends BackendTestBase {
    @Test
    public void submittedFeedbackIsAcceptedAndClosesThePage() throws Exception {
        TimeUtils.setUserId(userId);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        activity.binding.feedbackInput.setText("The wheel never stops");
        assertEquals("21/80", activity.binding.countText.getText().toString());
        activity.binding.submitButton.performClick();
        assertFalse(activity.binding.submitButton.isClickable());

        awaitTrue(activity::isFinishing);
        assertEquals("您的反馈意见已经上报,我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }
}
