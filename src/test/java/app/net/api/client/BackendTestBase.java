package app.net.api.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.api.client.listener.UserDeviceListener;
import app.base.common.util.AppContext;
import backend.Backend;
import com.alipay.mobile.framework.service.common.RpcService;
import com.yd.make.mi.model.VUserDevice;
import com.yd.make.mi.request.v6.UserUserV6InitPostReq;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend stand-in on a free port, points the gateway at it and registers one user (not yet signed in). */
public abstract class BackendTestBase {
    protected Backend backend;
    protected long userId;

    @Before
    public void startBackend() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        backend = new Backend();
        RpcService.gatewayUrl = "http://127.0.0.1:" + backend.start(0) + "/";
        UserUserV6InitPostReq req = new UserUserV6InitPostReq();
        req.deviceId = UUID.randomUUID().toString();
        AtomicReference<VUserDevice> device = new AtomicReference<>();
        AdEventReporter.getInstance().initUserV6(req, new UserDeviceListener() {
            @Override public void onSuccess(VUserDevice userDevice) { device.set(userDevice); }
            @Override public void onFail() { }
        });
        userId = await(device).userId;
    }

    @After
    public void stopBackend() {
        backend.stop();
        RpcService.gatewayUrl = null;
    }

    /** Runs the main looper until the callback has filled [ref] (at most 10 s). */
    protected static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        awaitTrue(() -> ref.get() != null);
        return ref.get();
    }

    /** Runs the main looper until [done] holds (at most 10 s). */
    protected static void awaitTrue(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer from the backend", done.getAsBoolean());
    }

    /** Gives a call that should not have been sent the time to show up anyway. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
