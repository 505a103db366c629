/*
 * Delivers the open-withdrawal list on success; onFail defaults to doing nothing, so implementers
 * may skip it.
 */
package app.data.remote.api.callback;

import com.yd.make.mi.model.VLuckWithdrawal;

import java.util.List;

/** The user's open withdrawals. */
public interface WithdrawalListCallback {
    void onSuccess(List<VLuckWithdrawal.ResultDTO.UserWithdrawDTO> list);

    default void onFail() {
    }
}
