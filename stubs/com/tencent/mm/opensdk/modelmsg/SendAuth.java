// Stand-in for the WeChat OpenSDK's SendAuth: the sign-in request and its reply.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** A granted sign-in carries the code that the app's backend swaps for the user's WeChat account. */
    public static class Resp extends BaseResp {
        public String code;
        public String state;
    }
}
