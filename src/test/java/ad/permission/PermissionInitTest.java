/*
 * Robolectric tests of PermissionInit's handling of disabled notifications. While the permission
 * can still be requested, it asks for POST_NOTIFICATIONS. Once the permission is held but
 * notifications are still off, it opens the app's notification settings instead.
 */
package ad.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionInitTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void notificationsOff() {
        // Disables notifications on the shadow manager, so both paths start from the same
        // switched-off state.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
    }

    @Test
    public void notificationsOffAsksForThePermissionWhileItMayBeAsked() {
        notificationsOff();
        // With the argument 0, checkNotification goes to the runtime request rather than to
        // settings.
        PermissionInit.checkNotification(activity, 0);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void notificationsOffWithThePermissionHeldOpensTheSettings() {
        notificationsOff();
        // Granting the permission leaves notifications disabled, so settings is the only remaining
        // route.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionInit.check(activity);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
