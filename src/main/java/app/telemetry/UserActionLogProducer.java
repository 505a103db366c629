/*
 * Lazily builds and caches one log producer client for its own log store, persisting unsent
 * entries to a file under the app's files directory. Credentials are copied from ErrorLogProducer
 * on first creation, so those fields must already be assigned.
 */
package app.telemetry;

import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;

import java.io.File;

public class UserActionLogProducer {
    /**
     * Reused by every later call once set; still null after a failed build.
     */
    public static LogProducerClient userActionClient;
    public static LogProducerClient getOrCreateClient() {
        if (userActionClient == null) {
            try {
                // Copied once; changes to ErrorLogProducer's fields after creation do not reach
                // this client.
                String accessKeyId = ErrorLogProducer.accessKeyId;
                String accessKeySecret = ErrorLogProducer.accessKeySecret;
                String securityToken = ErrorLogProducer.securityToken;
                LogProducerConfig actionConfig = new LogProducerConfig(
                        AppContext.context,
                        "https://cn-beijing.log.aliyuncs.com",
                        "public-log",
                        "prod_user_action",
                        accessKeyId, accessKeySecret, securityToken
                );
                actionConfig.setTopic("demoapp_topic");
                // The user id is read once here, so the tag keeps that value for the client's
                // lifetime.
                actionConfig.addTag("user_id", String.valueOf(TimeUtils.getUserId()));
                actionConfig.setPacketLogBytes(1024 * 1024);
                actionConfig.setPacketLogCount(1024);
                actionConfig.setPacketTimeout(3000);
                actionConfig.setMaxBufferLimit(64 * 1024 * 1024);
                actionConfig.setSendThreadCount(1);
                actionConfig.setConnectTimeoutSec(10);
                actionConfig.setSendTimeoutSec(10);
                actionConfig.setDestroyFlusherWaitSec(2);
                actionConfig.setDestroySenderWaitSec(2);
                actionConfig.setCompressType(1);
                actionConfig.setNtpTimeOffset(3);
                // 7 * 24 * 3600 = 604,800 seconds.
                actionConfig.setMaxLogDelayTime(7 * 24 * 3600);
                actionConfig.setDropDelayLog(0);
                actionConfig.setDropUnauthorizedLog(0);
                actionConfig.setCallbackFromSenderThread(false);
                actionConfig.setPersistent(1);
                // Resolves to <filesDir>/log_user_action_data.dat, separate from the other
                // producers' files.
                actionConfig.setPersistentFilePath(AppContext.context.getFilesDir() + String.format("%slog_user_action_data.dat",  File.separator));
                actionConfig.setPersistentForceFlush(0);
                actionConfig.setPersistentMaxFileCount(10);
                actionConfig.setPersistentMaxFileSize(1024 * 1024);
                // 64 * 1024 = 65,536 logs.
                actionConfig.setPersistentMaxLogCount(64 * 1024);
                // The callback body is empty, so send results are not observed here.
                userActionClient = new LogProducerClient(actionConfig, new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCode, String reqId, String errorMessage, int rawLength, int compressedLength) {
                    }
                });
            } catch (LogProducerException e) {
                e.printStackTrace();
            }
        }

        // Null if construction threw, so callers must check before adding logs.
        return userActionClient;
    }

}
