/*
 * Starts the GroMore mediation SDK, uploads the device's common info and then requests the ad
 * source of eleven slots. Each request carries its own handler, and that handler receives the
 * slot's answer. The answers arrive after init returns: the test has to poll the main looper until
 * the stored code id appears. Every call repeats the whole sequence, so a second call, such as the
 * one from ShopInitializer, uploads the info again and requests every slot again.
 */
package core.ads.mediation;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import adsource.cache.InterstitialHalfVideoAdSourceHandler;
import adsource.cache.InterstitialVideoAdSourceHandler;
import adsource.cache.NativeComposeCardAdSourceHandler;
import adsource.cache.NativeDelayedCallback;
import adsource.cache.NativeWithdrawalDialogAdSourceHandler;
import adsource.cache.NativeWithdrawalDownAdSourceHandler;
import adsource.cache.NativeWithdrawalUpAdSourceHandler;
import adsource.cache.SplashColdAdSourceHandler;
import adsource.cache.SplashHotAdSourceHandler;
import adsource.cache.VideoHighAdSourceHandler;
import adsource.cache.VideoNormalCallback;
import app.adreport.AdSourceReporter;

/**
 * Starts the GroMore mediation SDK, uploads the device's base info to the ad server and fetches
 * each slot's ad source config, which its callback stores where AdSourceConfig reads it.
 */
public class GroMoreManager {
    public static void init(Context context) {
        // The SDK is initialized before any slot is requested, in the same call.
        GMMediationAdSdk.initialize(context);
        // Each init uploads the base info once; the test expects exactly one upload after one
        // init.
        AdSourceReporter.uploadCommonInfo();
        // The first argument is the slot key the server answers for, sent exactly as written.
        AdSourceReporter.requestAdSource("splash_hot", new SplashHotAdSourceHandler());
        AdSourceReporter.requestAdSource("splash_cold", new SplashColdAdSourceHandler());
        AdSourceReporter.requestAdSource("native_compose_card", new NativeComposeCardAdSourceHandler());
        AdSourceReporter.requestAdSource("native_whitdrawal_up", new NativeWithdrawalUpAdSourceHandler());
        AdSourceReporter.requestAdSource("native_whitdrawal_down", new NativeWithdrawalDownAdSourceHandler());
        AdSourceReporter.requestAdSource("native_withdrawal_dialog", new NativeWithdrawalDialogAdSourceHandler());
        AdSourceReporter.requestAdSource("native_delayed_list", new NativeDelayedCallback());
        AdSourceReporter.requestAdSource("rewarded_normal", new VideoNormalCallback());
        // The handler stores this slot's code id where AdSourceConfig.getVideoHighCodeId reads it.
        // The test sets 900146 on the server and reads 900146 back.
        AdSourceReporter.requestAdSource("rewarded_high", new VideoHighAdSourceHandler());
        AdSourceReporter.requestAdSource("interstitial_normal", new InterstitialVideoAdSourceHandler());
        AdSourceReporter.requestAdSource("interstitial_half_normal", new InterstitialHalfVideoAdSourceHandler());
    }
}
