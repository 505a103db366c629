/*
 * getInstance works out the address on each call and rebuilds the Retrofit client only when that
 * address differs from the cached one, so setting baseUrl moves every later caller to the new
 * server. Each Service method posts a body with appCode and appName headers to a relative acs/
 * path and gets JSON back.
 */
package app.adreport.api;

import com.google.gson.JsonObject;
import com.mizhuan.kuku.R;

import app.base.common.util.AppContext;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The ad server's HTTP client (ad-source config, base info and ad reports). Its address is the
 * setting ad_report_base_url, or baseUrl when that is set (tests and the start command).
 */
public class ApiClient {
    /**
     * Read again on each getInstance call; while it is null, the resource setting is used.
     */
    public static String baseUrl;
    private static ApiClient instance;
    private final String url;
    private final Service service;

    public interface Service {
        @POST("acs/report")
        Call<JsonObject> postAdReport(@Header("appCode") String appCode, @Header("appName") String appName, @Body RequestBody body);

        @POST("acs/baseInfo")
        Call<JsonObject> postBaseInfo(@Header("appCode") String appCode, @Header("appName") String appName, @Body RequestBody body);

        @POST("acs/adSource")
        Call<JsonObject> postAdSourceRequest(@Header("appCode") String appCode, @Header("appName") String appName, @Body RequestBody body);
    }

    private ApiClient(String url) {
        this.url = url;
        service = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .build().create(Service.class);
    }

    public static synchronized ApiClient getInstance() {
        // Retrofit rejects a base URL whose path does not end in /, so both sources must end with
        // one.
        String url = baseUrl != null ? baseUrl : AppContext.context.getString(R.string.ad_report_base_url);
        // synchronized keeps two threads from building separate clients for the same address; a
        // client already handed out keeps its earlier address.
        if (instance == null || !instance.url.equals(url)) {
            instance = new ApiClient(url);
        }
        return instance;
    }

    public Service getService() {
        return service;
    }
}
