package net.api.callback;

/** Success or failure of a state change (log-off state). */
public interface ReportCallback {
    void onSuccess();

    void onFail();
}
