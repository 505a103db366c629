/*
 * Lazily builds one log producer client for ad-show events and keeps it in a static field, so
 * every caller of getOrCreateClient shares the same buffered, disk-backed sender. The credentials
 * come from ErrorLogProducer's static fields at the moment of first creation, so those fields must
 * be assigned before the first call.
 */
package app.telemetry;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;

import java.io.File;

public class AdShowLogProducer {
    /**
     * Null until a construction succeeds; after a failed construction it stays null and the next
     * call tries again.
     */
    public static LogProducerClient adShowClient;
    public static String accessKeyId = "";
    public static LogProducerClient getOrCreateClient() {
        if (adShowClient == null) {
            try {
                // These locals take ErrorLogProducer's values, copied once; assigning those fields
                // later does not update an already-built client.
                String accessKeyId = ErrorLogProducer.accessKeyId;
                String accessKeySecret = ErrorLogProducer.accessKeySecret;
                String securityToken = ErrorLogProducer.securityToken;
                LogProducerConfig adShowConfig = new LogProducerConfig(
                        AppContext.context,
                        "https://cn-beijing.log.aliyuncs.com",
                        "public-log",
                        "prod_ad_show_log",
                        accessKeyId, accessKeySecret, securityToken
                );
                adShowConfig.setTopic("demoapp_topic");
                // The user id is captured as a tag only once, so a user id that changes after
                // creation is not reflected here.
                adShowConfig.addTag("user_id", String.valueOf(TimeUtils.getUserId()));
                adShowConfig.setPacketLogBytes(1024 * 1024);
                adShowConfig.setPacketLogCount(1024);
                adShowConfig.setPacketTimeout(3000);
                // 64 * 1024 * 1024 is 67,108,864 bytes, or 64 MiB.
                adShowConfig.setMaxBufferLimit(64 * 1024 * 1024);
                adShowConfig.setSendThreadCount(1);
                adShowConfig.setConnectTimeoutSec(10);
                adShowConfig.setSendTimeoutSec(10);
                adShowConfig.setDestroyFlusherWaitSec(2);
                adShowConfig.setDestroySenderWaitSec(2);
                adShowConfig.setCompressType(1);
                adShowConfig.setNtpTimeOffset(3);
                // 7 * 24 * 3600 is 604,800 seconds, which is seven days.
                adShowConfig.setMaxLogDelayTime(7 * 24 * 3600);
                adShowConfig.setDropDelayLog(0);
                adShowConfig.setDropUnauthorizedLog(0);
                adShowConfig.setCallbackFromSenderThread(false);
                adShowConfig.setPersistent(1);
                // On Android the separator is "/", giving <filesDir>/log_adshow_data.dat, a name
                // distinct from every other producer's file.
                adShowConfig.setPersistentFilePath(AppContext.context.getFilesDir() + String.format("%slog_adshow_data.dat", File.separator));
                adShowConfig.setPersistentForceFlush(0);
                adShowConfig.setPersistentMaxFileCount(10);
                adShowConfig.setPersistentMaxFileSize(1024 * 1024);
                adShowConfig.setPersistentMaxLogCount(64 * 1024);
                adShowClient = new LogProducerClient(adShowConfig, new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCode, String reqId, String errorMessage, int rawLength, int compressedLength) {
                    }
                });
            } catch (LogProducerException e) {
                // The exception is only printed, and the method then returns null.
                e.printStackTrace();
            }
        }
        return adShowClient;
    }

}
