package app.net.api.client.listener;

/** Success or failure of a feedback submission. */
public interface FeedBackResultListener {
    void onSuccess();

    void onFail();
}
