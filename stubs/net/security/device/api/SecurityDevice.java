// Stand-in for Aliyun's device-risk SDK (net.security.device.api.SecurityDevice): hands out a device token
// (code 10000 = success). The token is made once per process; the risk verdict is the backend's.
package net.security.device.api;

import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private final String token = UUID.randomUUID().toString();

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public SecuritySession getDeviceToken() {
        return new SecuritySession(10000, token);
    }

    public static class SecuritySession {
        public final int code;
        public final String token;

        public SecuritySession(int code, String token) {
            this.code = code;
            this.token = token;
        }
    }
}
