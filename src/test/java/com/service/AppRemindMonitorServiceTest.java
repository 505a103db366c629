/*
 * Checks that AppRemindMonitorService.start queues a start of the service, and that two start
 * commands, each on a new service instance, leave exactly one notification under REMIND_ID with
 * the reminder text.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRemindMonitorServiceTest {
    @Test
    public void eachStartPutsUpOneReminder() {
        Application app = RuntimeEnvironment.getApplication();
        AppRemindMonitorService.start(app, 0);
        // Returns the intent that start queued, which is then used to build the service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppRemindMonitorService.class.getName(), started.getComponent().getClassName());

        // Each buildService call makes a new instance; the two commands differ only in start id, 1
        // and 2.
        Robolectric.buildService(AppRemindMonitorService.class, started).create().startCommand(0, 1);
        Robolectric.buildService(AppRemindMonitorService.class, started).create().startCommand(0, 2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification after two starts means the second start replaced the first under the
        // same id instead of adding another.
        assertEquals(1, shadowOf(manager).size());
        Notification reminder = shadowOf(manager).getNotification(AppRemindMonitorService.REMIND_ID);
        assertEquals("今天的现金还没领，快来看视频吧", shadowOf(reminder).getContentText().toString());
    }
}
