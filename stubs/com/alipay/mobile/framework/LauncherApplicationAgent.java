// Stand-in for mPaaS's LauncherApplicationAgent (com.alipay.mobile.framework): gives the framework context,
// whose findServiceByInterface hands out the one RpcService.
package com.alipay.mobile.framework;

import com.alipay.mobile.framework.service.common.RpcService;

public class LauncherApplicationAgent {
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();
    private final MicroApplicationContext context = new MicroApplicationContext();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return context;
    }

    public static class MicroApplicationContext {
        private final RpcService rpcService = new RpcService();

        /** The service registered under that interface name, or null. */
        public Object findServiceByInterface(String name) {
            return RpcService.class.getName().equals(name) ? rpcService : null;
        }
    }
}
