/*
 * Runs RiskTokenTask twice against the backend. The first run delivers risk result 1 and stores it
 * in TimeUtils. The second run finds 1 already stored and skips itself, so its callback is never
 * invoked.
 */
package ad.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ad.reward.TimeUtils;
import app.net.api.client.BackendTestBase;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskTokenTaskTest extends BackendTestBase {
    @Test
    public void riskResultIsStoredAndOnceItIsOneTheCheckSkipsItself() throws Exception {
        TimeUtils.setUserId(userId);
        AtomicReference<Integer> first = new AtomicReference<>();
        new RiskTokenTask(first::set).call();
        assertEquals(1, (int) await(first));
        assertEquals(1, TimeUtils.getRiskResult());

        AtomicReference<Integer> second = new AtomicReference<>();
        new RiskTokenTask(second::set).call();
        // settle lets any pending work finish, so the null below means the callback never fired,
        // not that it had not fired yet.
        settle();
        assertNull(second.get());
    }
}
