// Stand-in for the WeChat OpenSDK's WXAPIFactory, a sign-in service that signs nobody in: WeChat counts as
// installed when its package is on the device; a request is kept in sentRequests and handed on to no one, so no
// sign-in reply comes back by itself. A reply reaches the app only when someone (a test) starts the app's
// wxapi.WXEntryActivity with the reply in the intent's extras EXTRA_ERR_CODE, EXTRA_CODE and EXTRA_STATE.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String EXTRA_ERR_CODE = "wx_err_code", EXTRA_CODE = "wx_code", EXTRA_STATE = "wx_state";
    public static final List<BaseReq> sentRequests = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sentRequests.add(req);
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                resp.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
