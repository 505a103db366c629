package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.reward.TimeUtils;
import app.common.prefs.AppPreferences;
import app.net.api.client.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest extends BackendTestBase {
    @Test
    public void asksOnlyAfterTheNoticeIsTickedThenCancelsAndLogsOut() throws Exception {
        TimeUtils.setUserId(userId);
        TimeUtils.setLogin(true);
        CancelAccountActivity activity = Robolectric.buildActivity(CancelAccountActivity.class).setup().get();
        activity.binding.cancelButton.performClick();
        // While unticked, the click creates no dialog at all, so the getter still returns null.
        assertNull(activity.getCancelDialog());

        activity.binding.agreeCheck.setChecked(true);
        activity.binding.cancelButton.performClick();
        assertTrue(activity.getCancelDialog().isShowing());
        activity.getCancelDialog().binding.okButton.performClick();

        awaitTrue(activity::isFinishing);
        assertEquals("注销申请已提交", ShadowToast.getTextOfLatestToast());
        // The stored user_status must read 3 afterwards rather than the default of 0, and the
        // login flag must be cleared.
        assertEquals(3, AppPreferences.getInstance().getInt("user_status", 0));
        assertFalse(TimeUtils.isLogin());
    }
}
