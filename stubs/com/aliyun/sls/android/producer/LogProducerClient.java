// Stand-in for the Aliyun Log Service (SLS) Android producer client: keeps the logs it is given
// and reports each one to the callback as accepted; nothing is sent anywhere.
package com.aliyun.sls.android.producer;

import java.util.ArrayList;
import java.util.List;

public class LogProducerClient {
    final LogProducerConfig config;
    final List<Log> logs = new ArrayList<>();
    private final LogProducerCallback callback;

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        this.config = config;
        this.callback = callback;
    }

    public boolean addLog(Log log) {
        logs.add(log);
        if (callback != null) {
            int bytes = log.contents.toString().length();
            callback.onCall(0, String.valueOf(logs.size()), "", bytes, bytes);
        }
        return true;
    }
}
