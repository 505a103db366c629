// Stand-in for Volcengine AppLog's InitConfig: nothing is sent anywhere, so the settings are not kept.
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setAutoTrackEnabled(boolean enabled) {
    }

    public void setLogEnable(boolean enabled) {
    }

    public void setImeiEnable(boolean enabled) {
    }

    public void setMacEnable(boolean enabled) {
    }

    public void setLanguage(String language) {
    }

    public void setRegion(String region) {
    }
}
