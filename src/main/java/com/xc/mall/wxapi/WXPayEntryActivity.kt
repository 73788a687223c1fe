package com.xc.mall.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xc.mall.bean.event.BUY_CANCELED
import com.xc.mall.bean.event.BUY_FAILED
import com.xc.mall.bean.event.BUY_SUCCESS
import com.xc.mall.bean.event.BuyEvent
import org.greenrobot.eventbus.EventBus

/**
 * WeChat calls this screen back with the result of a payment; it becomes the BuyEvent that the
 * buying screens wait for. The order itself is marked paid by the server, never here.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(BuyEvent(when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> BUY_SUCCESS
                BaseResp.ErrCode.ERR_USER_CANCEL -> BUY_CANCELED
                else -> BUY_FAILED
            }))
        }
        finish()
    }
}
