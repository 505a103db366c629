package ad.data.api.repository.callback;

/** Success or failure of a report that returns nothing. */
public interface RequestCallback {
    void onSuccess();

    void onFail();
}
