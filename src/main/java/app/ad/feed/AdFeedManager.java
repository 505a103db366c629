package app.ad.feed;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;

/** Loads GroMore native (feed) ads of one code id and hands them to the load callback. */
public class AdFeedManager {
    private final Activity activity;
    private final GMNativeAdLoadCallback callback;
    private GMUnifiedNativeAd unifiedNativeAd;

    public AdFeedManager(Activity activity, GMNativeAdLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public GMUnifiedNativeAd getUnifiedNativeAd() {
        return unifiedNativeAd;
    }

    /** Loads count ads for codeId, rendered width x height (px); style is the caller's ad style. */
    public void loadAd(String codeId, int count, int style, int width, int height) {
        destroy();
        unifiedNativeAd = new GMUnifiedNativeAd(activity, codeId);
        unifiedNativeAd.loadAd(count, width, height, callback);
    }

    public void loadFeedAd(String codeId, int count, int style, int width, int height) {
        loadAd(codeId, count, style, width, height);
    }

    public void load(String codeId, int count, int style, int width, int height) {
        loadAd(codeId, count, style, width, height);
    }

    public void destroy() {
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
            unifiedNativeAd = null;
        }
    }

    public void release() {
        destroy();
    }

    public void close() {
        destroy();
    }
}
