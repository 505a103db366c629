package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.net.api.client.BackendTestBase;
import com.bytedance.volc.voddemo.home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppNoNetWorkActivityTest extends BackendTestBase {
    @Test
    public void retryRegistersTheDeviceAndRestartsFromTheSplash() throws Exception {
        AppNoNetWorkActivity activity = Robolectric.buildActivity(AppNoNetWorkActivity.class).setup().get();
        activity.binding.retryButton.performClick();
        // Polled rather than checked at once, because finishing follows the backend call that the
        // retry sends.
        awaitTrue(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }
}
