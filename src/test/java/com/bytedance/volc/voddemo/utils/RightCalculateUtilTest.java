/*
 * Unit tests of RightCalculateUtil: how the streak rate rises by bands of consecutive right
 * answers, and how a level maps to a medal drawable while the medal level is stored through
 * TimeUtils.
 */
package com.bytedance.volc.voddemo.utils;

import static org.junit.Assert.assertEquals;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;
import com.mizhuan.kuku.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RightCalculateUtilTest {
    @Before
    public void setUp() {
        // Robolectric builds a fresh application for each test, so the static context is set again
        // before every test.
        AppContext.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void rateRisesByBandsAndCaps() {
        RightCalculateUtil util = RightCalculateUtil.INSTANCE;
        assertEquals(0, util.continueRightRate(1));
        assertEquals(10, util.continueRightRate(2));
        assertEquals(10, util.continueRightRate(10));
        assertEquals(12, util.continueRightRate(11));
        assertEquals(18, util.continueRightRate(45));
        assertEquals(24, util.continueRightRate(100));
        assertEquals(28, util.continueRightRate(300));
        assertEquals(30, util.continueRightRate(301));
    }

    @Test
    public void medalIsGivenAtExactLevelsAndRecorded() {
        RightCalculateUtil util = RightCalculateUtil.INSTANCE;
        // 104 is itself a medal level, so it yields medal_9 and becomes the stored level.
        assertEquals(R.drawable.medal_9, util.medalByLevel(104));
        assertEquals(104, TimeUtils.getRightLevel());
        // between two medal levels: no medal, and the recorded one stays
        assertEquals(0, util.medalByLevel(100));
        assertEquals(104, TimeUtils.getRightLevel());
        // from 184 up the last medal, recorded as 184
        assertEquals(R.drawable.medal_13, util.medalByLevel(500));
        assertEquals(184, TimeUtils.getRightLevel());
        // the recorded level gives its medal back, as the home page's avatar uses it
        assertEquals(R.drawable.medal_13, util.medalByLevel(TimeUtils.getRightLevel()));
    }
}
