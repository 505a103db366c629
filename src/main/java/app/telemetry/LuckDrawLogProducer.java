/*
 * Lazily creates one cached log producer client that buffers entries in memory, persists them to a
 * file in the app's files directory and sends them to its own log store. The credentials and user
 * id are copied at creation, so ErrorLogProducer's fields must be set before the first call.
 */
package app.telemetry;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;

import java.io.File;

public class LuckDrawLogProducer {
    /**
     * Shared by every caller once built; remains null while construction fails.
     */
    public static LogProducerClient luckDrawClient;
    public static LogProducerClient getOrCreateClient() {
        if (luckDrawClient == null) {
            try {
                // Snapshots of ErrorLogProducer's static fields; later assignments there do not
                // reach this client.
                String accessKeyId = ErrorLogProducer.accessKeyId;
                String accessKeySecret = ErrorLogProducer.accessKeySecret;
                String securityToken = ErrorLogProducer.securityToken;
                LogProducerConfig luckDrawConfig = new LogProducerConfig(
                        AppContext.context,
                        "https://cn-beijing.log.aliyuncs.com",
                        "public-log",
                        "prod_luckdraw_log",
                        accessKeyId, accessKeySecret, securityToken
                );
                luckDrawConfig.setTopic("demoapp_topic");
                // Tagged with the user id current at creation, not at the time each log is added.
                luckDrawConfig.addTag("user_id", String.valueOf(TimeUtils.getUserId()));
                // 1024 * 1024 is 1,048,576 bytes per packet, alongside a 1024-log count limit on
                // the next line.
                luckDrawConfig.setPacketLogBytes(1024 * 1024);
                luckDrawConfig.setPacketLogCount(1024);
                luckDrawConfig.setPacketTimeout(3000);
                // 64 * 1024 * 1024 = 67,108,864 bytes (64 MiB).
                luckDrawConfig.setMaxBufferLimit(64 * 1024 * 1024);
                luckDrawConfig.setSendThreadCount(1);
                luckDrawConfig.setConnectTimeoutSec(10);
                luckDrawConfig.setSendTimeoutSec(10);
                luckDrawConfig.setDestroyFlusherWaitSec(2);
                luckDrawConfig.setDestroySenderWaitSec(2);
                luckDrawConfig.setCompressType(1);
                luckDrawConfig.setNtpTimeOffset(3);
                luckDrawConfig.setMaxLogDelayTime(7 * 24 * 3600);
                luckDrawConfig.setDropDelayLog(0);
                luckDrawConfig.setDropUnauthorizedLog(0);
                luckDrawConfig.setCallbackFromSenderThread(false);
                luckDrawConfig.setPersistent(1);
                // Resolves to <filesDir>/log_nine_data.dat, a file no other producer uses.
                luckDrawConfig.setPersistentFilePath(AppContext.context.getFilesDir() + String.format("%slog_nine_data.dat", File.separator));
                luckDrawConfig.setPersistentForceFlush(0);
                // Ten files of 1,048,576 bytes each allow at most about 10 MiB on disk, with 64 *
                // 1024 = 65,536 logs as the count limit.
                luckDrawConfig.setPersistentMaxFileCount(10);
                luckDrawConfig.setPersistentMaxFileSize(1024 * 1024);
                luckDrawConfig.setPersistentMaxLogCount(64 * 1024);
                luckDrawClient = new LogProducerClient(luckDrawConfig, new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCode, String reqId, String errorMessage, int rawLength, int compressedLength) {
                    }
                });
            } catch (LogProducerException e) {
                // Only printed; luckDrawClient stays null and null is returned, so callers must
                // check before adding logs.
                e.printStackTrace();
            }
        }
        return luckDrawClient;
    }

}
