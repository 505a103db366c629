package app.adreport;

import com.google.gson.JsonObject;

import bolts.Continuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The base-info upload's reply; the server only acknowledges it, so nothing follows. */
public class BaseInfoUploadCallback implements Callback<JsonObject> {
    public BaseInfoUploadCallback(Continuation<?, ?> upload) {
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
    }
}
