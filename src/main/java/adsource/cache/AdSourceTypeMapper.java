/*
 * Maps an action name to a source type label; null, empty or unmatched actions give "".
 */
package adsource.cache;

/**
 * 广告源类型映射工具
 */
public class AdSourceTypeMapper {

    public static String toAdSourceType(String action) {
        String s = "";
        if (action != null && action.length() > 0) {
            if ("splash_hot".equals(action) || "splash_cold".equals(action)) {
                s = "SPLASH";
            } else if ("interstitial_half_normal".equals(action)) {
                s = "INTERSTITIAL";
            } else if (action.contains("rewarded")) {
                s = "REWARDED_VIDEO";
            } else if (action.contains("interstitial")) {
                s = "FULL_SCREEN_VIDEO";
            } else if (action.contains("native")) {
                s = "FEED_DRAW";
            }
        }
        return s;
    }
}
