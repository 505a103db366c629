/*
 * Caches a loaded cold splash ad source on a bolts background thread. It places the source, its
 * fastjson JSON, a hash parsed from that JSON and the first info entry's code id in AdSourceCache
 * static fields. It persists the JSON and code id through ConfigReader, and these writes happen
 * after onSourceLoaded returns.
 */
package adsource.cache;

import com.alibaba.fastjson.JSON;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSourceInfo;

import java.util.List;
import java.util.concurrent.Callable;

import app.adreport.AdSourceReporter;
import app.base.common.util.AppContext;
import app.core.ConfigReader;
import bolts.Task;

public class SplashColdAdSourceHandler implements AdSourceCallback {
    @Override
    public void onSourceLoaded(final VACSAdSource adSource) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if(adSource!=null){
                    List<VACSAdSourceInfo> sourceInfoList = adSource.getSourceInfoList();
                    if(sourceInfoList!=null && sourceInfoList.size()>0){
                        // Assigned before serialization. If the JSON is empty or throws, the task
                        // returns with the hash, JSON and code id unchanged.
                        AdSourceCache.splashColdSource = adSource;
                        String adSourceJson="";
                        try {
                            try {
                                if(adSource!=null) adSourceJson= JSON.toJSONString(adSource);
                            }catch (Exception e){
                            }
                        }catch (Throwable e){
                        }
                        if(adSourceJson==null || adSourceJson.length()==0) return null;
                        AdSourceCache.splashColdHash = AdSourceReporter.parseTargetHash(adSourceJson);

                        // Only the first entry, known to exist, gives the code id.
                        VACSAdSourceInfo adSourceInfo = sourceInfoList.get(0);
                        AdSourceCache.splashColdJson = adSourceJson;

                        ConfigReader.getInstance(AppContext.context).putString("APP_THIRD_AD_SOURCE_SPLASH_COLD", adSourceJson);

                        String adCodeId = adSourceInfo.getCodeId();
                        AdSourceCache.splashColdCodeId = adCodeId;
                        ConfigReader.getInstance(AppContext.context).putString("APP_THIRD_AD_SOURCE_SPLASH_COLD_AD_CODE_ID", adCodeId);
                        // Saved as true when the code id is null or empty.
                        ConfigReader.getInstance(AppContext.context).putBoolean("APP_THIRD_AD_SOURCE_SPLASH_COLD_IS_AD_CODE_ID", adCodeId==null || adCodeId.length()==0 );
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void onError() {}

}
