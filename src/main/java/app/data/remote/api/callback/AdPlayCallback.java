package app.data.remote.api.callback;

/** Success or failure of an ad watch report. */
public interface AdPlayCallback {
    void onSuccess();

    void onFail();
}
