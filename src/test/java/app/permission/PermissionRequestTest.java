/*
 * Checks that a request for permissions the app already holds reports granted, with both
 * permissions in the granted list and none denied. The result lambda copies its three arguments
 * into a list. The looper is idled so any posted delivery runs before the assertions.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    @Test
    public void heldPermissionsAnswerGrantedAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Both calendar permissions are granted on the application's shadow before the request, so
        // no prompt takes part.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        List<Object> result = new ArrayList<>();
        new PermissionRequest(activity).request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .onResult((granted, grantedList, deniedList) -> {
                    result.add(granted);
                    result.add(grantedList);
                    result.add(deniedList);
                    // The callback is a Kotlin function type, so the Java lambda has to return
                    // Unit.
                    return kotlin.Unit.INSTANCE;
                });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue((Boolean) result.get(0));
        assertEquals(2, ((List<?>) result.get(1)).size());
        assertEquals(0, ((List<?>) result.get(2)).size());
    }
}
