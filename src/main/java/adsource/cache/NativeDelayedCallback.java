/*
 * When a source is loaded, a background task stores it in AdSourceCache's native delayed fields.
 * It also persists the source's JSON, its first code id and a flag for an empty code id through
 * ConfigReader. onError changes nothing, so the last successful values remain.
 */
package adsource.cache;

import com.alibaba.fastjson.JSON;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSourceInfo;

import java.util.List;
import java.util.concurrent.Callable;

import app.core.ConfigReader;
import app.adreport.AdSourceReporter;
import app.base.common.util.AppContext;
import bolts.Task;

/**
 * 原生延迟回调
 */
public class NativeDelayedCallback implements AdSourceCallback {

    /**
     * Work is handed to bolts Task, so the cache fields and stored config change asynchronously,
     * after this method has returned.
     */
    @Override
    public void onSourceLoaded(final VACSAdSource adSource) {
        // The returned Task is not kept, so an exception thrown inside call() stays in that task
        // and never reaches the caller.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                if (adSource != null) {
                    List<VACSAdSourceInfo> adSourceInfoList = adSource.getSourceInfoList();

                    // A source with a null or empty info list leaves every cached and stored value
                    // unchanged.
                    if (adSourceInfoList != null && adSourceInfoList.size() > 0) {

                        // The source is stored before serialization, so if serialization yields
                        // nothing this field is already new while the hash, the Json and the code
                        // id keep their older values.
                        AdSourceCache.nativeDelayedSource = adSource;

                        // If serialization fails, nothing is hashed, cached or stored.
                        String tInfo = "";
                        if (adSource != null) {
                            try {
                                try {
                                    tInfo = JSON.toJSONString(adSource);
                                } catch (Exception e) {
                                }
                            } catch (Throwable e) {
                            }
                        }
                        if (tInfo.length() == 0) return null;
                        // The hash is derived from the JSON text, so it changes only when the
                        // serialized form changes.
                        AdSourceCache.nativeDelayedHash = AdSourceReporter.parseTargetHash(tInfo);
                        VACSAdSourceInfo adSourceInfo = adSourceInfoList.get(0);
                        AdSourceCache.nativeDelayedJson = tInfo;
                        ConfigReader.getInstance(AppContext.context).putString("APP_THIRD_AD_SOURCE_NATIVE_DELAYED_LIST", tInfo);

                        String adCodeId = adSourceInfo.getCodeId();
                        AdSourceCache.nativeDelayedCodeId = adCodeId;
                        ConfigReader.getInstance(AppContext.context).putString("APP_THIRD_AD_SOURCE_NATIVE_DELAYED_LIST_AD_CODE_ID", adCodeId);

                        // The stored flag is true when the code id is missing: null or "" gives
                        // true, and "123" gives false.
                        boolean isAdCodeId = adCodeId == null || adCodeId.length() == 0;
                        ConfigReader.getInstance(AppContext.context).putBoolean("APP_THIRD_AD_SOURCE_NATIVE_DELAYED_LIST_IS_AD_CODE_ID", isAdCodeId);
                    }
                }
                return null;
            }
        });
    }

    /**
     * Errors are ignored; the cache and config keep the last successful values.
     */
    @Override
    public void onError() {
    }
}
