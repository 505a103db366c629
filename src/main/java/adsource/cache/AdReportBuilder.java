/*
 * Builds the encrypted report string for ad events. buildReportJson looks up the ad source for an
 * action through AdSourceReporter and fills extend params and a target from it, or from fixed
 * per-action location codes when the source has no target. It then attaches common info from
 * buildBaseInfo, serializes the report with fastjson and returns AesCodec's encryption of that
 * text. buildBaseInfo reuses one static KACSBaseInfo: device and app fields are set once, and the
 * user, time and secret fields are overwritten on every call.
 */
package adsource.cache;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.utils.MD5Util;
import com.yd.make.mi.model.acs.adsource.VACSAdSource;
import com.yd.make.mi.model.acs.adsource.VACSAdSourceInfo;
import com.yd.make.mi.model.acs.adsource.VACSTarget;
import com.yd.make.mi.model.acs.base.KACSBaseInfo;
import com.yd.make.mi.model.acs.report.KACSReport;
import com.yd.make.mi.model.acs.report.KExtendParams;

import java.util.List;

import ad.reward.TimeUtils;
import app.ad.source.AdSourceConfig;
import app.adreport.AdSourceReporter;
import app.base.common.util.AppContext;

/**
 * 广告上报构建
 */
public class AdReportBuilder {

    /**
     * 基础信息缓存
     */
    public static KACSBaseInfo cachedBaseInfo;

    /**
     * 构建上报基础信息
     */
    public static KACSBaseInfo buildBaseInfo() {
        // Register time and user id are read on every call, because they go into the per-call
        // fields below and not into the cached fields.
        String showDialog = AdSourceConfig.getRegisterTime();
        String userId = String.valueOf(TimeUtils.getUserId());

        // Only the first call fills channel, versions, model, brand and android id, so those
        // values stay fixed for the life of the process even if they change later.
        if (cachedBaseInfo == null) {
            KACSBaseInfo info = new KACSBaseInfo();

            info.setChannel(AppContext.getChannel(AppContext.context));
            info.setDeVersion(AppContext.getDeviceVersion());
            info.setLv("-1");
            info.setAppCode("huanleshua");
            info.setVc(String.valueOf(AppContext.getVersionCode(AppContext.context)));
            info.setAdSdk(217);
            info.setVn(AppContext.getVersionName(AppContext.context));
            info.setModel(Build.MODEL);
            info.setBrand(Build.BRAND);
            info.setAndroidId(AppContext.getAndroidId(AppContext.context));
            cachedBaseInfo = info;
        }

        // These fields are refreshed on every call, even on the cached instance, so the same
        // object carries different values from one report to the next.
        cachedBaseInfo.setOaid(TimeUtils.getOaid());
        // buildSecret reads the register time, the user id and the clock again on its own, so the
        // millisecond value inside the secret is taken before requestTime is set below and may
        // differ from it.
        cachedBaseInfo.setSecret(buildSecret());
        cachedBaseInfo.setUserId(userId);
        cachedBaseInfo.setRegisterTime(showDialog);
        cachedBaseInfo.setRequestTime(System.currentTimeMillis());

        // The shared static instance is returned, so a caller holding an earlier result sees its
        // per-call fields replaced by the next call.
        return cachedBaseInfo;
    }

    /**
     * 构建完整的上报JSON并加密
     *
     * @param action       广告action类型
     * @param groMoreCodeId GroMore代码位ID
     * @param event        事件类型
     * @param mediaPlatform 媒体平台
     * @param groMoreRid   GroMore请求ID
     * @param eventMsg     事件消息
     * @param ecpm         价格
     * @return 加密后的上报数据，如果不需要上报则返回空字符串
     */
    public static String buildReportJson(String action, String groMoreCodeId, String event,
            String mediaPlatform, String groMoreRid, String eventMsg, double ecpm) {

        // A null or empty action returns the empty string, which the javadoc treats as nothing to
        // report; nothing is encrypted in that case.
        if (AppContext.isEmpty(action)) return "";

        KACSReport kacsReport = new KACSReport();
        kacsReport.setAction(action);

        // If no source is found for the action, the whole block below is skipped: the report gets
        // no target and no ad id, platform or position, and only the media platform and event
        // fields are filled.
        VACSAdSource adSource = AdSourceReporter.getAdSource(action);
        KExtendParams eParams = new KExtendParams();

        if (adSource != null) {
            List<VACSAdSourceInfo> adSourceInfoList = adSource.getSourceInfoList();
            VACSTarget target = adSource.getTarget();

            // Only the first entry of the source info list is used; a null or empty list leaves
            // the ad id, platform and position unset.
            if (adSourceInfoList != null && adSourceInfoList.size() > 0) {
                VACSAdSourceInfo adSourceInfo = adSourceInfoList.get(0);

                if (adSourceInfo != null) {
                    eParams.setAd_id(adSourceInfo.getId());
                    eParams.setAd_platform(adSourceInfo.getPlatformType());
                    // A non-empty groMoreRid takes precedence over the source info's code id for
                    // ad_pos_id. With groMoreRid "r9" the position is "r9"; with null or "" it
                    // falls back to adSourceInfo.getCodeId().
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id(adSourceInfo.getCodeId());
                    }

                }
            }

            // The source's own target object is modified in place here and attached to the report;
            // it is not copied in this method.
            if (target != null) {
                target.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                target.setGroMoreCodeId(groMoreCodeId);
                target.setGroMoreRid(groMoreRid);
                target.setGroMoreEcpm(ecpm);
                kacsReport.setTarget(target);
            } else {
                // With no target, ad_platform is forced to "GroMore" and replaces any platform
                // taken from the source info. Actions not matched below, including the
                // rewarded_normal_auto_* and interstitial_normal_auto_* names, get no target and
                // keep whatever ad_pos_id the source info gave.
                eParams.setAd_platform("GroMore");

                // Every matched branch follows the same pattern: a non-empty groMoreRid wins,
                // otherwise the branch's fixed code is used. That fixed code also becomes the new
                // INNER target's location code. For example, "splash_hot" with a null rid gives
                // ad_pos_id "102108241", location code "102108241" and source type "SPLASH".
                if ("splash_hot".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108241");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108241");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("splash_cold".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108144");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108144");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("native_compose_card".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108145");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108145");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("native_whitdrawal_up".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108242");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108242");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("native_whitdrawal_down".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108244");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108244");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("rewarded_normal".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108243");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108243");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("rewarded_normal_auto_one".equals(action) || "rewarded_normal_auto_two".equals(action)
                        || "rewarded_normal_auto_three".equals(action) || "rewarded_normal_auto_four".equals(action)
                        || "rewarded_normal_auto_five".equals(action) || "rewarded_normal_auto_six".equals(action)
                        || "rewarded_normal_auto_seven".equals(action) || "rewarded_normal_auto_eight".equals(action)) {

                } else if ("rewarded_high".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108146");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108146");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("interstitial_normal".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108245");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108245");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("interstitial_half_normal".equals(action)) {
                    if (groMoreRid != null && groMoreRid.length() != 0) {
                        eParams.setAd_pos_id(groMoreRid);
                    } else {
                        eParams.setAd_pos_id("102108143");
                    }

                    VACSTarget t = new VACSTarget();
                    t.setLocationType("INNER");
                    t.setLocationCode("102108143");
                    t.setSourceType(AdSourceTypeMapper.toAdSourceType(action));
                    t.setGroMoreCodeId(groMoreCodeId);
                    t.setGroMoreRid(groMoreRid);
                    t.setGroMoreEcpm(ecpm);

                    kacsReport.setTarget(t);
                } else if ("interstitial_normal_auto_one".equals(action) || "interstitial_normal_auto_two".equals(action)
                        || "interstitial_normal_auto_three".equals(action) || "interstitial_normal_auto_four".equals(action)
                        || "interstitial_normal_auto_five".equals(action) || "interstitial_normal_auto_six".equals(action)
                        || "interstitial_normal_auto_seven".equals(action) || "interstitial_normal_auto_eight".equals(action)) {

                }
            }
        }

        // Only "gdt" and "ks" are renamed here; the other four listed values are assigned to
        // themselves, and any unlisted value is kept as given. Null or empty becomes "".
        if (mediaPlatform != null && mediaPlatform.length() > 0) {
            if ("gdt".equals(mediaPlatform)) {
                mediaPlatform = "tencent";
            } else if ("pangle".equals(mediaPlatform)) {
                mediaPlatform = "pangle";
            } else if ("baidu".equals(mediaPlatform)) {
                mediaPlatform = "baidu";
            } else if ("ks".equals(mediaPlatform)) {
                mediaPlatform = "kuaishou";
            } else if ("huawei".equals(mediaPlatform)) {
                mediaPlatform = "huawei";
            } else if ("xiaomi".equals(mediaPlatform)) {
                mediaPlatform = "xiaomi";
            }
        } else {
            mediaPlatform = "";
        }

        // These three fields are set after the source lookup, so they are present whether or not a
        // source or target was found.
        eParams.setMedia_platform(mediaPlatform);
        eParams.setEvent(event);
        eParams.setEvent_msg(eventMsg);

        kacsReport.setExtendParam(eParams);

        // 构建基础信息
        kacsReport.setCommonInfo(buildBaseInfo());

        // 序列化模型
        String mStr = "";

        // If serialization fails, mStr stays "" and is still passed to encrypt; unlike the
        // empty-action check at the top, this method does not return early here.
        try {
            try {
                mStr = JSON.toJSONString(kacsReport);
            } catch (Exception e) {
            }
        } catch (Throwable e) {
        }
        return AesCodec.encrypt(mStr);
    }

    /**
     * 由注册时间、用户ID、应用标识和当前时间拼接并转大写后生成 MD5 作为 secret
     */
    public static String buildSecret() {
        // The secret is the MD5 of register time + user id + app code + current millis, joined in
        // that order and upper-cased. For example, register time "ab", user id 7 and now 1000 give
        // "ab7<app code>1000", which becomes "AB7<APP CODE>1000" before hashing.
        String showDialog = AdSourceConfig.getRegisterTime();
        String userId = String.valueOf(TimeUtils.getUserId());
        long now = System.currentTimeMillis();
        String secretStr = new StringBuffer().append(showDialog)
                .append(userId)
                .append("huanleshua")
                .append(String.valueOf(now))
                .toString();

        // Upper-casing runs before hashing, so the lowercase letters in the register time and the
        // app code affect the digest only in their upper-case form.
        return MD5Util.encrypt(secretStr.toUpperCase());
    }
}
