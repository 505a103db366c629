// Stand-in for the Aliyun Log Service (SLS) Android producer's error.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
