/*
 * For each RPC call that fails, it logs the method's declaring class, the call's arguments, an
 * operation name and the exception through ErrorLogProducer.
 */
package core.net.rpc.report

import app.telemetry.ErrorLogProducer
import com.alipay.mobile.common.rpc.RpcException
import com.alipay.mobile.framework.service.annotation.OperationType
import java.lang.reflect.Method

/** Registered by VodApp for @OperationType calls: logs each failed call through ErrorLogProducer. */
class RpcInterceptor : com.alipay.mobile.common.rpc.RpcInterceptor {
    override fun exceptionHandle(method: Method, args: Array<Any?>?, exception: RpcException) {
        // The operation name is the @OperationType value, or the Java method name when the method
        // has no such annotation.
        ErrorLogProducer.logRpcFailure(
            method.declaringClass.name, args, method.getAnnotation(OperationType::class.java)?.value ?: method.name, exception
        )
    }
}
