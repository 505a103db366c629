/*
 * Requests, caches and reports ad source configuration for named ad locations. The report methods
 * pass their arguments to AdReportBuilder, which builds a JSON string, on bolts background tasks,
 * and hand that string to sendReport. sendReport wraps it in an RACSBody and posts it with
 * Retrofit, unless the non-empty device id appears in AdAppIds.appIds. getAdSource and
 * getAdSourceId map each location string to an AdSourceConfig entry and keep the parsed source and
 * the hashed target in static AdSourceCache fields. The request success and failure reports read
 * those fields to build their per-source payloads. requestAdSource and uploadCommonInfo encrypt
 * their payload with AesCodec before posting, and requestAdSource decrypts the answer for its
 * callback.
 */
package app.adreport;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bytedance.msdk.api.AdError;
import com.google.gson.JsonObject;
import com.yd.make.mi.model.acs.BACSData;
import com.yd.make.mi.model.acs.RACSBody;
import com.yd.make.mi.model.acs.XzAdRequestReportEventModel;
import com.yd.make.mi.model.acs.adsource.KACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSourceInfo;
import com.yd.make.mi.model.acs.base.KACSBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import ad.reward.DeviceIds;
import ad.reward.TimeUtils;

import adsource.cache.AdAppIds;
import adsource.cache.AdReportBuilder;
import adsource.cache.AdSourceCache;
import adsource.cache.AdSourceCallback;
import adsource.cache.AesCodec;

import app.ad.source.AdSourceConfig;

import app.adreport.api.ApiClient;

import app.base.common.util.AppContext;
import app.net.api.client.AdEventReporter;
import app.service.core.json.GsonHolder;
import app.ad.AdShowInfo;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告源配置的请求与上报
 */
public class AdSourceReporter {

    /**
     * Unique ids already reported by reportOnce, kept for the life of the process because nothing
     * in this class removes entries. It is a plain ArrayList, so each contains check scans the
     * whole list, and reportOnce reads and writes it on the caller's thread without any lock.
     */
    public static List<String> reportedIds = new ArrayList<>();

    /**
     * Reports at most once per non-empty uniqueId, and insId travels on as the apisJson argument
     * of postReport. Example: two calls with uniqueId "u1" send one report. A null or empty
     * uniqueId skips the check but is still appended, so such calls report every time.
     */
    public static void reportOnce(String adLocation, String adType, String adSource, String sence, String adId, String insId, String uniqueId, double adPrice) {
        if (uniqueId != null && uniqueId.length() > 0 && reportedIds.contains(uniqueId)) {
            return;
        }
        // The id is recorded before the report is scheduled. A report that postReport later drops,
        // for instance because adLocation is empty, still blocks that id from being sent again.
        reportedIds.add(uniqueId);
        postReport(adLocation, adType, adSource, sence, adId, insId, adPrice);
    }


    /**
     * Builds a success payload for the first source info of adLocation and reports it. The work
     * starts on a bolts background thread, and then postReport and sendReport each schedule a
     * further background task before the HTTP call is enqueued. Nothing here has finished when the
     * method returns.
     */
    public static void reportRequestSuccess(final String adLocation, final String adType, final String adSource, final String sence, final String adId, final double adPrice) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Map<String, List<XzAdRequestReportEventModel>> reportData = new HashMap<>();
                // The map key is the hashed target id from getAdSourceId, as text. With a target
                // hashing to 3105 the payload becomes {"3105":[model]}. An unknown location would
                // give key "0", but getAdSource returns null for it, so the method stops first.
                String key = String.valueOf(AdSourceReporter.getAdSourceId(adLocation));
                VACSAdSource source = AdSourceReporter.getAdSource(adLocation);
                if (source == null) {
                    return null;
                }
                List<VACSAdSourceInfo> adSourceInfos = source.getSourceInfoList();
                // A source with a null or empty info list produces no report at all.
                if (adSourceInfos == null || adSourceInfos.size() <= 0) {
                    return null;
                }

                // Only the first entry of the info list is reported; any later entries are not
                // looked at here.
                VACSAdSourceInfo adSourceInfo = adSourceInfos.get(0);
                if (adSourceInfo == null) {
                    return null;
                }

                List<XzAdRequestReportEventModel> list = new ArrayList<>();
                XzAdRequestReportEventModel model = new XzAdRequestReportEventModel();
                model.setAdId(adSourceInfo.getId());
                model.setCodeId(adSourceInfo.getCodeId());
                // rType 1 with an empty message marks success, while reportRequestFailure sends
                // rType 0 with an error text.
                model.setrType(1);
                model.setrMsg("");
                list.add(model);
                // The value here is a one-element list. reportRequestFailure maps the same kind of
                // key straight to one model object, so the two payloads differ in shape.
                reportData.put(key, list);
                String param = JSON.toJSONString(reportData);
                // The serialized map goes in the apisJson slot of AdReportBuilder.buildReportJson,
                // the slot the show and click reports fill with insId.
                AdSourceReporter.postReport(adLocation, adType, adSource, sence, adId, param, adPrice);
                return null;
            }
        });
    }

    /**
     * Common report path: it checks adLocation and builds the report string on a background
     * thread, then calls sendReport from there. An empty adLocation, as judged by
     * AppContext.isEmpty, drops the report without any error reaching the caller.
     */
    public static void postReport(
            final String adLocation,
            final String adType,
            final String adSource,
            final String sence,
            final String adId,
            final String apisJson,
            final double adPrice
    ) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (AppContext.isEmpty(adLocation)) {
                    return null;
                }
                String requestStr = AdReportBuilder.buildReportJson(adLocation, adType, adSource, sence, adId, apisJson, adPrice);
                AdSourceReporter.sendReport(requestStr);
                return null;
            }
        });
    }

    /**
     * Same flow as reportRequestSuccess, but with rType 0 and a message taken from adError. When
     * adError is null, or its message is null or empty, a fixed Chinese fallback text is used
     * instead, so the reason sent is never empty.
     */
    public static void reportRequestFailure(final String adLocation, final String adType, final String adSource, final String sence, final String adId, final AdError adError, final double adPrice)
    {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The map value type is Object here because the value is a bare model rather than
                // a list.
                Map<String, Object> params = new HashMap<>();
                int key = AdSourceReporter.getAdSourceId(adLocation);
                VACSAdSource source = AdSourceReporter.getAdSource(adLocation);
                if (source == null) {
                    return null;
                }
                List<VACSAdSourceInfo> models = source.getSourceInfoList();
                if (models == null || models.size() <= 0) {
                    return null;
                }

                VACSAdSourceInfo model = models.get(0);
                XzAdRequestReportEventModel adModel = new XzAdRequestReportEventModel();
                adModel.setAdId(model.getId());
                adModel.setCodeId(model.getCodeId());
                adModel.setrType(0);
                if (adError == null) {
                    adModel.setrMsg("广告请求失败: 可能未收到请求失败的回调");
                } else {
                    String msg = adError.message;
                    if (msg == null || msg.length() == 0) {
                        adModel.setrMsg("广告请求失败: 可能未收到请求失败的回调");
                    } else {
                        adModel.setrMsg(msg);
                    }
                }
                // The key is the numeric id as text and the value is the model itself, not a list,
                // giving for example {"3105":{model}}.
                params.put(String.valueOf(key), adModel);
                String param = JSON.toJSONString(params);
                AdSourceReporter.postReport(adLocation, adType, adSource, sence, adId, param, adPrice);
                return null;
            }
        });
    }

    /**
     * Posts one report string. The device id check runs on the caller's thread, and when a
     * non-empty id appears in AdAppIds.appIds the method returns before any task or request is
     * created. The value from TimeUtils.now() is discarded. Otherwise the body is built and
     * enqueued from a background task.
     */
    public static void sendReport(final String requestStr) {
        String resultId = DeviceIds.getDeviceId();
        // 设备在名单内时不上报
        if (!TextUtils.isEmpty(resultId) && AdAppIds.appIds.contains(resultId)) {
            TimeUtils.now();
            return;
        }
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Starts empty, so a failed serialization below still leaves a non-null string for
                // RequestBody.create, and an empty body is then posted.
                String jsonStr = "";
                RACSBody body = new RACSBody();
                // requestStr is wrapped as given, with no AesCodec step in this method.
                // uploadCommonInfo and requestAdSource, by contrast, encrypt their param before
                // wrapping it.
                body.setParam(requestStr);
                try {
                    jsonStr = JSON.toJSONString(body);
                } catch (Exception e) {
                } catch (Throwable ignored) {
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                // All three posts in this class pass the same two fixed strings. The call is
                // enqueued rather than executed, so this background task returns at once and the
                // response arrives later through the callback.
                retrofit2.Call<JsonObject> call = ApiClient.getInstance().getService().postAdReport("huanleshua", "huanleshua", requestBody);
                call.enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        // A null body ends handling. Otherwise the response is parsed into
                        // BACSData with every error swallowed, and nothing from it is passed back
                        // to whoever asked for the report.
                        JsonObject responseData = response.body();
                        if (responseData == null) {
                            return;
                        }
                        String response1 = responseData.toString();
                        if (!AppContext.isEmpty(response1)) {
                            BACSData data = null;
                            try {
                                data = GsonHolder.gson.fromJson(response1, BACSData.class);
                            } catch (Exception e) {
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    // A network failure is neither retried nor passed back to the caller, so that
                    // report is lost.
                    @Override
                    public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                    }
                });
                return null;
            }
        });
    }

    /**
     * Reports through sendReport and then always sends an ad event through AdEventReporter, even
     * when adShowInfo is null. With adShowInfo present, its eventId, adNetwork, adUnitId and
     * showTag are used. Without it, the eventId argument is used and the other three fields are
     * sent as empty strings. debugTag fills the slot that reportStats fills with its eventId
     * argument.
     */
    public static void reportStatsWithInfo(final String adLocation, final String adType, final String adSource, final String sence, final String adId, final String insId, final double adPrice, final String debugTag, final AdShowInfo adShowInfo, final String eventId) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (AppContext.isEmpty(adLocation)) {
                    return null;
                }
                // insId is passed as the apisJson argument of buildReportJson, the same slot the
                // request reports fill with their serialized source map.
                String requestStr = AdReportBuilder.buildReportJson(adLocation, adType, adSource, sence, adId, insId, adPrice);
                // sendReport schedules its own background task, so the ad event below may go out
                // before the HTTP report is enqueued; the two have no fixed order.
                AdSourceReporter.sendReport(requestStr);
                // param only records whether adShowInfo is present; each of the four ternaries
                // below reads from adShowInfo or falls back.
                boolean param = adShowInfo != null;
                // Both ad events in this class pass the constant 1 as the third argument and null
                // as the last. The timestamp is taken when this line runs, after the report string
                // has been built, not when the ad itself was shown.
                AdEventReporter.EventReporter.getInstance().reportAdEvent(TimeUtils.now(), adPrice, 1, param ? adShowInfo.eventId : eventId, debugTag, param ? adShowInfo.adNetwork : "", param ? adShowInfo.adUnitId : "", param ? adShowInfo.showTag : "", null);
                return null;
            }
        });
    }

    /**
     * Like reportStatsWithInfo, but the ad event is sent only when adShowInfo is non-null, and
     * then every field except the fifth comes from adShowInfo. The parameter order differs:
     * eventId comes before adShowInfo here, while reportStatsWithInfo takes debugTag, adShowInfo
     * and then eventId.
     */
    public static void reportStats(final String adLocation, final String adType, final String adSource, final String sence, final String adId, final String insId, final double adPrice, final String eventId, final AdShowInfo adShowInfo) {
        bolts.Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (AppContext.isEmpty(adLocation)) {
                    return null;
                }
                String requestStr = AdReportBuilder.buildReportJson(adLocation, adType, adSource, sence, adId, insId, adPrice);
                AdSourceReporter.sendReport(requestStr);
                // Without adShowInfo only the HTTP report is sent.
                if (adShowInfo == null) {
                    return null;
                }
                // The eventId argument lands in the fifth slot, the one reportStatsWithInfo fills
                // with debugTag, while the event id slot itself takes adShowInfo.eventId.
                AdEventReporter.EventReporter.getInstance().reportAdEvent(TimeUtils.now(), adPrice, 1, adShowInfo.eventId, eventId, adShowInfo.adNetwork, adShowInfo.adUnitId, adShowInfo.showTag, null);
                return null;
            }
        });
    }

    /**
     * Parses a source JSON string with the shared Gson instance. Null, empty or unparsable input,
     * and any Throwable raised while parsing, all yield null rather than an exception, so callers
     * only need a null check.
     */
    public static VACSAdSource parseAdSource(String adSource) {
        if (adSource == null || adSource.length() <= 0) return null;
        VACSAdSource acsAdSource = null;
        try {
            acsAdSource = GsonHolder.gson.fromJson(adSource, VACSAdSource.class);
        } catch (Exception e) {
        } catch (Throwable ignored) {
        }
        return acsAdSource;
    }

    /**
     * Uploads the common base info once per call. A background bolts task yields a fixed non-empty
     * marker string, so the continuation's null and empty checks pass whenever that task ends
     * normally. The continuation then builds, serializes, encrypts and posts the base info.
     */
    public static void uploadCommonInfo() {
        Callable<String> callable = new Callable<String>() {
            @Override
            public String call() {
                // The returned text is only a marker that the continuation checks for emptiness;
                // its content is never sent.
                return "nocache";
            }
        };
        ExecutorService executor = bolts.Task.BACKGROUND_EXECUTOR;
        // continueWith gets the same background executor and a null cancellation token, so the
        // continuation also runs off the main thread and has no cancellation hook.
        bolts.Task.call(callable, executor).continueWith(new bolts.Continuation() {
            @Override
            public Object then(bolts.Task cacheBaseInfo) throws Exception {
                if (cacheBaseInfo == null) {
                    return null;
                }
                String result = (String) cacheBaseInfo.getResult();
                if (AppContext.isEmpty(result)) {
                    return null;
                }
                // A null base info leaves jsonStr empty, and that empty string is still encrypted
                // and sent.
                KACSBaseInfo baseInfo = AdReportBuilder.buildBaseInfo();
                String jsonStr = "";
                if (baseInfo != null) {
                    try {
                        jsonStr = JSON.toJSONString(baseInfo);
                    } catch (Exception e) {
                    } catch (Throwable ignored) {
                    }
                }
                // Unlike sendReport, the payload is encrypted before it is placed in the body's
                // param field, so the server receives ciphertext inside the JSON wrapper.
                String content = AesCodec.encrypt(jsonStr);
                String requestStr = "";
                RACSBody body = new RACSBody();
                body.setParam(content);
                try {
                    requestStr = JSON.toJSONString(body);
                } catch (Exception e) {
                } catch (Throwable ignored) {
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
                retrofit2.Call<JsonObject> call = ApiClient.getInstance().getService().postBaseInfo("huanleshua", "huanleshua", requestBody);
                // The continuation object itself is handed to BaseInfoUploadCallback, which
                // receives the Retrofit response for this upload.
                call.enqueue(new BaseInfoUploadCallback(this));
                return null;
            }
        }, executor, null);
    }

    /**
     * Fetches the source configuration for adLocation from the server and reports the outcome
     * through callback, which may be null. An empty adLocation calls onError synchronously on the
     * caller's thread. Otherwise the request is built, encrypted and enqueued on the caller's
     * thread, and the answer arrives later in the Retrofit callback. The loaded source is only
     * handed to the callback; nothing here writes it into AdSourceCache.
     */
    public static void requestAdSource(final String adLocation, final AdSourceCallback callback) {
        if (AppContext.isEmpty(adLocation)) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        String content = "";
        if (!AppContext.isEmpty(adLocation)) {
            KACSAdSource adSourceModel = new KACSAdSource();
            adSourceModel.setAdLocationCode(adLocation);
            // Each request carries the same kind of common info that uploadCommonInfo sends, built
            // fresh from AdReportBuilder for this call.
            adSourceModel.setCommonInfo(AdReportBuilder.buildBaseInfo());
            String jsonStr = "";
            try {
                jsonStr = JSON.toJSONString(adSourceModel);
            } catch (Exception e) {
            } catch (Throwable ignored) {
            }
            // If serialization failed, the empty jsonStr is encrypted and sent anyway.
            content = AesCodec.encrypt(jsonStr);
        }
        String requestStr = "";
        RACSBody body = new RACSBody();
        body.setParam(content);
        try {
            requestStr = JSON.toJSONString(body);
        } catch (Exception e) {
        } catch (Throwable ignored) {
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
        retrofit2.Call<JsonObject> call = ApiClient.getInstance().getService().postAdSourceRequest("huanleshua", "huanleshua", requestBody);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                JsonObject responseData = response.body();
                // An empty data field or empty decrypted text invoke neither callback method.
                // Callers cannot count on exactly one callback.
                if (responseData == null) {
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                // The body is turned back into text and parsed again as BACSData through the
                // shared Gson instance.
                String response1 = responseData.toString();
                if (!AppContext.isEmpty(response1)) {
                    BACSData data = null;
                    try {
                        data = GsonHolder.gson.fromJson(response1, BACSData.class);
                    } catch (Exception e) {
                    } catch (Throwable ignored) {
                    }
                    // A response that does not parse into BACSData is treated as an error. So is
                    // any resCode other than 0 below, which makes zero the only success code.
                    if (data == null) {
                        if (callback != null) {
                            callback.onError();
                        }
                        return;
                    }
                    if (data != null) {
                        int resCode = data.getResCode();
                        if (resCode != 0) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        // The data field holds encrypted text; it is decrypted with AesCodec and
                        // the result parsed as a VACSAdSource.
                        String jsonData = data.getData();
                        if (!AppContext.isEmpty(jsonData)) {
                            try {
                                jsonData = AesCodec.decrypt(jsonData);//decrypt
                                if (!AppContext.isEmpty(jsonData)) {
                                    VACSAdSource adsource = null;
                                    try {
                                        // Gson errors are swallowed here and show up as a null
                                        // adsource, which leads to onError. Only an exception from
                                        // decrypt, or from a callback call, reaches the outer
                                        // catch.
                                        adsource = GsonHolder.gson.fromJson(jsonData, VACSAdSource.class);
                                    } catch (Exception e) {
                                    } catch (Throwable ignored) {
                                    }
                                    if (adsource != null) {
                                        if (callback != null) {
                                            callback.onSourceLoaded(adsource);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onError();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // The outer catch also covers the callback calls above. An
                                // Exception thrown from onSourceLoaded is therefore followed by an
                                // onError call for the same request.
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
                // Network and transport failures reach the caller as a plain onError, without the
                // Throwable.
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Returns the parsed source for a known location. It parses the matching AdSourceConfig string
     * on first use and caches the result in a static AdSourceCache field. A null parse result is
     * not cached, so the next call parses again. Once a field is set, later changes to
     * AdSourceConfig are not read here. Unknown locations return null.
     */
    public static VACSAdSource getAdSource(String adLocation) {
        VACSAdSource acsAdSource = null;
        try {
            // Cache fields do not follow location order: splash_hot stores into legacy2Source and
            // splash_cold into legacy1Source. Adding a location means choosing both a source field
            // here and a hash field in getAdSourceId.
            if ("splash_hot".equals(adLocation)) {
                // The check and the store are not synchronized, so concurrent first calls may each
                // parse the config, and the later store wins.
                if (AdSourceCache.legacy2Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getSplashHotSource());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy2Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy2Source;
                }
            } else if ("splash_cold".equals(adLocation)) {
                if (AdSourceCache.legacy1Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getSplashColdSource());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy1Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy1Source;
                }
            } else if ("native_compose_card".equals(adLocation)) {
                if (AdSourceCache.legacy3Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getNativeComposeCardSource());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy3Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy3Source;
                }
            } else if ("native_whitdrawal_up".equals(adLocation)) {
                if (AdSourceCache.legacy5Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getNativeWithdrawalUpSource());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy5Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy5Source;
                }
            } else if ("native_whitdrawal_down".equals(adLocation)) {
                if (AdSourceCache.legacy6Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getNativeWithdrawalDownSource());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy6Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy6Source;
                }
            } else if ("native_withdrawal_dialog".equals(adLocation)) {
                if (AdSourceCache.legacy4Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getNativeWithdrawalDialogSource());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy4Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy4Source;
                }
            } else if ("native_delayed_list".equals(adLocation)) {
                // native_delayed_list and native_video_capsule appear here in the opposite order
                // from getAdSourceId. Each test is an exact string match, so branch order does not
                // change results.
                if (AdSourceCache.nativeDelayedSource == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getNativeDelayedListSource());
                    if (acsAdSource != null) {
                        AdSourceCache.nativeDelayedSource = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.nativeDelayedSource;
                }
            } else if ("native_video_capsule".equals(adLocation)) {
                if (AdSourceCache.legacy7Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getNativeVideoCapsuleSource());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy7Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy7Source;
                }
            } else if ("rewarded_normal".equals(adLocation)) {
                // rewarded_normal caches in videoNormalSource, and its auto variants one to eight
                // use legacy13Source to legacy20Source in sequence.
                if (AdSourceCache.videoNormalSource == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getVideoNormalSource());
                    if (acsAdSource != null) {
                        AdSourceCache.videoNormalSource = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.videoNormalSource;
                }
            } else if ("rewarded_normal_auto_one".equals(adLocation)) {
                if (AdSourceCache.legacy13Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoOneVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy13Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy13Source;
                }
            } else if ("rewarded_normal_auto_two".equals(adLocation)) {
                if (AdSourceCache.legacy14Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoTwoVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy14Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy14Source;
                }
            } else if ("rewarded_normal_auto_three".equals(adLocation)) {
                if (AdSourceCache.legacy15Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoThreeVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy15Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy15Source;
                }
            } else if ("rewarded_normal_auto_four".equals(adLocation)) {
                if (AdSourceCache.legacy16Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoFourVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy16Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy16Source;
                }
            } else if ("rewarded_normal_auto_five".equals(adLocation)) {
                if (AdSourceCache.legacy17Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoFiveVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy17Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy17Source;
                }
            } else if ("rewarded_normal_auto_six".equals(adLocation)) {
                if (AdSourceCache.legacy18Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoSixVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy18Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy18Source;
                }
            } else if ("rewarded_normal_auto_seven".equals(adLocation)) {
                if (AdSourceCache.legacy19Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoSevenVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy19Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy19Source;
                }
            } else if ("rewarded_normal_auto_eight".equals(adLocation)) {
                if (AdSourceCache.legacy20Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getAutoEightVideoNormal());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy20Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy20Source;
                }
            } else if ("rewarded_high".equals(adLocation)) {
                // rewarded_high and the interstitial locations up to
                // interstitial_normal_auto_three use slot3Source to slot8Source. From
                // interstitial_normal_auto_four onward the fields switch to legacy8Source through
                // legacy12Source.
                if (AdSourceCache.slot3Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getVideoHighSource());
                    if (acsAdSource != null) {
                        AdSourceCache.slot3Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.slot3Source;
                }
            } else if ("interstitial_normal".equals(adLocation)) {
                if (AdSourceCache.slot4Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialVideoSource());
                    if (acsAdSource != null) {
                        AdSourceCache.slot4Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.slot4Source;
                }
            } else if ("interstitial_half_normal".equals(adLocation)) {
                if (AdSourceCache.slot5Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialHalfVideoSource());
                    if (acsAdSource != null) {
                        AdSourceCache.slot5Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.slot5Source;
                }
            } else if ("interstitial_normal_auto_one".equals(adLocation)) {
                if (AdSourceCache.slot6Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoOneVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.slot6Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.slot6Source;
                }
            } else if ("interstitial_normal_auto_two".equals(adLocation)) {
                if (AdSourceCache.slot7Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoTwoVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.slot7Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.slot7Source;
                }
            } else if ("interstitial_normal_auto_three".equals(adLocation)) {
                if (AdSourceCache.slot8Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoThreeVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.slot8Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.slot8Source;
                }
            } else if ("interstitial_normal_auto_four".equals(adLocation)) {
                if (AdSourceCache.legacy8Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoFourVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy8Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy8Source;
                }
            } else if ("interstitial_normal_auto_five".equals(adLocation)) {
                if (AdSourceCache.legacy9Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoFiveVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy9Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy9Source;
                }
            } else if ("interstitial_normal_auto_six".equals(adLocation)) {
                if (AdSourceCache.legacy10Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoSixVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy10Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy10Source;
                }
            } else if ("interstitial_normal_auto_seven".equals(adLocation)) {
                if (AdSourceCache.legacy11Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoSevenVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy11Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy11Source;
                }
            } else if ("interstitial_normal_auto_eight".equals(adLocation)) {
                if (AdSourceCache.legacy12Source == null) {
                    acsAdSource = parseAdSource(AdSourceConfig.getInterstitialAutoEightVideo());
                    if (acsAdSource != null) {
                        AdSourceCache.legacy12Source = acsAdSource;
                    }
                } else {
                    acsAdSource = AdSourceCache.legacy12Source;
                }
            }
        } catch (Exception e) {
        }
        // parseAdSource catches its own errors, so the outer catch only sees exceptions from the
        // AdSourceConfig getters. Those happen before any assignment, which makes the result null
        // in that case.
        return acsAdSource;
    }

    /**
     * Returns the positive hashed target of the location's config as its numeric id and caches it
     * in a static AdSourceCache field. A cached value of zero or less counts as unset, so a config
     * without a target returns 0 and is looked up again on the next call. Unknown locations also
     * return 0. Example: a config with target "ab" yields 3105, and later calls read 3105 from the
     * cache.
     */
    public static int getAdSourceId(String adLocation) {
        int id = 0;
        // Every location uses a hash field numbered like its source field in getAdSource except
        // the two splash ones: splash_hot uses legacy1Hash here but legacy2Source there, and
        // splash_cold the reverse.
        if ("splash_hot".equals(adLocation)) {
            if (AdSourceCache.legacy1Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getSplashHotSource());
                // parseTargetHash never returns a negative value, so this branch fires only for 0.
                // That covers a missing config, unparsable JSON, no target, or a target whose
                // masked hash is exactly 0.
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy1Hash = id;
            } else {
                id = AdSourceCache.legacy1Hash;
            }
        } else if ("splash_cold".equals(adLocation)) {
            if (AdSourceCache.legacy2Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getSplashColdSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy2Hash = id;
            } else {
                id = AdSourceCache.legacy2Hash;
            }
        } else if ("native_compose_card".equals(adLocation)) {
            if (AdSourceCache.legacy3Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getNativeComposeCardSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy3Hash = id;
            } else {
                id = AdSourceCache.legacy3Hash;
            }
        } else if ("native_whitdrawal_up".equals(adLocation)) {
            if (AdSourceCache.legacy5Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getNativeWithdrawalUpSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy5Hash = id;
            } else {
                id = AdSourceCache.legacy5Hash;
            }
        } else if ("native_whitdrawal_down".equals(adLocation)) {
            if (AdSourceCache.legacy6Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getNativeWithdrawalDownSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy6Hash = id;
            } else {
                id = AdSourceCache.legacy6Hash;
            }
        } else if ("native_withdrawal_dialog".equals(adLocation)) {
            if (AdSourceCache.legacy4Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getNativeWithdrawalDialogSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy4Hash = id;
            } else {
                id = AdSourceCache.legacy4Hash;
            }
        } else if ("native_video_capsule".equals(adLocation)) {
            if (AdSourceCache.legacy7Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getNativeVideoCapsuleSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy7Hash = id;
            } else {
                id = AdSourceCache.legacy7Hash;
            }
        } else if ("native_delayed_list".equals(adLocation)) {
            if (AdSourceCache.nativeDelayedHash <= 0) {
                id = parseTargetHash(AdSourceConfig.getNativeDelayedListSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.nativeDelayedHash = id;
            } else {
                id = AdSourceCache.nativeDelayedHash;
            }
        } else if ("rewarded_normal".equals(adLocation)) {
            if (AdSourceCache.videoNormalHash <= 0) {
                id = parseTargetHash(AdSourceConfig.getVideoNormalSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.videoNormalHash = id;
            } else {
                id = AdSourceCache.videoNormalHash;
            }
        } else if ("rewarded_normal_auto_one".equals(adLocation)) {
            if (AdSourceCache.legacy13Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoOneVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy13Hash = id;
            } else {
                id = AdSourceCache.legacy13Hash;
            }
        } else if ("rewarded_normal_auto_two".equals(adLocation)) {
            if (AdSourceCache.legacy14Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoTwoVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy14Hash = id;
            } else {
                id = AdSourceCache.legacy14Hash;
            }
        } else if ("rewarded_normal_auto_three".equals(adLocation)) {
            if (AdSourceCache.legacy15Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoThreeVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy15Hash = id;
            } else {
                id = AdSourceCache.legacy15Hash;
            }
        } else if ("rewarded_normal_auto_four".equals(adLocation)) {
            if (AdSourceCache.legacy16Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoFourVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy16Hash = id;
            } else {
                id = AdSourceCache.legacy16Hash;
            }
        } else if ("rewarded_normal_auto_five".equals(adLocation)) {
            if (AdSourceCache.legacy17Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoFiveVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy17Hash = id;
            } else {
                id = AdSourceCache.legacy17Hash;
            }
        } else if ("rewarded_normal_auto_six".equals(adLocation)) {
            if (AdSourceCache.legacy18Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoSixVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy18Hash = id;
            } else {
                id = AdSourceCache.legacy18Hash;
            }
        } else if ("rewarded_normal_auto_seven".equals(adLocation)) {
            if (AdSourceCache.legacy19Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoSevenVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy19Hash = id;
            } else {
                id = AdSourceCache.legacy19Hash;
            }
        } else if ("rewarded_normal_auto_eight".equals(adLocation)) {
            if (AdSourceCache.legacy20Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getAutoEightVideoNormal());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy20Hash = id;
            } else {
                id = AdSourceCache.legacy20Hash;
            }
        } else if ("rewarded_high".equals(adLocation)) {
            // rewarded_high and the interstitial locations keep the same slot and legacy numbering
            // as their source fields, for example slot4Hash beside slot4Source for
            // interstitial_normal.
            if (AdSourceCache.slot3Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getVideoHighSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.slot3Hash = id;
            } else {
                id = AdSourceCache.slot3Hash;
            }
        } else if ("interstitial_normal".equals(adLocation)) {
            if (AdSourceCache.slot4Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialVideoSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.slot4Hash = id;
            } else {
                id = AdSourceCache.slot4Hash;
            }
        } else if ("interstitial_half_normal".equals(adLocation)) {
            if (AdSourceCache.slot5Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialHalfVideoSource());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.slot5Hash = id;
            } else {
                id = AdSourceCache.slot5Hash;
            }
        } else if ("interstitial_normal_auto_one".equals(adLocation)) {
            if (AdSourceCache.slot6Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoOneVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.slot6Hash = id;
            } else {
                id = AdSourceCache.slot6Hash;
            }
        } else if ("interstitial_normal_auto_two".equals(adLocation)) {
            if (AdSourceCache.slot7Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoTwoVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.slot7Hash = id;
            } else {
                id = AdSourceCache.slot7Hash;
            }
        } else if ("interstitial_normal_auto_three".equals(adLocation)) {
            if (AdSourceCache.slot8Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoThreeVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.slot8Hash = id;
            } else {
                id = AdSourceCache.slot8Hash;
            }
        } else if ("interstitial_normal_auto_four".equals(adLocation)) {
            if (AdSourceCache.legacy8Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoFourVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy8Hash = id;
            } else {
                id = AdSourceCache.legacy8Hash;
            }
        } else if ("interstitial_normal_auto_five".equals(adLocation)) {
            if (AdSourceCache.legacy9Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoFiveVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy9Hash = id;
            } else {
                id = AdSourceCache.legacy9Hash;
            }
        } else if ("interstitial_normal_auto_six".equals(adLocation)) {
            if (AdSourceCache.legacy10Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoSixVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy10Hash = id;
            } else {
                id = AdSourceCache.legacy10Hash;
            }
        } else if ("interstitial_normal_auto_seven".equals(adLocation)) {
            if (AdSourceCache.legacy11Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoSevenVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy11Hash = id;
            } else {
                id = AdSourceCache.legacy11Hash;
            }
        } else if ("interstitial_normal_auto_eight".equals(adLocation)) {
            if (AdSourceCache.legacy12Hash <= 0) {
                id = parseTargetHash(AdSourceConfig.getInterstitialAutoEightVideo());
                if (id <= 0) {
                    return id;
                }
                AdSourceCache.legacy12Hash = id;
            } else {
                id = AdSourceCache.legacy12Hash;
            }
        }
        // Locations not listed fall through with id still 0, which callers receive as if the
        // target were missing.
        return id;
    }

    // 取配置中 target 字段的非负哈希作为广告源 id
    public static int parseTargetHash(String adStr) {
        // Null input returns 0 at once. An empty or malformed string fails in the JSONObject
        // constructor and also ends at 0.
        if (adStr == null) {
            return 0;
        }
        String target = "";
        try {
            JSONObject jsonObject = new JSONObject(adStr);
            // getString throws JSONException when the key is absent. That exception is caught and
            // leaves target empty, so the method returns 0.
            target = jsonObject.getString("target");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (target == null || target.length() <= 0) {
            return 0;
        }
        // Masking with 0x7fffffff clears the sign bit. A hash of -5 (0xFFFFFFFB) becomes
        // 2147483643, a positive hash such as 3105 is unchanged, and Integer.MIN_VALUE becomes 0,
        // which callers treat like a missing target.
        return target.hashCode() & 0x7fffffff;
    }

    /** The event of a request report, passed where the other reports pass their event. */
    public static final String AD_SOURCE_GROMORE = "ad_request";

    /**
     * Identical to reportShow: both delegate unchanged to reportStats, so they produce the same
     * report and the same ad event.
     */
    public static void report(String adLocation, String adType, String adSource, String sence, String adId, String insId, double adPrice, String eventId, AdShowInfo adShowInfo) {
        reportStats(adLocation, adType, adSource, sence, adId, insId, adPrice, eventId, adShowInfo);
    }

    public static void reportShow(String adLocation, String adType, String adSource, String sence, String adId, String insId, double adPrice, String eventId, AdShowInfo adShowInfo) {
        reportStats(adLocation, adType, adSource, sence, adId, insId, adPrice, eventId, adShowInfo);
    }

    /**
     * Clicks are deduplicated by uniqueId through reportOnce and, unlike shows, send no ad event
     * through AdEventReporter.
     */
    public static void reportClick(String adLocation, String adType, String adSource, String sence, String adId, String insId, String uniqueId, double adPrice) {
        reportOnce(adLocation, adType, adSource, sence, adId, insId, uniqueId, adPrice);
    }

    /**
     * Error path for shows. Unlike reportShow, an ad event is sent even when adShowInfo is null,
     * using the eventId argument and debugTag.
     */
    public static void reportShowError(String adLocation, String adType, String adSource, String sence, String adId, String insId, double adPrice, String debugTag, AdShowInfo adShowInfo, String eventId) {
        reportStatsWithInfo(adLocation, adType, adSource, sence, adId, insId, adPrice, debugTag, adShowInfo, eventId);
    }

    /** Reports that an ad was requested for adLocation. */
    public static void reportRequestExposure(String adLocation, String adType, String adSource, String sence) {
        // Sends empty adId and apisJson and a price of 0.0. adLocation must be non-empty, or
        // postReport drops the report.
        postReport(adLocation, adType, adSource, sence, "", "", 0.0);
    }

    /** Reports that the user reached the 22nd question. */
    public static void reportAnswerMilestone() {
        // The fixed location string is non-empty, so postReport's check passes. No source lookup
        // happens on this path, so it does not matter that getAdSource has no branch for it.
        postReport("answer_milestone", "", "answer_milestone", "", "", "", 0.0);
    }

    /** Closes every activity of the app (its tasks), before it restarts from its launcher. */
    public static void finishAllActivity() {
        // AppContext.context must already be set. getAppTasks, available from API level 21, lists
        // only this app's own tasks.
        android.app.ActivityManager manager = (android.app.ActivityManager) AppContext.context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.AppTask task : manager.getAppTasks()) {
            // finishAndRemoveTask finishes every activity in the task and removes the task from
            // the recent tasks list.
            task.finishAndRemoveTask();
        }
    }
}
