package app.net.api.client.listener;

/** Success or failure of an account cancellation. */
public interface AccountCancelListener {
    void onSuccess();

    void onFail();
}
