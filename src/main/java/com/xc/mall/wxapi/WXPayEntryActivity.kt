package com.xc.mall.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.xc.mall.bean.event.BUY_CANCELED
import com.xc.mall.bean.event.BUY_FAILED
import com.xc.mall.bean.event.BUY_SUCCESS
import com.xc.mall.bean.event.BuyEvent
import org.greenrobot.eventbus.EventBus

/**
 * WeChat calls this screen back with the result of a payment; it becomes the BuyEvent that the
 * buying screens wait for. The order itself is marked paid by the server, never here.
 */
class WXPayEntryActivity : WXEntryActivity() {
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
