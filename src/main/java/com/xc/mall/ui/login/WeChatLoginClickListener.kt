/*
 * Starts WeChat authorization: calls countFailed, registers the app, then sends a SendAuth request
 * with the user-info scope.
 */
package com.xc.mall.ui.login

import android.view.View
import com.tencent.mm.opensdk.modelmsg.SendAuth

internal class WeChatLoginClickListener(val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.countFailed()
        activity.registerWxApp()
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // The timestamp makes each request's state distinct; the send is skipped when wxApi is
        // null.
        req.state = "com.xc.mall.${System.currentTimeMillis()}"
        activity.wxApi?.sendReq(req)
    }

}
