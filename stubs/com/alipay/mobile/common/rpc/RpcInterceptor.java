// Stand-in for mPaaS's RPC interceptor type: RpcService tells each registered interceptor about a failed call
// before the RpcException reaches the caller.
package com.alipay.mobile.common.rpc;

import java.lang.reflect.Method;

public interface RpcInterceptor {
    void exceptionHandle(Method method, Object[] args, RpcException exception);
}
