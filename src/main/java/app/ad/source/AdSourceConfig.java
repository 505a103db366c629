/*
 * Resolves, for each ad placement, a configuration string: either a description of ad sources in
 * JSON form or a bare code id. Most getters share one lookup order: a non-empty value in the
 * matching static AdSourceCache field wins; otherwise ConfigReader is asked for a named key, with
 * a built-in literal passed as the default. The numbered "auto" getters and the capsule source
 * skip the cache and always go to ConfigReader. Where a source getter has a paired code-id getter,
 * the codeId and locationCode inside its JSON default equal that getter's default literal.
 */
package app.ad.source;

import android.text.TextUtils;

import app.base.common.util.AppContext;
import app.core.ConfigReader;
import adsource.cache.AdSourceCache;
import app.common.prefs.AppPreferences;

/**
 * Holds no state and has only static methods, so nothing needs to be created or called first. Each
 * call recomputes its result, so a change to an AdSourceCache field or to the config shows up on
 * the next call.
 */
public class AdSourceConfig {

    // 普通激励视频广告源配置
    public static String getVideoNormalSource() {
        // TextUtils.isEmpty is true for both null and "", so an unset cache field falls through to
        // the config lookup. A whitespace-only cache value counts as present and is returned
        // unchanged.
        String adResponseJson = AdSourceCache.videoNormalJson;
        // The default starts with spaces and quotes its strings with single quotes, so whatever
        // parses the result must accept both. Its one sourceInfoList entry has sourceType
        // REWARDED_VIDEO, and its codeId matches the default in getVideoNormalCodeId. Keep the two
        // literals in step so that, with no cache and no config, source and code id agree.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_VIDEO_NORMAL", "  {'sourceInfoList':[{'id':'7999685','platformType':'GroMore','sourceType':'REWARDED_VIDEO','codeId':'102108243','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'8f8d0746-0958-4695-ba67-957e6378b613','locationId':'3915','locationCode':'102108243','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }

    // 普通激励视频广告代码位
    public static String getVideoNormalCodeId() {
        // Same cache-then-config order as the source getter. For example, a cache of "123" is
        // returned without touching ConfigReader, while null or "" leads to the config lookup.
        String codeId = AdSourceCache.videoNormalCodeId;
        codeId = TextUtils.isEmpty(codeId) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_VIDEO_NORMAL_AD_CODE_ID", "102108243") : codeId;
        return codeId;
    }



    // 第一次普通激励视频广告位配置
    public static String getAutoOneVideoNormal() {
        // The local starts as "", so the isEmpty test is always true here. The method therefore
        // returns whatever ConfigReader gives for the key, with "" as the default. Unlike the
        // other source getters, it has no cache layer and no built-in JSON.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_ONE_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 第二次普通激励视频广告位配置
    public static String getAutoTwoVideoNormal() {
        // Same direct config lookup as the first auto getter; only the key differs.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_TWO_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 第三次普通激励视频广告位配置
    public static String getAutoThreeVideoNormal() {
        // Same direct config lookup; callers must cope with "" when the key is not configured.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_THREE_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 第四次普通激励视频广告位配置
    public static String getAutoFourVideoNormal() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_FOUR_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 第五次普通激励视频广告位配置
    public static String getAutoFiveVideoNormal() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_FIVE_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 第六次普通激励视频广告位配置
    public static String getAutoSixVideoNormal() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_SIX_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 第七次普通激励视频广告位配置
    public static String getAutoSevenVideoNormal() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_SEVEN_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 第八次普通激励视频广告位配置
    public static String getAutoEightVideoNormal() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_AUTO_EIGHT_VIDEO_NORMAL", "") : original;
        return original;
    }

    // 高价激励视频广告源配置
    public static String getVideoHighSource() {
        // The cache field is read once into a local, so the check and the returned value use the
        // same snapshot even if the field changes meanwhile.
        String adResponseJson = AdSourceCache.videoHighJson;
        // Differs from the normal rewarded default only in ids. It has sourceType REWARDED_VIDEO
        // too, and its codeId matches the default in getVideoHighCodeId.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_VIDEO_HIGH", "{'sourceInfoList':[{'id':'7999686','platformType':'GroMore','sourceType':'REWARDED_VIDEO','codeId':'102108146','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'82c9c233-5e55-4344-b345-dfd87ca31b5e','locationId':'3916','locationCode':'102108146','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }

    // 高价激励视频广告代码位
    public static String getVideoHighCodeId() {
        String codeId = AdSourceCache.videoHighCodeId;
        // Falls back to the config key and then to the literal that also appears inside the
        // high-value JSON default.
        codeId = TextUtils.isEmpty(codeId) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_VIDEO_HIGH_AD_CODE_ID", "102108146") : codeId;
        return codeId;
    }

    //插全屏广告配置
    public static String getInterstitialVideoSource() {
        String adResponseJson = AdSourceCache.interstitialVideoJson;
        // The default has a leading space and a single entry of sourceType FULL_SCREEN_VIDEO. Its
        // codeId matches the default in getInterstitialVideoCodeId.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO", " {'sourceInfoList':[{'id':'7999687','platformType':'GroMore','sourceType':'FULL_SCREEN_VIDEO','codeId':'102108245','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'a8d01604-2727-4457-a301-22c7f76ebcf3','locationId':'3917','locationCode':'102108245','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }

    // 插全屏视频广告代码位
    public static String getInterstitialVideoCodeId() {
        String codeId = AdSourceCache.interstitialVideoCodeId;
        // Same cache-then-config order. Null or "" in the cache leads to the key lookup.
        codeId = TextUtils.isEmpty(codeId) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_VIDEO_AD_CODE_ID", "102108245") : codeId;
        return codeId;
    }

    // 半屏插屏广告源配置
    public static String getInterstitialHalfVideoSource() {
        String adResponseJson = AdSourceCache.interstitialHalfVideoJson;
        // The default entry has sourceType INTERSTITIAL, unlike the FULL_SCREEN_VIDEO type of the
        // full-screen source. Its codeId matches getInterstitialHalfVideoCodeId.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_HALF_VIDEO", "{'sourceInfoList':[{'id':'7999688','platformType':'GroMore','sourceType':'INTERSTITIAL','codeId':'102108143','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'75804cff-1cb2-48c9-8f72-68f4421b2aeb','locationId':'3918','locationCode':'102108143','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }

    // 半屏插屏广告代码位
    public static String getInterstitialHalfVideoCodeId() {
        String codeId = AdSourceCache.interstitialHalfVideoCodeId;
        // Same cache-then-config order as the other code-id getters.
        codeId = TextUtils.isEmpty(codeId) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_HALF_VIDEO_AD_CODE_ID", "102108143") : codeId;
        return codeId;
    }

    // 第一次插全屏视频广告位配置
    public static String getInterstitialAutoOneVideo() {
        // As with the rewarded auto getters, the empty local makes this a plain config lookup with
        // "" as the default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_ONE_VIDEO", "") : original;
        return original;
    }

    // 第二次插全屏视频广告位配置
    public static String getInterstitialAutoTwoVideo() {
        // Same direct config lookup; only the key differs.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_TWO_VIDEO", "") : original;
        return original;
    }
    // 第三次插全屏视频广告位配置
    public static String getInterstitialAutoThreeVideo() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_THREE_VIDEO", "") : original;
        return original;
    }
    // 第四次插全屏视频广告位配置
    public static String getInterstitialAutoFourVideo() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_FOUR_VIDEO", "") : original;
        return original;
    }

    // 第五次插全屏视频广告位配置
    public static String getInterstitialAutoFiveVideo() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_FIVE_VIDEO", "") : original;
        return original;
    }
    // 第六次插全屏视频广告位配置
    public static String getInterstitialAutoSixVideo() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_SIX_VIDEO", "") : original;
        return original;
    }

    // 第七次插全屏视频广告位配置
    public static String getInterstitialAutoSevenVideo() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_SEVEN_VIDEO", "") : original;
        return original;
    }

    // 第八次插全屏视频广告位配置
    public static String getInterstitialAutoEightVideo() {
        // Same direct config lookup with an empty default.
        String original = "";
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_INTERSTITIAL_AUTO_EIGHT_VIDEO", "") : original;
        return original;
    }


    // Native组合卡片广告源
    public static String getNativeComposeCardSource() {
        String adResponseJson = AdSourceCache.nativeComposeCardJson;
        // The default entry has sourceType FEED_DRAW, the type also used by the delayed-list,
        // capsule and withdrawal defaults. Its codeId matches getNativeComposeCardCodeId.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_COMPOSE_CARD", "{'sourceInfoList':[{'id':'7999691','platformType':'GroMore','sourceType':'FEED_DRAW','codeId':'102108145','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'e7002f4b-0b69-4869-9540-c7636beb53c8','locationId':'3921','locationCode':'102108145','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }

    // Native组合卡片广告代码位
    public static String getNativeComposeCardCodeId() {
        String codeId = AdSourceCache.nativeComposeCardCodeId;
        // Same cache-then-config order.
        codeId = TextUtils.isEmpty(codeId) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_COMPOSE_CARD_AD_CODE_ID", "102108145") : codeId;
        return codeId;
    }

    // 冷启动开屏广告源
    public static String getSplashColdSource() {
        String adResponseJson = AdSourceCache.splashColdJson;
        // Cold and hot splash defaults share sourceType SPLASH but carry different codeIds. No
        // code-id getter exists for either, so the id is only reachable inside this JSON.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_SPLASH_COLD", "{'sourceInfoList':[{'id':'7999689','platformType':'GroMore','sourceType':'SPLASH','codeId':'102108144','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'ed50ea1a-fd90-498e-a7ac-32448fc37469','locationId':'3919','locationCode':'102108144','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }


    //热启动开屏广告源
    public static String getSplashHotSource() {
        String adResponseJson = AdSourceCache.splashHotJson;
        // Same order as the cold splash, with its own cache field and key.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_SPLASH_HOT", "{'sourceInfoList':[{'id':'7999690','platformType':'GroMore','sourceType':'SPLASH','codeId':'102108241','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'9186fa87-17ec-4827-9378-6a22edaa8133','locationId':'3920','locationCode':'102108241','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }

    // Native延迟列表广告源
    public static String getNativeDelayedListSource() {
        String adResponseJson = AdSourceCache.nativeDelayedJson;
        // The default has a leading space. There is no paired code-id getter, so callers read the
        // code id from the JSON.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_DELAYED_LIST", " {'sourceInfoList':[{'id':'7999695','platformType':'GroMore','sourceType':'FEED_DRAW','codeId':'102166509','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'9790c0ef-a9b6-4a09-b639-0787c0603b37','locationId':'3912','locationCode':'102166509','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }

    // Native视频胶囊广告源
    public static String getNativeVideoCapsuleSource() {
        String original = "";
        // Because original was just set to "", the condition is always true. The trailing ""
        // branch is never taken, and the result is always the ConfigReader value for the key, with
        // the JSON literal as the default. No AdSourceCache field is consulted.
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_VIDEO_CAPSULE", "{'sourceInfoList':[{'id':'7999694','platformType':'GroMore','sourceType':'FEED_DRAW','codeId':'102166708','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'4d9155e1-1d34-4121-8602-d27df97152f2','locationId':'3913','locationCode':'102166708','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : "";
        return original;
    }


    // 提现弹窗Native广告源
    public static String getNativeWithdrawalDialogSource() {
        String adResponseJson = AdSourceCache.nativeWithdrawalDialogJson;
        // Same cache-then-config order. The codeId in the default matches
        // getNativeWithdrawalDialogCodeId.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_WITHDRAWAL_DIALOG", "{'sourceInfoList':[{'id':'7999696','platformType':'GroMore','sourceType':'FEED_DRAW','codeId':'102166603','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'26874878-cdbe-4dc7-a20a-9995f7dac581','locationId':'3914','locationCode':'102166603','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }


    // 提现弹窗Native广告代码位
    public static String getNativeWithdrawalDialogCodeId() {
        String codeId = AdSourceCache.nativeWithdrawalDialogCodeId;
        // Falls back to the config key and then to the literal inside the dialog JSON default.
        codeId = TextUtils.isEmpty(codeId) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_WITHDRAWAL_DIALOG_AD_CODE_ID", "102166603") : codeId;
        return codeId;
    }


    // 提现上方Native广告源
    public static String getNativeWithdrawalUpSource() {
        String adResponseJson = AdSourceCache.nativeWithdrawalUpJson;
        // The key is spelled WHITDRAWAL, and lookups match it exactly. Renaming it here without
        // renaming the stored config entry would silently switch to the built-in default.
        adResponseJson = TextUtils.isEmpty(adResponseJson) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_UP", "{'sourceInfoList':[{'id':'7999692','platformType':'GroMore','sourceType':'FEED_DRAW','codeId':'102108242','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'a702446d-f61a-47b8-8193-6405a677b352','locationId':'3922','locationCode':'102108242','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : adResponseJson;
        return adResponseJson;
    }



    // 提现上方Native广告代码位
    public static String getNativeWithdrawalUpCodeId() {
        String original = AdSourceCache.nativeWithdrawalUpCodeId;
        // Returns the conditional directly, with the same null-or-empty test as the other code-id
        // getters. The key shares the WHITDRAWAL spelling.
        return TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_UP_AD_CODE_ID", "102108242") : original;
    }

    // 提现下方Native广告源
    public static String getNativeWithdrawalDownSource() {
        String original;
        // The declaration and the cache read are split across two statements, but the lookup order
        // is unchanged.
        original = AdSourceCache.nativeWithdrawalDownJson;
        // Uses the WHITDRAWAL key spelling. Its codeId matches the default in
        // getNativeWithdrawalDownCodeId.
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_DOWN", "{'sourceInfoList':[{'id':'7999693','platformType':'GroMore','sourceType':'FEED_DRAW','codeId':'102108244','appId':'YOUR_GROMORE_APP_ID','appName':'欢乐刷','ecpm':0.00,'preload':false,'unlock':false,'concurrentParam':'0.00','preloadCacheTime':0}],'target':{'requestId':'0a1dd568-5582-4574-b66b-eb249d00313f','locationId':'3923','locationCode':'102108244','ruleId':'0','subStyle':null,'locationType':'INNER'}}") : original;
        return original;
    }

    // 提现下方Native广告代码位
    public static String getNativeWithdrawalDownCodeId() {
        String original;
        original = AdSourceCache.nativeWithdrawalDownCodeId;
        // Same cache-then-config order with the WHITDRAWAL key spelling.
        original = TextUtils.isEmpty(original) ? ConfigReader.get(AppContext.context).getString("APP_THIRD_AD_SOURCE_NATIVE_WHITDRAWAL_DOWN_AD_CODE_ID", "102108244") : original;
        return original;
    }

    // 注册时间，未保存时默认为当前时间
    public static String getRegisterTime() {
        // The default is computed on every call and not written back. Until something saves the
        // key, each call returns the current epoch milliseconds as a decimal string, so two calls
        // a moment apart can differ. Once the key is stored, the saved string is returned instead.
        return AppPreferences.getInstance().getString("APP_THIRD_REGISTERTIME", String.valueOf(System.currentTimeMillis()));
    }

}
