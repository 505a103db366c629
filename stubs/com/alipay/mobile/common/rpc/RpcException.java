// Stand-in for mPaaS's RpcException (com.alipay.mobile.common.rpc): a failed RPC call, with the gateway's or
// the transport's code and message.
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {
    /** The call never got a reply: no connection, timeout, unreadable answer. */
    public static final int NETWORK_ERROR = 2;

    private final Integer code;
    private final String msg;

    public RpcException(Integer code, String msg) {
        super("[code:" + code + "] " + msg);
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
