/*
 * Sends a normal eCPM report to the test backend and checks that the resulting reward event
 * carries cash the server granted and that the same balance was saved locally.
 */
package ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.net.api.client.BackendTestBase;
import com.yd.make.mi.event.AdRewardResultEvent;
import com.yd.make.mi.model.VEcpm;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest extends BackendTestBase {
    @Test
    public void normalEcpmReportSavesTheCashTheServerReturns() throws Exception {
        TimeUtils.setUserId(userId);
        // The event is delivered through the callback, so it is captured in an AtomicReference and
        // awaited.
        AtomicReference<AdRewardResultEvent> event = new AtomicReference<>();
        AdReporter.reportNormalEcpm(800.0, 1, "ad-normal", 1, "rewarded_normal", "space", "old", "topOn", event::set);
        VEcpm ecpm = await(event).getEcpm();
        assertTrue(ecpm.getRewordCash() > 0);
        // The event's cash must equal what TimeUtils now holds, within 1e-9.
        assertEquals(ecpm.getCash(), TimeUtils.getCash(), 1e-9);
    }
}
