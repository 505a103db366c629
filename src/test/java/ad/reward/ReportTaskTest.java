/*
 * Checks that ReportTask sends a count only when it is at least five above the stored level.
 */
package ad.reward;

import static org.junit.Assert.assertEquals;

import app.net.api.client.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportTaskTest extends BackendTestBase {
    @Test
    public void countIsReportedOnlyPastADeltaOfFive() throws Exception {
        TimeUtils.setUserId(userId);
        ReportState.level = 0;
        new ReportTask(4).call();
        // settle lets any started work finish, so the level still being 0 means a delta of 4 was
        // not sent.
        settle();
        assertEquals(0, ReportState.level);
        new ReportTask(5).call();
        // A delta of 5 from 0 reaches the threshold, so the level becomes 5 once the backend
        // answers.
        awaitTrue(() -> ReportState.level == 5);
    }
}
