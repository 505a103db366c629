/*
 * Clicks two settings entries and checks where each leads, without any backend.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.html.activity.UserLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiSettingActivityTest {
    @Test
    public void entriesOpenTheAgreementPageAndTheFeedbackForm() {
        MiSettingActivity settings = Robolectric.buildActivity(MiSettingActivity.class).setup().get();
        settings.binding.userAgreement.performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        // The intent started by the agreement entry is fed to a real UserLinkActivity, whose web
        // view must load the agreement page.
        UserLinkActivity link = Robolectric.buildActivity(UserLinkActivity.class, page).setup().get();
        assertEquals("https://app.example/user_prod.html", shadowOf(link.binding.webView).getLastLoadedUrl());

        settings.binding.feedback.performClick();
        // The feedback entry starts the feedback form.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
