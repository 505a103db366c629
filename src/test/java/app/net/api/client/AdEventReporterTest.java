package app.net.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ad.sdk.event.callback.AfterAnswerCallback;
import app.ad.sdk.event.callback.NineLuckCallback;
import app.data.remote.api.callback.WithdrawalListCallback;
import com.yd.make.mi.model.VAnswer;
import com.yd.make.mi.model.VLuckWithdrawal;
import com.yd.make.mi.model.VWithdrawal;
import common.net.api.cash.callback.WithdrawResultCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest extends BackendTestBase {

    /**
     * If onRPCFail or onFail fired instead, the cast of the marker string throws and the test
     * fails there.
     */
    private VAnswer answer(boolean right) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AdEventReporter.getInstance().requestAfterAnswer(userId, 0.0, right, "s", 0, "v001", 0, new AfterAnswerCallback() {
            @Override public void onSuccess(VAnswer model) { result.set(model); }
            @Override public void onRPCFail() { result.set("rpc"); }
            @Override public void onFail() { result.set("fail"); }
        });
        return (VAnswer) await(result);
    }

    @Test
    public void rightAnswerRaisesCashAndCountWrongOneDoesNot() throws Exception {
        // For a new user, a right answer pays a positive reward that becomes the whole balance,
        // and the count becomes 1.
        VAnswer right = answer(true);
        assertTrue(right.getRewardCash() > 0);
        assertEquals(right.getRewardCash(), right.getCash(), 1e-9);
        assertEquals(1, right.getNum());
        // A wrong answer pays nothing and leaves both the balance and the count where the right
        // answer left them.
        VAnswer wrong = answer(false);
        assertEquals(0.0, wrong.getRewardCash(), 0);
        assertEquals(right.getCash(), wrong.getCash(), 1e-9);
        assertEquals(1, wrong.getNum());
    }

    /**
     * Returns the VWithdrawal on success or the string fail.
     */
    private Object withdraw(long id) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        AdEventReporter.getInstance().withdraw(userId, id, new WithdrawResultCallback() {
            @Override public void onSuccess(VWithdrawal withdrawal) { result.set(withdrawal); }
            @Override public void onFail() { result.set("fail"); }
        });
        return await(result);
    }

    private List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> withdrawals() throws InterruptedException {
        AtomicReference<List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO>> list = new AtomicReference<>();
        AdEventReporter.getInstance().getWithdrawList(userId, list::set, true);
        return await(list);
    }

    @Test
    public void withdrawRemovesTheWithdrawalAndASecondOneFails() throws Exception {
        AtomicReference<VLuckWithdrawal> draw = new AtomicReference<>();
        AdEventReporter.getInstance().requestNineLuck(userId, new NineLuckCallback() {
            @Override public void onSuccess(VLuckWithdrawal model) { draw.set(model); }
            @Override public void onFail() { }
        });
        // The nine-grid draw creates exactly one withdrawal, identified by its reward id.
        long id = await(draw).getResult().getRewardId();
        assertEquals(1, withdrawals().size());

        // Withdrawing it pays out the draw's amount and empties the list. A second withdrawal with
        // the same id must end in onFail.
        VWithdrawal done = (VWithdrawal) withdraw(id);
        assertEquals(draw.get().getResult().getWithDrawCash(), done.withdrawalCash, 1e-9);
        assertTrue(withdrawals().isEmpty());
        assertEquals("fail", withdraw(id));
    }

    @Test
    public void unreachableBackendEndsInOnRPCFail() throws Exception {
        // With the server stopped, the request cannot connect. That must end in onRPCFail rather
        // than onFail.
        backend.stop();
        AtomicReference<Object> result = new AtomicReference<>();
        AdEventReporter.getInstance().requestAfterAnswer(userId, 0.0, true, "s", 0, "v001", 0, new AfterAnswerCallback() {
            @Override public void onSuccess(VAnswer model) { result.set(model); }
            @Override public void onRPCFail() { result.set("rpc"); }
            @Override public void onFail() { result.set("fail"); }
        });
        assertEquals("rpc", await(result));
        // Started again on a fresh free port, before the base class's teardown stops it. The
        // gateway still names the old port.
        backend.start(0);
    }
}
