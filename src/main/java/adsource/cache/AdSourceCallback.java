package adsource.cache;

import com.yd.make.mi.model.acs.adsource.VACSAdSource;

/**
 * 广告源回调接口
 */
public interface AdSourceCallback {
    /**
     * Both implementations here pass the work to bolts Task and return immediately.
     */
    void onSourceLoaded(VACSAdSource adSource);
    void onError();
}
