/*
 * With the backend stopped, a cancelAccount call through the reporter must reach its failure
 * callback, and the RpcInterceptor installed on the RPC service must send exactly one log.
 * ErrorLogProducer's error client is replaced with a LogProducerClient subclass whose addLog
 * collects logs into a list the test counts.
 */
package core.net.rpc.report;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.net.api.client.BackendTestBase;
import app.net.api.client.listener.AccountCancelListener;
import app.net.api.client.AdEventReporter;
import app.telemetry.ErrorLogProducer;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RpcInterceptorTest extends BackendTestBase {
    @Test
    public void callWithTheBackendStoppedFailsAndLogsOneError() throws Exception {
        List<Log> logs = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        ErrorLogProducer.securityToken = "token";
        // The config gets the same token as the producer; the overridden addLog returns the list's
        // add result.
        ErrorLogProducer.errorClient = new LogProducerClient(
                new LogProducerConfig(app, "", "", "", "", "", "token"), null) {
            @Override
            public boolean addLog(Log log) {
                return logs.add(log);
            }
        };
        // The RPC service is looked up by its interface name in the micro-application context.
        RpcService rpc = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        // The interceptor is registered for calls annotated with OperationType.
        rpc.addRpcInterceptor(OperationType.class, new RpcInterceptor());
        // Stopped before the call, so the request cannot reach the backend.
        backend.stop();

        AtomicReference<String> result = new AtomicReference<>();
        AdEventReporter.getInstance().cancelAccount(userId, 3, new AccountCancelListener() {
            @Override public void onSuccess() { result.set("ok"); }
            @Override public void onFail() { result.set("fail"); }
        });
        // await blocks until a listener callback sets the result.
        assertEquals("fail", await(result));
        assertEquals(1, logs.size());
        backend.start(0);
    }
}
