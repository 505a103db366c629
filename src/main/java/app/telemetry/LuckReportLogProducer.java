/*
 * Lazily creates one cached log producer client for a separate log store, with in-memory buffering
 * and on-disk persistence. Credentials are copied from ErrorLogProducer when the client is first
 * built, so assign them before the first call; the cached instance is reused afterwards.
 */
package app.telemetry;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;

import java.io.File;

public class LuckReportLogProducer {
    /**
     * Null until the first successful construction, and again null-returning after each failed
     * attempt.
     */
    public static LogProducerClient luckReportClient;
    public static LogProducerClient getOrCreateClient() {
        if (luckReportClient == null) {
            try {
                String accessKeyId = ErrorLogProducer.accessKeyId;
                String accessKeySecret = ErrorLogProducer.accessKeySecret;
                String securityToken = ErrorLogProducer.securityToken;
                // Same endpoint and project as the other producers; only the log store name and
                // the persistence file differ.
                LogProducerConfig luckReportConfig = new LogProducerConfig(
                        AppContext.context,
                        "https://cn-beijing.log.aliyuncs.com",
                        "public-log",
                        "prod_report_luck_logs",
                        accessKeyId, accessKeySecret, securityToken
                );
                luckReportConfig.setTopic("demoapp_topic");
                // The user id tag is fixed at creation time.
                luckReportConfig.addTag("user_id", String.valueOf(TimeUtils.getUserId()));
                luckReportConfig.setPacketLogBytes(1024 * 1024);
                luckReportConfig.setPacketLogCount(1024);
                luckReportConfig.setPacketTimeout(3000);
                // 64 * 1024 * 1024 = 67,108,864 bytes.
                luckReportConfig.setMaxBufferLimit(64 * 1024 * 1024);
                luckReportConfig.setSendThreadCount(1);
                luckReportConfig.setConnectTimeoutSec(10);
                luckReportConfig.setSendTimeoutSec(10);
                luckReportConfig.setDestroyFlusherWaitSec(2);
                luckReportConfig.setDestroySenderWaitSec(2);
                luckReportConfig.setCompressType(1);
                luckReportConfig.setNtpTimeOffset(3);
                // 7 * 24 * 3600 = 604,800 seconds, which is seven days.
                luckReportConfig.setMaxLogDelayTime(7 * 24 * 3600);
                luckReportConfig.setDropDelayLog(0);
                luckReportConfig.setDropUnauthorizedLog(0);
                luckReportConfig.setCallbackFromSenderThread(false);
                luckReportConfig.setPersistent(1);
                // Resolves to <filesDir>/log_luck_data.dat.
                luckReportConfig.setPersistentFilePath(AppContext.context.getFilesDir() + String.format("%slog_luck_data.dat", File.separator));
                luckReportConfig.setPersistentForceFlush(0);
                luckReportConfig.setPersistentMaxFileCount(10);
                luckReportConfig.setPersistentMaxFileSize(1024 * 1024);
                luckReportConfig.setPersistentMaxLogCount(64 * 1024);
                // The callback ignores every argument, so this code observes no send result.
                luckReportClient = new LogProducerClient(luckReportConfig, new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCode, String reqId, String errorMessage, int rawLength, int compressedLength) {
                    }
                });
            } catch (LogProducerException e) {
                // Only printed; the field stays null, and the next call rebuilds the configuration
                // from scratch.
                e.printStackTrace();
            }
        }
        return luckReportClient;
    }

}
