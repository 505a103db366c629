/*
 * Tests AdSourceReporter against the in-process backend. The first test checks that
 * GroMoreManager.init's slot fetch lands where AdSourceConfig reads it. The second checks the
 * content of a posted report. The third checks that reportOnce sends each unique id once and that
 * one device OAID gets none of its reports sent. Before each test the ad server is pointed at the
 * backend and the sent-id set is cleared, so ids from earlier tests cannot suppress reports.
 */
package app.adreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.mobile.framework.service.common.RpcService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsource.cache.AdReportBuilder;
import app.ad.source.AdSourceConfig;
import app.adreport.api.ApiClient;
import app.base.common.util.AppContext;
import app.core.ConfigReader;
import app.net.api.client.BackendTestBase;
import core.ads.mediation.GroMoreManager;

@RunWith(RobolectricTestRunner.class)
public class AdSourceReporterTest extends BackendTestBase {
    @Before
    public void pointAdServerAtBackend() {
        AppContext.context = RuntimeEnvironment.getApplication();
        // Sends ad reports to the same gateway URL the backend serves RPC on.
        ApiClient.baseUrl = RpcService.gatewayUrl;
        AdSourceReporter.reportedIds.clear();
    }

    @After
    public void resetAdServer() {
        // Clears the URL so later test classes don't post to this backend.
        ApiClient.baseUrl = null;
    }

    /** Runs the main looper until the backend holds count ad reports, and returns their events. */
    private List<String> reportEvents(int count) throws InterruptedException {
        AtomicReference<List<String>> events = new AtomicReference<>();
        // Makes up to 1000 tries with 10 ms pauses, about ten seconds, before handing a possibly
        // empty reference to await.
        for (int i = 0; i < 1000 && events.get() == null; i++) {
            // The backend's lists are read under its lock while reports may still be arriving.
            synchronized (backend) {
                if (backend.adReports.size() >= count) {
                    List<String> list = new ArrayList<>();
                    for (JsonObject report : backend.adReports) {
                        JsonObject params = report.getAsJsonObject("extendParam");
                        // Each entry reads event:event_msg, for example ad_show:shown.
                        list.add(params.get("event").getAsString() + ":" + params.get("event_msg").getAsString());
                    }
                    events.set(list);
                }
            }
            if (events.get() == null) {
                Thread.sleep(10);
                // Idling the main looper lets work posted to it, such as a pending send, carry on.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return await(events);
    }

    @Test
    public void startFetchesEachSlotsCodeIdWhereAdSourceConfigReadsIt() throws Exception {
        backend.adSources.getAsJsonObject("rewarded_high").addProperty("codeId", "900146");
        GroMoreManager.init(AppContext.context);
        AtomicReference<String> codeId = new AtomicReference<>();
        for (int i = 0; i < 1000 && codeId.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The raw key appears only once the handler has stored it; only then is the getter
            // read, which tells not yet stored apart from a wrong value.
            if (ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_VIDEO_HIGH_AD_CODE_ID", null) != null) {
                codeId.set(AdSourceConfig.getVideoHighCodeId());
            }
        }
        assertEquals("900146", await(codeId));
        // One init uploads the base info exactly once.
        assertEquals(1, backend.baseInfos.size());
    }

    @Test
    public void reportIsPostedInTheEncryptedEnvelopeAndReadByTheServer() throws Exception {
        // The eCPM of 12.5 should reach target.groMoreEcpm, and the slot key should reach action.
        AdSourceReporter.reportStats("rewarded_normal", "102108243", "ad_show", "gdt", "", "shown", 12.5, "VIDEO_NORMAL_TYPE", null);
        assertEquals(List.of("ad_show:shown"), reportEvents(1));
        JsonObject report = backend.adReports.get(0);
        assertEquals("rewarded_normal", report.get("action").getAsString());
        // The network argument reaches the server under media_platform in mapped form, not as it
        // was passed.
        assertEquals("tencent", report.getAsJsonObject("extendParam").get("media_platform").getAsString());
        assertEquals(12.5, report.getAsJsonObject("target").get("groMoreEcpm").getAsDouble(), 0);
    }

    @Test
    public void reportOnceSendsEachUniqueIdOnceAndListedDevicesSendNothing() throws Exception {
        AdSourceReporter.reportOnce("rewarded_normal", "", "ad_click", "", "", "first", "show-1", 1.0);
        // This call uses the same unique id, show-1, so it is dropped and "again" must never
        // arrive.
        AdSourceReporter.reportOnce("rewarded_normal", "", "ad_click", "", "", "again", "show-1", 1.0);
        reportEvents(1);
        ConfigReader.get(AppContext.context).putString("APP_DEVICE_OAID", "YOUR_APP_ID_1");
        // With the OAID set to this value, sendReport posts nothing, so "listed" must not appear.
        AdSourceReporter.sendReport(AdReportBuilder.buildReportJson("rewarded_normal", "", "ad_click", "", "", "listed", 1.0));
        ConfigReader.get(AppContext.context).putString("APP_DEVICE_OAID", "device-2");
        AdSourceReporter.reportOnce("rewarded_normal", "", "ad_click", "", "", "second", "show-2", 1.0);
        reportEvents(2);
        // The pause gives any report that should have been dropped time to arrive, so its absence
        // in the final check means something.
        Thread.sleep(300);
        assertEquals(List.of("ad_click:first", "ad_click:second"), reportEvents(2));
    }
}
