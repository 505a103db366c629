package com.mizhuan.kuku.wxapi

import ad.reward.TimeUtils
import android.app.Activity
import android.os.Bundle
import app.base.common.util.AppContext
import app.core.ConfigReader
import app.net.api.client.AdEventReporter
import com.bytedance.volc.voddemo.home.MainActivity
import com.bytedance.volc.voddemo.smallvideo.SmallVideoFragment
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yd.make.mi.event.DelayWithdrawEvent
import com.yd.make.mi.event.GetCashTabWxBindTypeEvent
import com.yd.make.mi.event.WeatherBindEvent
import com.yd.make.mi.event.WxBindFailEvent
import com.yd.make.mi.event.WxBindTypeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Where WeChat hands back its answer to the sign-in request that the bind dialog sends (WeChat starts
 * <package>.wxapi.WXEntryActivity). A granted sign-in's code binds the WeChat account to the user on the backend;
 * then the withdrawal that waited on the bind goes on (isToWithdraw: the cash page's, or a delayed one), the screen
 * that asked for the bind (wx_bind_form_type) and the bind status are told. A refused or failed bind is told too.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        val code = (resp as? SendAuth.Resp)?.code
        if (resp?.errCode != BaseResp.ErrCode.ERR_OK || code.isNullOrEmpty()) {
            bindFail()
            return
        }
        AdEventReporter.getInstance().send({ it.bindWx(TimeUtils.getUserId(), code) },
            { openId -> if (openId.isNullOrEmpty()) bindFail() else bound(openId) }, { bindFail() })
    }

    private fun bound(openId: String) {
        ConfigReader.getInstance(AppContext.context).putString("USER_OPEN_ID", openId)
        TimeUtils.setLogin(true)
        val bus = EventBus.getDefault()
        val cashId = SmallVideoFragment.isToWithdraw
        if (cashId > 0) {
            bus.post(if (SmallVideoFragment.isDelayWithdrawal) DelayWithdrawEvent(cashId) else GetCashTabWxBindTypeEvent(true, cashId))
        }
        SmallVideoFragment.isDelayWithdrawal = false
        bus.post(WxBindTypeEvent(MainActivity.wx_bind_form_type))
        bus.post(WeatherBindEvent())
    }

    private fun bindFail() {
        EventBus.getDefault().post(WxBindFailEvent(SmallVideoFragment.isDelayWithdrawal))
        SmallVideoFragment.isDelayWithdrawal = false
    }
}
