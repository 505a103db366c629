package app.config

import app.common.prefs.AppPreferences

/** Run-time ad and account settings shared by the pages. */
object AppConfig {
    /** Ads are requested and shown; the other "enabled" names read this one switch. */
    @JvmField var adEnabled = true
    val isAdEnabled get() = adEnabled
    val enabled get() = adEnabled
    val isShowAd get() = adEnabled
    val nativeAdEnabled get() = adEnabled
    val composeCardEnabled get() = adEnabled
    val nativeComposeEnabled get() = adEnabled

    /** An ad has been shown in this run (set under three names). */
    var adShown = false
    var hasAdShown
        get() = adShown
        set(value) { adShown = value }
    var adShowFlag
        get() = adShown
        set(value) { adShown = value }

    var isPreload = true
    var accountChanged = false
    val isDebug = false
    val isLogin get() = AppPreferences.getInstance().getBoolean("IS_USER_LOGIN", false)
}
