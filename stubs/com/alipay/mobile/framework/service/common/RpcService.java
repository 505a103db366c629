// Stand-in for mPaaS's RpcService (com.alipay.mobile.framework.service.common): a working JSON-over-HTTP RPC
// client. For an interface whose methods carry @OperationType it makes a proxy; each call posts the arguments as a
// JSON array to the gateway with the operation type in the "Operation-Type" header, and reads the reply
// {"resultStatus":1000,"result":...} into the method's return type. Any other status, an HTTP error or a failed
// transport becomes an RpcException, which the interceptors registered for the method's annotations see first.
package com.alipay.mobile.framework.service.common;

import android.app.ActivityThread;
import android.app.Application;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInterceptor;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RpcService {
    /** The gateway; when null, the app's string resource rpc_gateway_url. Tests set it to the backend stand-in. */
    public static volatile String gatewayUrl;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient http = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();
    private final Map<Class<? extends Annotation>, List<RpcInterceptor>> interceptors = new ConcurrentHashMap<>();

    public void addRpcInterceptor(Class<? extends Annotation> annotation, RpcInterceptor interceptor) {
        interceptors.put(annotation, new CopyOnWriteArrayList<>(java.util.List.of(interceptor)));
    }

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            try {
                return call(method, args);
            } catch (RpcException e) {
                for (Annotation a : method.getAnnotations()) {
                    List<RpcInterceptor> list = interceptors.get(a.annotationType());
                    if (list != null) for (RpcInterceptor i : list) i.exceptionHandle(method, args, e);
                }
                throw e;
            }
        });
    }

    private Object call(Method method, Object[] args) {
        OperationType op = method.getAnnotation(OperationType.class);
        if (op == null) throw new RpcException(0, "no @OperationType on " + method.getName());
        Request request = new Request.Builder().url(gateway()).header("Operation-Type", op.value())
                .post(RequestBody.create(gson.toJson(args == null ? new Object[0] : args), JSON)).build();
        String body;
        int httpCode;
        try (Response response = http.newCall(request).execute()) {
            httpCode = response.code();
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new RpcException(RpcException.NETWORK_ERROR, String.valueOf(e.getMessage()));
        }
        if (httpCode != 200) throw new RpcException(httpCode, body);
        JsonObject reply;
        try {
            reply = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new RpcException(RpcException.NETWORK_ERROR, "unreadable reply: " + body);
        }
        int status = reply.get("resultStatus").getAsInt();
        if (status != 1000) {
            JsonElement memo = reply.get("memo");
            throw new RpcException(status, memo == null || memo.isJsonNull() ? "" : memo.getAsString());
        }
        JsonElement result = reply.get("result");
        Type type = method.getGenericReturnType();
        if (type == void.class || result == null || result.isJsonNull()) return null;
        return gson.fromJson(result, type);
    }

    private static String gateway() {
        String url = gatewayUrl;
        if (url != null) return url;
        Application app = ActivityThread.currentApplication();
        return app.getString(app.getResources().getIdentifier("rpc_gateway_url", "string", app.getPackageName()));
    }
}
