package app.net.listener;

/** The result of a call, or a failure. */
public interface AdResultListener<T> {
    void onFail();

    void onSuccess(T data);
}
