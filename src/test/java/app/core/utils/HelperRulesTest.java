/*
 * Calls each of four small helpers directly under the plain JUnit runner and asserts on what it
 * returns.
 */
package app.core.utils;

import static org.junit.Assert.*;

import app.common.toast.ToastUtils;
import app.math.RangeUtils;
import com.bytedance.volc.voddemo.smallvideo.CashDescendingComparator;
import com.yd.make.mi.model.VLuckWithdrawal.ResultDTO.UserWithdrawDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** The countdown label, the shop range draw, the day check and the cash order that the pages rest on. */
public class HelperRulesTest {
    @Test
    public void countdownSplitsIntoTwoDigitHoursMinutesSeconds() {
        // 3665 s is 3600 + 60 + 5, so one hour, one minute and five seconds, each padded to two
        // digits. A negative count gives all zeros.
        assertArrayEquals(new String[]{"01", "01", "05"}, CountdownFormatter.INSTANCE.splitTime(3665));
        assertArrayEquals(new String[]{"00", "00", "00"}, CountdownFormatter.INSTANCE.splitTime(-3));
    }

    @Test
    public void rangeDrawIncludesBothEnds() {
        boolean low = false, high = false;
        // There are five possible values from 7 to 11. If both ends can be drawn, 500 draws are
        // very unlikely to miss either one, so seeing both 7 and 11 shows the bounds are
        // inclusive.
        for (int i = 0; i < 500; i++) {
            int v = RangeUtils.INSTANCE.pickInRange(7, 11);
            assertTrue(v >= 7 && v <= 11);
            low |= v == 7;
            high |= v == 11;
        }
        assertTrue(low && high);
    }

    @Test
    public void sameDayEndsAtMidnight() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 9, 0, 0, 1);
        long morning = c.getTimeInMillis();
        c.set(2024, Calendar.MARCH, 9, 23, 59, 59);
        long night = c.getTimeInMillis();
        assertTrue(ToastUtils.isSameDay(morning, night));
        // The Calendar keeps the current milliseconds, yet 2000 ms past 23:59:59 always lands
        // after midnight, so the two times fall on different days.
        assertFalse(ToastUtils.isSameDay(night, night + 2000));
    }

    @Test
    public void withdrawalsSortLargestCashFirst() {
        List<UserWithdrawDTO> list = new ArrayList<>();
        for (double cash : new double[]{0.3, 5.0, 1.2}) {
            UserWithdrawDTO dto = new UserWithdrawDTO();
            dto.setCash(cash);
            list.add(dto);
        }
        list.sort(new CashDescendingComparator());
        assertEquals(Arrays.asList(5.0, 1.2, 0.3), Arrays.asList(list.get(0).getCash(), list.get(1).getCash(), list.get(2).getCash()));
    }
}
