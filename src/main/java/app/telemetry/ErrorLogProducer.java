/*
 * Holds the credentials that every telemetry producer reads and lazily creates the error-log
 * client. logRpcFailure turns one failed RPC into a single log entry and queues it on that client.
 * Callers assign accessKeyId, accessKeySecret and securityToken first: logRpcFailure reports
 * nothing while the token is null or empty, and any client built earlier keeps the values it was
 * built with.
 */
package app.telemetry;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.RpcException;
import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;

import ad.reward.TimeUtils;
import app.base.common.util.AppContext;

import java.io.File;

public class ErrorLogProducer {
    public static LogProducerClient errorClient;
    /**
     * Read by each producer's getOrCreateClient only when its client is first built, so assign
     * these before any client is requested.
     */
    public static String accessKeyId = "";
    public static String accessKeySecret = "";
    public static String securityToken = "";
    /**
     * Synchronized on the class, so concurrent first calls build only one error client.
     */
    public static synchronized LogProducerClient getOrCreateClient() {
        if (errorClient == null) {
            try {
                String accessKeyId = ErrorLogProducer.accessKeyId;
                String accessKeySecret = ErrorLogProducer.accessKeySecret;
                String securityToken = ErrorLogProducer.securityToken;
                LogProducerConfig errorConfig = new LogProducerConfig(
                        AppContext.context,
                        "https://cn-beijing.log.aliyuncs.com",
                        "public-log",
                        "mt_prod_error_log",
                        accessKeyId, accessKeySecret, securityToken
                );
                errorConfig.setTopic("test_topic");
                errorConfig.addTag("user_id", String.valueOf(TimeUtils.getUserId()));
                errorConfig.setPacketLogBytes(1024 * 1024);
                errorConfig.setPacketLogCount(1024);
                errorConfig.setPacketTimeout(3000);
                errorConfig.setMaxBufferLimit(64 * 1024 * 1024);
                errorConfig.setSendThreadCount(1);
                errorConfig.setConnectTimeoutSec(10);
                errorConfig.setSendTimeoutSec(10);
                errorConfig.setDestroyFlusherWaitSec(2);
                errorConfig.setDestroySenderWaitSec(2);
                errorConfig.setCompressType(1);
                errorConfig.setNtpTimeOffset(3);
                // 7 * 24 * 3600 = 604,800 seconds, seven days.
                errorConfig.setMaxLogDelayTime(7 * 24 * 3600);
                errorConfig.setDropDelayLog(0);
                errorConfig.setDropUnauthorizedLog(0);
                errorConfig.setCallbackFromSenderThread(false);
                errorConfig.setPersistent(1);
                // Resolves to <filesDir>/log_data.dat on Android.
                errorConfig.setPersistentFilePath(AppContext.context.getFilesDir() + String.format("%slog_data.dat",  File.separator));
                errorConfig.setPersistentForceFlush(0);
                errorConfig.setPersistentMaxFileCount(10);
                errorConfig.setPersistentMaxFileSize(1024 * 1024);
                errorConfig.setPersistentMaxLogCount(64 * 1024);
                errorClient = new LogProducerClient(errorConfig, new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCode, String reqId, String errorMessage, int rawLength, int compressedLength) {
                    }
                });
            } catch (LogProducerException e) {
                // Construction failure leaves errorClient null; this method then returns null, and
                // the next call retries.
                e.printStackTrace();
            }
        }


        return errorClient;
    }


    /**
     * Any Exception, including one from a null rpcException or a null client, is caught and
     * discarded, so none reaches the caller and that entry is lost.
     */
    public static void logRpcFailure(String rpcInterfaceName, Object rpcParams, String name, RpcException rpcException) {
        try {
            // Nothing is reported until a security token has been set
            if(securityToken==null||securityToken.length()==0){
                return;
            }
            if (errorClient == null) {
                getOrCreateClient();
            }
            Log errorLog = new Log();
            errorLog.putContent("userId",String.valueOf(TimeUtils.getUserId()));

            errorLog.putContent("InterfaceName", rpcInterfaceName);
            // A null params object is replaced by a fixed placeholder string before JSON
            // serialisation.
            errorLog.putContent("params", JSON.toJSONString(rpcParams==null?"{'key':'参数未知'}":rpcParams));
            errorLog.putContent("method", name);
            StringBuilder errorinfo = new StringBuilder();
            Integer code = rpcException.getCode();
            String msg = rpcException.getMsg();
            // Example: code 500 with msg "timeout" gives "[code:500] msg: timeout"; a null code
            // and a null msg leave just " msg: ".
            if(code!=null){
                errorinfo.append("[code:").append(code).append("]");
            }
            errorinfo.append(" msg: ");
            if(msg != null) {
                errorinfo.append(msg);
            }

            errorLog.putContent("errorInfo", errorinfo.toString());
            errorLog.putContent("questionNum", String.valueOf(TimeUtils.getQuestionNum()));
            errorLog.putContent("stage", String.valueOf(TimeUtils.getStage()));
            // If creation failed this returns null, and the resulting NullPointerException is
            // swallowed by the catch, dropping the entry.
            getOrCreateClient().addLog(errorLog);

        }catch (Exception ignored){

        }
    }
}
