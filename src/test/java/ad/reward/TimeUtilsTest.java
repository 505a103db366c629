/*
 * Robolectric tests of TimeUtils state stored in the app preferences, of the calendar permission
 * check, and of AppContext's eCPM parser and per-view click time. Before each test, setUp points
 * AppContext at the test application so every preference read and write goes to it. The key names
 * asserted here are the ones pages read directly, so the keys must not be renamed.
 */
package ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import app.base.common.util.AppContext;
import app.common.PermissionStatus;
import app.common.prefs.AppPreferences;
import com.yd.make.mi.model.VLuckWithdrawal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
    }

    @Test
    public void newDayIsReportedOncePerDay() {
        // The first call is true and records today, so an immediate second call is false. Moving
        // LAST_DAY back 24 hours makes the next call true again.
        assertTrue(TimeUtils.isNewDay());
        assertFalse(TimeUtils.isNewDay());
        AppPreferences.getInstance().putLong("LAST_DAY", TimeUtils.getToday() - 24 * 60 * 60 * 1000L);
        assertTrue(TimeUtils.isNewDay());
    }

    @Test
    public void storeSharesKeysWithThePagesDirectReads() {
        AppPreferences prefs = AppPreferences.getInstance();
        TimeUtils.setLogin(true);
        // setLogin writes the IS_USER_LOGIN flag that pages read directly.
        assertTrue(prefs.getBoolean("IS_USER_LOGIN", false));
        // the pages put a Long and an Int through put(key, Object), and read them back typed
        prefs.put("S_AD_START_TIME", 1_300_000L);
        // A Long put through put(key, Object) comes back unchanged from the typed getter.
        assertEquals(1_300_000L, TimeUtils.getAdStartTime());
        prefs.put("LEVEL", 7);
        assertEquals(7, TimeUtils.getUserLevel());
        // An unset key returns the default that was passed in.
        assertEquals("100,200", prefs.get("TASK_ONE_LIST_NUMBER", "100,200"));
        // a widget prompt at count n leaves n + 1; -1 starts again at 0
        TimeUtils.updateKeepSingleWidgetCount(2);
        assertEquals(3, prefs.getInt("KEEP_SINGLE_WIDGET_COUNT", 0));
        TimeUtils.updateKeepSingleWidgetCount(-1);
        assertEquals(0, prefs.getInt("KEEP_SINGLE_WIDGET_COUNT", 9));
        // cash keeps its decimals, and the balance is the same amount
        TimeUtils.saveCash(12.35);
        // The delta of 0 means 12.35 must come back exactly, with no rounding.
        assertEquals(12.35, TimeUtils.getBalance(), 0.0);
    }

    @Test
    public void nineGridOpensAtEachMultipleOfItsTotalButNotBeforeAnyAnswer() {
        // Each pair is an answer count and its expected status. The total here is 4, so counts 4
        // and 8 open the grid while 3 and 5 do not. Count 0 gives 0 even though 0 is a multiple of
        // 4.
        int[][] countAndStatus = {{0, 0}, {3, 0}, {4, 1}, {5, 0}, {8, 1}};
        for (int[] c : countAndStatus) {
            TimeUtils.saveNum(c[0]);
            assertEquals("answers " + c[0], c[1], TimeUtils.getNineRewardStatus());
            // Both getters must agree at every count.
            assertEquals("task view at " + c[0], c[1], TimeUtils.getTaskStatus());
        }
    }

    @Test
    public void withdrawListKeepsTheLastAddedAndNullEmptiesIt() {
        VLuckWithdrawal.ResultDTO.UserWithdrawDTO first = new VLuckWithdrawal.ResultDTO.UserWithdrawDTO();
        VLuckWithdrawal.ResultDTO.UserWithdrawDTO second = new VLuckWithdrawal.ResultDTO.UserWithdrawDTO();
        TimeUtils.addWithdrawal(first);
        TimeUtils.addWithdrawal(second);
        // Each add replaces lastWithdraw, so the later item wins.
        assertSame(second, TimeUtils.lastWithdraw);
        TimeUtils.addWithdrawal(null);
        // Adding null clears the last withdrawal.
        assertNull(TimeUtils.lastWithdraw);
    }

    @Test
    public void calendarPermissionIsNeededUntilBothAreGranted() {
        assertTrue(PermissionStatus.needCalendarPermission());
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        // WRITE_CALENDAR alone still leaves the permission needed; READ_CALENDAR must also be
        // granted.
        assertTrue(PermissionStatus.needCalendarPermission());
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        assertFalse(PermissionStatus.needCalendarPermission());
    }

    @Test
    public void ecpmAndClickTimeHelpers() {
        // Spaces around the number are trimmed before parsing, and text that is not a number gives
        // -1.
        assertEquals(12.5, AppContext.parseEcpm(" 12.5 "), 0.0);
        assertEquals(-1.0, AppContext.parseEcpm("n/a"), 0.0);
        android.view.View view = new android.view.View(app);
        // A view that was never stamped reads 0.
        assertEquals(0L, AppContext.getLastClickTime(view));
        AppContext.setLastClickTime(view, 42L);
        assertEquals(42L, AppContext.getLastClickTime(view));
        // The time is kept per view, so a different view still reads 0.
        assertEquals(0L, AppContext.getLastClickTime(new android.view.View(app)));
    }
}
